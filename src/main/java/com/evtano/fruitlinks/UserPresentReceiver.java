package com.evtano.fruitlinks;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

class UserPresentReceiver extends BroadcastReceiver {

	final GCMIntentService s;
	private final String uri;
    private final Context c;
    
    UserPresentReceiver(GCMIntentService s, String uri, Context c)
    {
        this.s = s;
        this.uri = uri;
        this.c = c;
    }
    @Override
	public void onReceive(Context context, Intent intent) {
			System.out.println("Open Now!");
			Uri BrowserUri = Uri.parse(uri);
	        final Intent BrowserIntent = new Intent(Intent.ACTION_VIEW, BrowserUri);
	        BrowserIntent.setClassName("com.android.vending", "com.android.vending.AssetBrowserActivity");
	        BrowserIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	        c.startActivity(BrowserIntent);
			
			c.unregisterReceiver(s.receiver);
		
	}
}
