/*
 * A Runnable that, when run, tells an ImageCallback to show the placeholder for one list position.
 */
package com.example.adsexitlib;

class PositionNotifier implements Runnable {

	private final Integer position;

	private final ImageCallback callback;

	final DrawableLoader loader;

	PositionNotifier(DrawableLoader loader, ImageCallback callback,
			Integer position) {
		this.loader = loader;
		this.callback = callback;
		this.position = position;
	}

	@Override
	public void run() {
		callback.showPlaceholder(position);
	}

}
