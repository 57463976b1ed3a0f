/*
 * Stand-in for the Facebook SDK's share dialog (share service, not rebuilt): present() hands
 * the link and its description to Android's share (ACTION_SEND).
 */
package com.facebook.widget;

import android.app.Activity;
import android.content.Intent;

public class FacebookDialog {
	public static class PendingCall {
	}

	private final Activity activity;
	private final String link;
	private final String description;

	FacebookDialog(Activity activity, String link, String description) {
		this.activity = activity;
		this.link = link;
		this.description = description;
	}

	public PendingCall present() {
		Intent send = new Intent(Intent.ACTION_SEND);
		send.setType("text/plain");
		send.putExtra(Intent.EXTRA_SUBJECT, description);
		send.putExtra(Intent.EXTRA_TEXT, description + " " + link);
		activity.startActivity(send);
		return new PendingCall();
	}

	public static class ShareDialogBuilder {
		private final Activity activity;
		private String link;
		private String description;

		public ShareDialogBuilder(Activity activity) {
			this.activity = activity;
		}

		public ShareDialogBuilder setLink(String link) {
			this.link = link;
			return this;
		}

		/**
		 * The picture is ignored in this stub, whereas the Facebook SDK's builder puts it in the
		 * shared post.
		 */
		public ShareDialogBuilder setPicture(String picture) {
			return this;
		}

		public ShareDialogBuilder setDescription(String description) {
			this.description = description;
			return this;
		}

		public FacebookDialog build() {
			return new FacebookDialog(activity, link, description);
		}
	}
}
