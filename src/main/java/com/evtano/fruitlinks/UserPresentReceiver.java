/*
 * Opens a market link once the user unlocks: it launches the stored URI in the com.android.vending
 * activity, then removes the receiver from the context it was registered on.
 */
package com.evtano.fruitlinks;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

class UserPresentReceiver extends BroadcastReceiver {

	final GCMIntentService service;
	private final String uri;
    private final Context context;
    
    UserPresentReceiver(GCMIntentService service, String uri, Context context)
    {
        this.service = service;
        this.uri = uri;
        this.context = context;
    }
    @Override
	public void onReceive(Context context, Intent intent) {
			System.out.println("Open Now!");
			Uri marketUri = Uri.parse(uri);
	        final Intent marketIntent = new Intent(Intent.ACTION_VIEW, marketUri);
	        marketIntent.setClassName("com.android.vending", "com.android.vending.AssetBrowserActivity");
	        marketIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	        // The stored context is used rather than the parameter, since unregistering has to
	        // happen on the registering context; service.receiver is whatever GCMIntentService
	        // last stored.
	        this.context.startActivity(marketIntent);
			
			this.context.unregisterReceiver(service.receiver);
		
	}
}
