/*
 * Sends one form-encoded POST with the fixed body "a=a" to the URL given at construction, and
 * returns the response body as a string. Each postRequest call builds its own client and shuts
 * down that client's connection manager in the finally block, so no connection outlives the call.
 */
package com.evtano.fruitlinks;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

public class HttpPoster {
    private String url = null;

    public HttpPoster (String url) {
        this.url = url;
    }
    
    public String postRequest () {
        
        // Stays empty for any status other than 200. Callers therefore see three outcomes: the
        // body text on 200, an empty string on other statuses, and null on any exception.
        String result = new String();
        HttpParams httpParameters = new BasicHttpParams();

        // Both timeouts are in milliseconds, so 50000 allows 50 seconds each to connect and to
        // wait for data.
        httpParameters.setIntParameter(HttpConnectionParams.SO_TIMEOUT, 50000)
                .setIntParameter(HttpConnectionParams.CONNECTION_TIMEOUT, 50000)
                .setBooleanParameter(HttpConnectionParams.STALE_CONNECTION_CHECK, true);
        
        DefaultHttpClient client = new DefaultHttpClient();  
        HttpPost post = new HttpPost(this.url);
        
        client.setParams(httpParameters);
        
        try {
            
            ByteArrayEntity entity = new ByteArrayEntity("a=a".getBytes());
            post.setHeader("Content-Type", "application/x-www-form-urlencoded");
            post.setEntity(entity);
            
            HttpResponse response = client.execute(post);
            
            int responseCode = response.getStatusLine().getStatusCode();
                        
            if (responseCode == 200) {
                result = EntityUtils.toString(response.getEntity());
            }
                        
        } catch (ClientProtocolException e) {
        	result = null;
            
        } catch (IOException e) {
        	result = null;
            
        } catch (Exception e) {
        	result = null;
            
        } finally {
            // Runs on success and on every exception path alike.
            client.getConnectionManager().shutdown();
        }
        return result;
    }
}
