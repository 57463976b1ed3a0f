/*
 * Loads one image into one ImageView without blocking the UI. It downloads into the owner's
 * tempDir in the background, then sets the image on the UI thread.
 */
package com.example.adsexitlib;

import android.net.Uri;
import android.os.AsyncTask;
import android.widget.ImageView;

/**
 * 图片加载异步线程
 */
final class ImageLoadTask extends AsyncTask<String, Void, Uri> {

	final ExitAdManager owner;
	private ImageDownloader downloader;
	private ImageView imageView;

	public ImageLoadTask(ExitAdManager owner, ImageDownloader downloader, ImageView imageView) {
		this.owner = owner;
		this.downloader = downloader;
		this.imageView = imageView;
	}

	/**
	 * 下载图片
	 * 
	 * @param params
	 *            图片路径
	 * @return 图片URI
	 */
	@Override
	protected Uri doInBackground(String... params) {
		Uri picUri = null;
		try {
			// Only params[0] is used; any exception is printed and gives a null Uri.
			picUri = downloader.downloadFile(params[0], owner.tempDir);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return picUri;
	}

	/**
	 * 设置图片
	 * 
	 * @param result
	 *            图片URI
	 */
	@Override
	protected void onPostExecute(Uri result) {
		super.onPostExecute(result);
		// A null Uri leaves the view unchanged.
		if ((imageView != null) && result != null) {
			imageView.setImageURI(result);
		}
	}
}
