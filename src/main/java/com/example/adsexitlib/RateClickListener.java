/*
 * Sends the user to rate the app from the no button while RATE is unset.
 */
package com.example.adsexitlib;

import android.view.View;

class RateClickListener implements View.OnClickListener {

	final ExitAdManager owner;

	RateClickListener(ExitAdManager owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.rateApp();
	}

}
