/*
 * Background body of one load request: it blocks while the loader is stopped, then calls deliver
 * if the loader is active and either enabled or the position is in range.
 */
package com.example.adsexitlib;

class LoadTask implements Runnable {
	final DrawableLoader owner;
	private final String url;
	private final Integer tag;
	private final ImageCallback callback;
	
	LoadTask(DrawableLoader owner, String url, Integer tag, ImageCallback callback) {
		this.owner = owner;
		this.url = url;
		this.tag = tag;
		this.callback = callback;
	}
	
	@Override
	public void run() {
		// Wait until the loader is resumed
		synchronized (owner.lock) {
			if (!owner.active) {
				LogUtil.log("prepare to load");
				try {
					owner.lock.wait();
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
		
		// Example: after stop then resume with range 3 to 7, tag 5 loads and tag 9 is skipped,
		// since enabled stays false.
		if (owner.active && owner.enabled) {
			owner.deliver(url, tag, callback);
		} else if (owner.active && tag <= owner.maxPosition && tag >= owner.minPosition) {
			owner.deliver(url, tag, callback);
		}
	}	
}
