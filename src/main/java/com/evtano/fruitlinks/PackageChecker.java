package com.evtano.fruitlinks;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Tells whether a package is installed on the phone.
 */
public class PackageChecker {

	public boolean isInstalled(String packageName, Context context) {
		try {
			// Flag 0 asks for no extra details. Only whether the lookup throws matters.
			context.getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}
}
