/*
 * Closes the owner's current dialog from the no button once RATE is set.
 */
package com.example.adsexitlib;

import android.view.View;

class NoClickListener implements View.OnClickListener {

	final ExitAdManager owner;

	NoClickListener(ExitAdManager owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.dialog.dismiss();
	}

}
