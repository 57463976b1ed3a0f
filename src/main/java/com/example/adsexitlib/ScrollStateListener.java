/*
 * Pauses the adapter's image loader while the list is touched or flung. Once the list settles, it
 * loads images only for the rows then visible.
 */
package com.example.adsexitlib;

import android.widget.AbsListView;

class ScrollStateListener implements AbsListView.OnScrollListener {

	final MoreAdapter adapter;

	ScrollStateListener(MoreAdapter adapter) {
		this.adapter = adapter;
	}

	/**
	 * Nothing happens on each scroll frame; only changes of scroll state matter.
	 */
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		switch (scrollState) {
		// Fling and touch scroll both stop loading, so rows passing quickly keep their
		// placeholder.
		case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
			LogUtil.log("SCROLL_STATE_FLING");

			adapter.imageLoader.stop();
			break;
		case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
			LogUtil.log("SCROLL_STATE_IDLE");

			// Scrolling has stopped, so the loader gets the current visible range and resumes.
			adapter.loadVisibleImages();

			break;
		case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
			adapter.imageLoader.stop();
			break;
		}

	}

}
