/*
 * Posted to the loader's handler to hand a memory-cached drawable to its callback, skipped if the
 * loader was stopped in between.
 */
package com.example.adsexitlib;

import android.graphics.drawable.Drawable;

class CachedDelivery implements Runnable {
	final DrawableLoader owner;
	private final ImageCallback callback;
	private final Integer tag;
	private final Drawable drawable;
	
	CachedDelivery(DrawableLoader owner, ImageCallback callback, Integer tag, Drawable drawable) {
		this.owner = owner;
		this.callback = callback;
		this.tag = tag;
		this.drawable = drawable;
	}

	@Override
	public void run() {
		if (owner.active) {
			callback.showImage(tag, drawable);
		}		
	}
}
