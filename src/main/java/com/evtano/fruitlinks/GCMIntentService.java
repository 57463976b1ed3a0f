/*
 * Handles push messages and registration callbacks. Registration and unregistration go to
 * PushRegistry, and onMessage branches on the "type" extra into market links, browser links and
 * in-app messages. When "direct" is "1", the target opens at once. If the keyguard is locked
 * instead, a receiver waits for ACTION_USER_PRESENT and opens the target after unlock. Otherwise a
 * notification is posted whose tap opens the same target. The static counter gives successive
 * notifications distinct ids, and the receiver field keeps the waiting receiver so
 * UserPresentReceiver can unregister it.
 */
package com.evtano.fruitlinks;

import android.app.KeyguardManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gcm.GCMBaseIntentService;
import com.google.android.gcm.GCMRegistrar;

import java.util.List;

/**
 * IntentService responsible for handling GCM messages.
 */
public class GCMIntentService extends GCMBaseIntentService {
    /**
     * Notification id source shared by every branch and every instance of the service; each post
     * uses the current value and then increments it, so ids run from 0 to 99999 before wrapping.
     */
    private static int notificationCount = 0;
    /**
     * Receiver waiting for the unlock broadcast; each locked direct market or browser push
     * replaces it, and UserPresentReceiver reads it back to unregister.
     */
    BroadcastReceiver receiver;

    @SuppressWarnings("hiding")
    private static final String TAG = "GCMIntentService";

    public GCMIntentService() {
        super("YOUR_GCM_SENDER_ID");
    }

    @Override
    protected void onRegistered(Context context, String registrationId) {
        Log.i(TAG, "Device registered: regId = " + registrationId);
        PushRegistry.register(context, registrationId);
    }

    @Override
    protected void onUnregistered(Context context, String registrationId) {
        Log.i(TAG, "Device unregistered");
        // The server is told only when the library records that this device was registered there;
        // otherwise there is nothing to undo and the callback is just logged.
        if (GCMRegistrar.isRegisteredOnServer(context)) {
            PushRegistry.unregister(context, registrationId);
        } else {
            Log.i(TAG, "Ignoring unregister callback");
        }
    }
    
    String browserPackage;
    String browserActivity;
    
