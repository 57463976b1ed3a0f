/*
 * Keeps a bitmap and passes it to native code on construction.
 */
package com.example.plasma;

import android.graphics.Bitmap;

public class BitmapRenderer {
	private Bitmap bitmap;
	
	public BitmapRenderer(Bitmap bitmap) {
		this.bitmap = bitmap;
		AnimRender.setBitmap(this.bitmap);
	}
	
}
