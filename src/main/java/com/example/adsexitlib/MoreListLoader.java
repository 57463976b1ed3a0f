/*
 * A background thread that fetches the more-apps list from the ad server. It refills the owner's
 * moreItems with the listed ads whose apps are not installed, and uses no cache when the fetch
 * fails.
 */
package com.example.adsexitlib;

import com.evtano.fruitlinks.PackageChecker;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 加载更多应用图片
 */
class MoreListLoader extends Thread {

	final ExitAdManager owner;

	MoreListLoader(ExitAdManager owner) {

		this.owner = owner;
	}

	/**
	 * 抓取服务端数据
	 */
	@Override
	public void run() {
		try {
			// A short pause before the request; an interrupt is only printed and the thread
			// carries on.
			Thread.sleep(50);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}

		// Clearing first makes a reload replace the list rather than add to it; a failed fetch
		// leaves the list empty.
		if (!owner.moreItems.isEmpty())
			owner.moreItems.clear();

		String url = ExitAdManager.adServer + "/api/i.php?cid=005002";
		HttpFetcher httpFetcher = new HttpFetcher(url);
		String resultStr = httpFetcher.fetch();

		if (resultStr != null) {

			JSONArray arr;
			try {
				arr = new JSONArray(resultStr);
				JSONObject obj;

				int len = arr.length();

				String tmp_id = "";
				
				PackageChecker checker = new PackageChecker();
				

				// 解析服务端数据，填充moreItems
				for (int i = 0; i < len; i++) {
					obj = arr.getJSONObject(i);
					tmp_id = obj.getString("url");
					// The package id is the text after the last '=', so id=a.b.c gives a.b.c; a
					// url with no '=' gives lastIndexOf -1, and the whole string is kept.
					tmp_id = tmp_id.substring(tmp_id.lastIndexOf("=") + 1, tmp_id.length());
					
					// Installed apps are skipped, so moreItems holds only the remaining ads, in
					// server order.
					if (checker.isInstalled(tmp_id, owner.context)) {
						continue;
					}

					AdItem item = new AdItem();
					item.setName(obj.getString("name"));

					item.setImg(obj.getString("img"));
					item.setType(obj.getString("type"));
					item.setUrl(obj.getString("url"));
					item.setJifen(obj.getString("jifen"));
					item.setDesc(obj.getString("desc"));
					owner.moreItems.add(item);

					System.out.println(tmp_id);
				}

			} catch (JSONException e) {
				// A parse error, including a missing key, ends the loop, and the items added
				// before it stay.
				e.printStackTrace();

			}

		}

	}
}
