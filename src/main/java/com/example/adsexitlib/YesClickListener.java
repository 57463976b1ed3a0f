/*
 * Closes the dialog, finishes the activity and ends the whole process when the exit dialog's yes
 * button is tapped.
 */
package com.example.adsexitlib;

import android.app.Activity;
import android.view.View;

class YesClickListener implements View.OnClickListener {

	final ExitAdManager owner;

	YesClickListener(ExitAdManager owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.dialog.dismiss();
		((Activity) owner.context).finish();
		System.exit(0);
	}

}
