/*
 * Opens the tapped ad from the more-apps list, either in the store app or as a plain view link.
 */
package com.example.adsexitlib;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

class MoreItemClickListener implements AdapterView.OnItemClickListener {

	final ExitAdManager owner;

	MoreItemClickListener(ExitAdManager owner) {
		this.owner = owner;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The position indexes moreItems directly, which depends on the adapter rows being in the
		// same order; any type other than exactly market takes the view-link branch.
		if (owner.moreItems.get(position).getType().equals("market")) {
			try {
				Uri uri = Uri.parse(owner.moreItems.get(position).getUrl());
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
				// urlSuffix is added only for non-market links.
				Uri uri = Uri.parse(owner.moreItems.get(position).getUrl() + owner.urlSuffix);

				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				owner.context.startActivity(intent);
			} catch (Exception e) {
			}

		}

	}

}
