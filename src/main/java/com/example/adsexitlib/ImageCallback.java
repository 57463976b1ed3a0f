/*
 * Reports, for one list position, either a loaded drawable or the placeholder.
 */
package com.example.adsexitlib;

import android.graphics.drawable.Drawable;

/**
 * 更多项加载图片
 */
public interface ImageCallback {

	void showImage(Integer position, Drawable drawable);

	void showPlaceholder(Integer position);
}