    @SuppressWarnings("deprecation")
	@Override
    protected void onMessage(Context context, Intent intent) {
    	
    	// type is compared for every message, direct for each of the three known types, and sound
    	// whenever a notification is built, so a message must carry the extras its branch reads.
    	Bundle extras = intent.getExtras();
    	String direct = (String) extras.get("direct");
    	String sound = (String) extras.get("sound");
    	String title, bodyText, type;
    	
    	// alert becomes the notification title, and content holds the market URI, the web URL or,
    	// for the message type, the notification body.
    	title = (String) extras.get("alert");
    	bodyText = (String) extras.get("content");
    	type = (String) extras.get("type");
    	// A type other than market, browser or message matches no branch, and the message has no
    	// effect.
    	if(type.equals("market"))
    	{
    		if(direct.equals("1"))
    		{
    			System.out.println("I get Push!");
    			boolean locked = ((KeyguardManager) this.getSystemService(KEYGUARD_SERVICE)).inKeyguardRestrictedInputMode();
    			//Return true if the keyguard is currently locked.
    			if (locked) {
    				System.out.println("Receiver");
    				// The receiver keeps the service, the URI and this context; registering on
    				// that same context is what lets it unregister itself from there later.
    				receiver = new UserPresentReceiver(this, bodyText, context);
    				
    				IntentFilter filter = new IntentFilter();
    				filter.addAction(Intent.ACTION_USER_PRESENT);
    				// Integer.MAX_VALUE is the highest priority a filter can state.
    				filter.setPriority(Integer.MAX_VALUE);
    				context.registerReceiver(receiver, filter);
    			} else {
    				
			
			// The explicit component sends the URI straight to the com.android.vending activity
			// instead of letting the system choose. FLAG_ACTIVITY_NEW_TASK is required because a
			// service has no activity task to start into.
			final Uri marketUri = Uri.parse(bodyText);
			final Intent marketIntent = new Intent(Intent.ACTION_VIEW, marketUri);
			marketIntent.setClassName("com.android.vending", "com.android.vending.AssetBrowserActivity");
            marketIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(marketIntent);
    			}
			
		}
		else
		{
			NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
			// The deprecated constructor and setLatestEventInfo build the notification, stamped
			// with the arrival time.
			Notification notification = new Notification(R.drawable.icon, title, System.currentTimeMillis());
			// AUTO_CANCEL removes the notification once the user taps it.
			notification.flags |= Notification.FLAG_AUTO_CANCEL;
			if(sound.equals("1"))
			notification.defaults |= Notification.DEFAULT_SOUND;
			
			final Uri marketUri = Uri.parse(bodyText);
			final Intent marketIntent = new Intent(Intent.ACTION_VIEW, marketUri);
			marketIntent.setClassName("com.android.vending", "com.android.vending.AssetBrowserActivity");
	        marketIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	        
	        // With request code 0 and flags 0, the platform reuses an existing PendingIntent whose
	        // intent matches, data URI included, so notifications for different links keep
	        // separate targets.
	        PendingIntent contentIntent = PendingIntent.getActivity(context, 0,marketIntent, 0);
			
			notification.setLatestEventInfo(context, title,
			"Click to see more!", contentIntent);
			
			
			// Worked example: after the post with id 99999 the counter reads 100000 and is reset.
			// The next notification then uses id 0 again and replaces any notification with that
			// id that is still shown.
			notificationManager.notify(notificationCount++, notification);
			if(notificationCount==100000)notificationCount=0;
		}
		
		
    	}
    	else if(type.equals("browser"))
    	{
    		// Both browser branches start from the com.android.browser component and switch to
    		// another handler only when that package is not installed.
    		PackageChecker checker = new PackageChecker();
    		
            browserPackage = "com.android.browser";
            browserActivity = "com.android.browser.BrowserActivity";
            //Open directly
            if(direct.equals("1"))
            {
            	final Uri browserUri = Uri.parse(bodyText);
        		final Intent browseIntent = new Intent(Intent.ACTION_VIEW, browserUri);
        		
        		// When com.android.browser is absent, the first activity that resolves this VIEW
        		// intent as a default handler is taken; with no match the preset names are kept.
        		if (!checker.isInstalled("com.android.browser",context)) {
					List<ResolveInfo> activities = getApplicationContext()
							.getPackageManager().queryIntentActivities(
									browseIntent,
									PackageManager.MATCH_DEFAULT_ONLY
											| PackageManager.GET_RESOLVED_FILTER);
					if (activities.size() > 0) {
						browserPackage = activities.get(0).activityInfo.packageName;
						browserActivity = activities.get(0).activityInfo.name;

					}
				}
            	System.out.println("I get Push!");
    			boolean locked = ((KeyguardManager) this.getSystemService(KEYGUARD_SERVICE)).inKeyguardRestrictedInputMode();
    			//Return true if the keyguard is currently locked.
    			if (locked) {
    				System.out.println("Receiver");
    				// UrlOpenReceiver is given the raw URL text, not the browser component chosen
    				// above.
    				receiver = new UrlOpenReceiver(this, bodyText, context);
    				
    				IntentFilter filter = new IntentFilter();
    				filter.addAction(Intent.ACTION_USER_PRESENT);
    				filter.setPriority(Integer.MAX_VALUE);
    				context.registerReceiver(receiver, filter);
    			} else {
        		
    				// The component is set only after the resolution query, so the query saw an
    				// implicit intent; querying an explicit intent would return just the named
    				// component.
    				browseIntent.setClassName(browserPackage, browserActivity);
    				browseIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);       
    				context.startActivity(browseIntent);
    			}
            }
            else
            {
		NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification notification = new Notification(R.drawable.icon, title, System.currentTimeMillis());
		
		notification.flags |= Notification.FLAG_AUTO_CANCEL;
		if(sound.equals("1"))
		notification.defaults |= Notification.DEFAULT_SOUND;
		
		final Uri browserUri = Uri.parse(bodyText);
		final Intent browseIntent = new Intent(Intent.ACTION_VIEW, browserUri);
		
		if (!checker.isInstalled("com.android.browser",context)) {
			List<ResolveInfo> activities = getApplicationContext()
					.getPackageManager().queryIntentActivities(
							browseIntent,
							PackageManager.MATCH_DEFAULT_ONLY
									| PackageManager.GET_RESOLVED_FILTER);
			if (activities.size() > 0) {
				browserPackage = activities.get(0).activityInfo.packageName;
				browserActivity = activities.get(0).activityInfo.name;

			}
		}
		browseIntent.setClassName(browserPackage, browserActivity);
		browseIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);       
		
		// The chosen component is fixed into this PendingIntent, and because matching includes the
		// data URI each link gets its own.
		PendingIntent contentIntent = PendingIntent.getActivity(context, 0,browseIntent, 0);
		
		notification.setLatestEventInfo(context, title,
		"Click to see more!", contentIntent);
		
		notificationManager.notify(notificationCount++, notification);
		if(notificationCount==100000)notificationCount=0;
            }
    	}
    	else
    	if(type.equals("message"))
    	{
    		if(direct.equals("1"))
    		{
    			// A direct message just brings up the game activity; the alert and content text
    			// are not shown in this case.
    			Intent i = new Intent(context,SurfaceViewActivity.class);
				i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(i);
    		}
    		else
    		{
			NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
			Notification notification = new Notification(R.drawable.icon, title, System.currentTimeMillis());
			
			notification.flags |= Notification.FLAG_AUTO_CANCEL;
			if(sound.equals("1"))
			notification.defaults |= Notification.DEFAULT_SOUND;
			
			// The body text becomes the notification's second line. Because this intent carries no
			// data, all message notifications share one matching PendingIntent that opens the game
			// activity.
			Intent i = new Intent(context,SurfaceViewActivity.class);
			PendingIntent contentIntent = PendingIntent.getActivity(context, 0,i, 0);
			
			notification.setLatestEventInfo(context, title,
					bodyText, contentIntent);
			
			notificationManager.notify(notificationCount++, notification);
			if(notificationCount==100000)
				notificationCount=0;
    		}
    	}
    }

    @Override
    public void onError(Context context, String errorId) {
        // Errors are only logged; no retry and no state change happen here.
        Log.i(TAG, "Received error: " + errorId);
    }

    @Override
    protected boolean onRecoverableError(Context context, String errorId) {
        // log message
        Log.i(TAG, "Received recoverable error: " + errorId);
        // The base class's answer is passed back, so the library's own retry decision stands.
        return super.onRecoverableError(context, errorId);
    }
}
