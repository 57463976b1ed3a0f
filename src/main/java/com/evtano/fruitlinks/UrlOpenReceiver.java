/*
 * When any broadcast arrives, opens the URL given at construction in the browser activity named by
 * the service's browserPackage and browserActivity fields. It then unregisters the service's
 * receiver.
 */
package com.evtano.fruitlinks;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

class UrlOpenReceiver
  extends BroadcastReceiver
{
  UrlOpenReceiver(GCMIntentService service, String url, Context context)
  {
    this.service = service;
    this.url = url;
    this.context = context;
  }
  
  public void onReceive(Context context, Intent intent)
  {
	System.out.println("Open Now!");
	Uri webpage = Uri.parse(url);
	Intent openBrowser = new Intent(Intent.ACTION_VIEW, webpage);
	openBrowser.setClassName(this.service.browserPackage, this.service.browserActivity);
	// FLAG_ACTIVITY_NEW_TASK lets the stored context start an activity even when that context is
	// not itself an Activity.
	openBrowser.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	this.context.startActivity(openBrowser);		
	
	// The receiver is only needed once
    this.context.unregisterReceiver(this.service.receiver);	
  }
  
  private final Context context;
  private final String url;
  final GCMIntentService service;
}
