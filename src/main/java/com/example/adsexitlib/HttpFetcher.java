/*
 * Sends one blocking HTTP POST to a url and returns the response body as text. The ad list loaders
 * call it from their own threads.
 */
package com.example.adsexitlib;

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

public class HttpFetcher {
	
	private String url;
	
	public HttpFetcher(String url) {
		this.url = url;
	}
	
	public String fetch() {
		// Starts empty, so a non-200 reply returns an empty string while any exception returns
		// null; callers treat only null as a failure.
		String result = new String();
		HttpParams params = new BasicHttpParams();
		// Connect and read timeouts are each 50000 ms, so an unresponsive server can block the
		// calling thread for up to about 50 seconds per phase.
		params.setIntParameter(HttpConnectionParams.SO_TIMEOUT, 50000)
				.setIntParameter(HttpConnectionParams.CONNECTION_TIMEOUT, 50000)
				.setBooleanParameter(
						HttpConnectionParams.STALE_CONNECTION_CHECK, true);

		DefaultHttpClient client = new DefaultHttpClient();

		HttpPost post = new HttpPost(url);
		client.setParams(params);
		try {
			// The request sends a fixed form body that carries no data from the caller.
			ByteArrayEntity entity = new ByteArrayEntity("a=a".getBytes());

			post.setHeader("Content-Type", "application/x-www-form-urlencoded");
			post.setEntity(entity);
			HttpResponse postResponse = client.execute(post);
			if (postResponse.getStatusLine().getStatusCode() == 200) {
				result = EntityUtils.toString(postResponse.getEntity());
			}

		} catch (ClientProtocolException e) {
			result = null;

		} catch (IOException e) {
			result = null;

		} catch (Exception e) {
			result = null;

		} finally {
			// Shuts down this single-use client's connection manager on every path, including
			// after exceptions.
			client.getConnectionManager().shutdown();
		}

		return result;
	}
}
