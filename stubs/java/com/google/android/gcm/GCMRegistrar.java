/*
 * Stand-in for the GCM client's GCMRegistrar (push service, not rebuilt). The registration id
 * and the registered-on-server flag live in the app's SharedPreferences; register makes a new
 * id and hands it to the app's GCMIntentService, unregister clears it and hands that over.
 */
package com.google.android.gcm;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.UUID;

public final class GCMRegistrar {
	static final String ACTION_REGISTRATION = "com.google.android.c2dm.intent.REGISTRATION";
	static final String ACTION_RECEIVE = "com.google.android.c2dm.intent.RECEIVE";
	static final String EXTRA_REGISTRATION_ID = "registration_id";
	static final String EXTRA_UNREGISTERED = "unregistered";
	static final String EXTRA_ERROR = "error";

	private static final String PREFS = "com.google.android.gcm";
	private static final String REG_ID = "regId";
	private static final String ON_SERVER = "onServer";

	private GCMRegistrar() {
	}

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}

	/**
	 * Checks nothing in this stub; the GCM client library throws IllegalStateException when the
	 * manifest is misconfigured.
	 */
	public static void checkManifest(Context context) {
	}

	public static void onDestroy(Context context) {
	}

	public static String getRegistrationId(Context context) {
		return prefs(context).getString(REG_ID, "");
	}

	public static boolean isRegisteredOnServer(Context context) {
		return prefs(context).getBoolean(ON_SERVER, false);
	}

	public static void setRegisteredOnServer(Context context, boolean flag) {
		prefs(context).edit().putBoolean(ON_SERVER, flag).commit();
	}

	public static void register(Context context, String... senderIds) {
		// A random UUID made locally, not an id issued by GCM.
		String regId = UUID.randomUUID().toString();
		prefs(context).edit().putString(REG_ID, regId).commit();
		deliver(context, EXTRA_REGISTRATION_ID, regId);
	}

	public static void unregister(Context context) {
		String regId = getRegistrationId(context);
		prefs(context).edit().remove(REG_ID).commit();
		deliver(context, EXTRA_UNREGISTERED, regId);
	}

	private static void deliver(Context context, String extra, String value) {
		String pkg = context.getPackageName();
		Intent intent = new Intent(ACTION_REGISTRATION);
		intent.setClassName(pkg, pkg + ".GCMIntentService");
		intent.putExtra(extra, value);
		context.startService(intent);
	}
}
