/*
 * Opens the first splash ad when its image in the exit dialog is tapped. Market ads open in the
 * store app, and other ads open as a plain view link with urlSuffix appended.
 */
package com.example.adsexitlib;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class SplashClickListener implements View.OnClickListener {

	final ExitAdManager owner;

	SplashClickListener(ExitAdManager owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		// Index 0 matches the image that showExitDialog loaded; the list was non-empty when that
		// dialog was built.
		if (owner.splashItems.get(0).getType().equals("market")) {
			try {
				Uri uri = Uri.parse(owner.splashItems.get(0).getUrl());
				Intent it = new Intent(Intent.ACTION_VIEW, uri);
				it.setClassName("com.android.vending",
						"com.android.vending.AssetBrowserActivity");
				it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				// Failures to start the activity are swallowed, so the tap does nothing.
				owner.context.startActivity(it);
			} catch (Exception e) {
			}
		} else {
			try {
				Uri uri = Uri.parse(owner.splashItems.get(0).getUrl() + owner.urlSuffix);

				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				owner.context.startActivity(intent);
			} catch (Exception e) {
			}

		}

	}
}
