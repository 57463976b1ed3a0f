/*
 * Shows images in the more-apps list, either a downloaded drawable or the default placeholder
 * drawable. It finds the row for a position by looking up that position as a tag in the adapter's
 * ListView.
 */
package com.example.adsexitlib;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

class AdapterImageCallback implements ImageCallback {

	final MoreAdapter adapter;

	AdapterImageCallback(MoreAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void showImage(Integer position, Drawable drawable) {
		View view = adapter.listView.findViewWithTag(position);

		// A null view means no on-screen row holds that position any more, for example after
		// scrolling, so the result is dropped.
		if (view != null) {
			ImageView imgView = (ImageView) view.findViewById(R.id.imageView);

			imgView.setBackgroundDrawable(drawable);
		}
	}

	@Override
	public void showPlaceholder(Integer position) {
		// 列表项以位置作为tag
		View view = adapter.listView.findViewWithTag(position);

		if (view != null) {
			ImageView imgView = (ImageView) view.findViewById(R.id.imageView);

			imgView.setBackgroundResource(R.drawable.jifen_rc_item_exit);
		}
	}

}
