/*
 * Stand-in for the Facebook SDK's UiLifecycleHelper (share service, not rebuilt): keeps the
 * pending share call it is asked to track.
 */
package com.facebook;

import android.app.Activity;
import android.os.Bundle;

import com.facebook.widget.FacebookDialog;

public class UiLifecycleHelper {
	public interface StatusCallback {
	}

	private FacebookDialog.PendingCall pendingCall;

	/**
	 * Ignores the activity and callback. The SDK's helper reports session changes to that
	 * callback.
	 */
	public UiLifecycleHelper(Activity activity, StatusCallback callback) {
	}

	public void onCreate(Bundle savedInstanceState) {
	}

	public void trackPendingDialogCall(FacebookDialog.PendingCall call) {
		pendingCall = call;
	}
}
