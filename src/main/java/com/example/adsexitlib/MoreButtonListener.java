/*
 * Opens the more-apps dialog when the exit dialog's more button is tapped.
 */
package com.example.adsexitlib;

import android.view.View;

class MoreButtonListener implements View.OnClickListener {

	final ExitAdManager owner;

	MoreButtonListener(ExitAdManager owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.showMoreDialog();
	}

}
