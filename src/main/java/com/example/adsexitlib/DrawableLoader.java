/*
 * Loads drawables by URL on a new thread per request. It keeps soft references in a memory cache
 * and, when external storage is mounted, a file copy under /Temp. load starts a LoadTask, which
 * waits on lock while the loader is inactive and then calls deliver. Results return on the
 * handler's thread as CachedDelivery, LoadedDelivery or PositionNotifier, and stop and resume
 * toggle the active flag that tasks and deliveries check.
 */
package com.example.adsexitlib;

import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.os.Handler;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.net.URL;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Class for loading drawables 
 */
public class DrawableLoader {
	Object lock = new Object();
	/**
	 * active gates both loading and delivery; stop clears it and resume sets it again.
	 */
	boolean active = true;
	/**
	 * Once cleared by stop it stays false, and after that only positions inside the range are
	 * loaded.
	 */
	boolean enabled = true;
	
	/**
	 * Inclusive bounds, consulted only while enabled is false.
	 */
	int minPosition = 0;
	int maxPosition = 0;
	
	/**
	 * A no-argument Handler binds to the looper of the thread that creates the loader, so
	 * callbacks run there.
	 */
	final Handler handler = new Handler(); 
	/**
	 * Soft references let the system reclaim drawables under memory pressure; a cleared entry is
	 * simply loaded again.
	 */
	private ConcurrentHashMap<String, SoftReference<Drawable>> memoryCache = new ConcurrentHashMap<String, SoftReference<Drawable>>(); 
	
	public static Drawable loadDrawable(String imagePath) throws IOException {
        
		LogUtil.log(imagePath);
		
		Drawable icon;

		// With storage mounted, the image is written to a file named from the URL and then decoded
		// from that file.
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			String cachePath = Environment.getExternalStorageDirectory()
					+ "/Temp/" + FileNameUtil.fromUrl(imagePath);

			File f = new File(cachePath);
			if (!f.exists()) {
				InputStream content = (InputStream)new URL(imagePath).getContent();
				DataInputStream in = new DataInputStream(content);

				FileOutputStream fout = null;
				try {
					fout = new FileOutputStream(f);

					// Initialize a byte array.
					byte[] buffer = new byte[1024];
					int bufferLength = 0;

					// Read bytes to the Buffer until there is nothing more to read(-1).
					while ((bufferLength = in.read(buffer)) != -1) { 
						fout.write(buffer, 0, bufferLength);
					}
				} catch (IOException e) {
					// A cut-short copy would be taken for the image by every later load.
					f.delete();
					throw e;
				} finally {
					// Close the streams.
					in.close();
					if (fout != null) {
						fout.close();
					}
				}
				Drawable.createFromStream(content, "src");
				// The recursive call finds the file just written and decodes it through the cached
				// branch.
				return loadDrawable(imagePath);
			} else {
				FileInputStream cached = new FileInputStream(f);
				try {
					icon = Drawable
							.createFromStream(cached, "src");
				} finally {
					cached.close();
				}
			}

		} else {
			InputStream content = (InputStream)new URL(imagePath).getContent();
			try {
				icon = Drawable.createFromStream(content , "src");
			} finally {
				content.close();
			}
		}
        return icon;
    }

	void deliver(String url, Integer position, ImageCallback callback) {
		
		if (memoryCache.containsKey(url)) {
			// A key whose soft reference has been cleared falls through to a fresh load.
			Drawable drawable = memoryCache.get(url).get();
			if (drawable != null) {
				handler.post(new CachedDelivery(this, callback, position, drawable));
				return;
			}
		}
		
		try {
			Drawable d = loadDrawable(url);
			if (d != null) {
				memoryCache.put(url, new SoftReference<Drawable>(d));
			}
			// A null drawable is not cached but is still delivered.
			handler.post(new LoadedDelivery(this, callback, position, d));
		} catch (IOException e) {
			// On an I/O failure, PositionNotifier is posted with the position instead of an image.
			handler.post(new PositionNotifier(this, callback, position));
			e.printStackTrace();
		}
	}
	
	public void stop() {
		active = false;
		enabled = false;
	}
	
	public void setRange(int min, int max) {
		// An inverted range is ignored and the old bounds stay; min equal to max selects a single
		// position.
		if (min > max) {
			return;
		}
		minPosition = min;
		maxPosition = max;
	}
	
	public void load(Integer position, String url, ImageCallback callback) {
		new Thread(new LoadTask(this, url, position, callback)).start();
	}
	
	public void resume() {
		active = true;
		// notifyAll wakes every LoadTask that blocked while the loader was stopped.
		synchronized (lock) {
				lock.notifyAll();
		}
	}
}
