package com.evtano.fruitlinks;

import android.content.Context;
import android.net.Uri;

import com.google.android.gcm.GCMRegistrar;

/**
 * Tells the game's push server about this phone's GCM registration id.
 */
public class PushRegistry {

	/** The push server's address. */
	public static String serverUrl = "http://YOUR_PUSH_SERVER_URL";

	/**
	 * Returns true when the server accepted the id (a non-empty answer).
	 */
	public static boolean register(Context context, String regId) {
		// regId is URL-encoded so it stays one query value. A null or empty answer counts as
		// refused.
		String answer = new HttpPoster(serverUrl + "/register?regId=" + Uri.encode(regId)).postRequest();
		boolean accepted = answer != null && answer.length() > 0;
		if (accepted) {
			GCMRegistrar.setRegisteredOnServer(context, true);
		}
		return accepted;
	}

	public static void unregister(Context context, String regId) {
		new HttpPoster(serverUrl + "/unregister?regId=" + Uri.encode(regId)).postRequest();
		// The server's answer is ignored, so the local flag is cleared even if the request failed.
		GCMRegistrar.setRegisteredOnServer(context, false);
	}
}
