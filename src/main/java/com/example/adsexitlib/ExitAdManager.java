/*
 * Drives the app's exit-time ad flow. startLoading starts two background threads that fill
 * moreItems and splashItems from the ad server. showExitDialog, called later, either quits when no
 * splash ad has arrived or shows the first splash ad with yes, more and no buttons, whose
 * listeners call back into this object. startLoading must run first, because both show methods
 * read the lists the loaders fill, and an empty list makes them quit instead of showing anything.
 */
package com.example.adsexitlib;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 广告管理类
 */
public class ExitAdManager {
	// 全局变量
	Context context;
	/**
	 * Download folder for ImageLoadTask, so startLoading must set it before any image is loaded.
	 */
	File tempDir;
	File tempShowDir;
	/**
	 * Preferences that SplashListLoader uses to cache its last reply under URLEXITT; the editor is
	 * created once here and reused by that thread.
	 */
	SharedPreferences prefs;
	SharedPreferences.Editor prefsEditor;

	/**
	 * Written by the loader threads, each of which clears its list and then appends only ads whose
	 * package is not installed.
	 */
	List<AdItem> moreItems = new ArrayList<AdItem>();
	List<AdItem> splashItems = new ArrayList<AdItem>();

	/**
	 * The dialog last built by a show method, kept so the yes and no listeners can dismiss it; it
	 * is null until a dialog is shown.
	 */
	Dialog dialog;

	/**
	 * Appended to a non-market ad url before it is opened, by MoreItemClickListener and
	 * SplashClickListener.
	 */
	public static String urlSuffix = "";
	/** The ad server that MoreListLoader and SplashListLoader ask for their lists. */
	public static String adServer = "http://ads.example";

	public ExitAdManager(Context context) {
		this.context = context;
		// The loader threads read prefs and prefsEditor through this object, so both are set here,
		// before startLoading can start them.
		prefs = context.getSharedPreferences("crazyit", Context.MODE_PRIVATE);
		prefsEditor = prefs.edit();
	}

	/**
	 * 设置图片
	 * 
	 * @param view
	 *            ImageView
	 * @param url
	 *            图片路径
	 */
	private void loadImage(ImageView view, String url) {
		// Each call makes its own downloader and AsyncTask; the task downloads into tempDir off
		// the UI thread and sets the view's image when done.
		ImageDownloader downloader = new ImageDownloader();
		ImageLoadTask imageLoadTask = new ImageLoadTask(this, downloader,
				view);
		imageLoadTask.execute(url);
	}

	/**
	 * 获取预加载次要页面的图片数据
	 */
	public void startLoading() {
		// 创建保存临时文件夹
		tempDir = new File(Environment.getExternalStorageDirectory() + "/Temp/");
		// mkdir creates only this one folder level under external storage.
		if (!tempDir.exists()) {
			tempDir.mkdir();
		}

		// 启动次要页面加载
		MoreListLoader moreLoader = new MoreListLoader(this);
		// start returns at once and moreItems fills in the background, so a showMoreDialog call
		// that comes too early finds the list empty.
		moreLoader.start();

		tempShowDir = new File(Environment.getExternalStorageDirectory()
				+ "/Temp_show/");
		if (!tempShowDir.exists()) {
			tempShowDir.mkdir();
		}

		// 启动次要页面加载
		SplashListLoader splashLoader = new SplashListLoader(this);
		splashLoader.start();

	}

	/**
	 * 次要页面Dialog
	 */
	public void showMoreDialog() {
		// With no items, for example when the fetch failed or every advertised app is installed,
		// the activity finishes and the process exits instead of showing an empty list.
		if (!moreItems.isEmpty()) {
			LayoutInflater layoutInflater = LayoutInflater.from(context);
			// 根据布局创建View
			View view = layoutInflater.inflate(R.layout.more, null);

			// 更多应用
			MoreAdapter adapter;
			// 获取ListView
			ListView moreGridViewExit;
			moreGridViewExit = (ListView) view
					.findViewById(R.id.gridViewExit);

			// 加入ListView监听器
			moreGridViewExit.setOnItemClickListener(new MoreItemClickListener(
					this));

			adapter = new MoreAdapter(context, moreGridViewExit);
			moreGridViewExit.setAdapter(adapter);
			adapter.clear();
			// Rows are copied in list order, so list position i is moreItems index i, which
			// MoreItemClickListener uses to pick the tapped ad.
			int ms = moreItems.size();
			for (int i = 0; i < ms; i++) {
				adapter.addItem(moreItems.get(i).getName(), moreItems.get(i)
						.getDesc(), moreItems.get(i).getImg(), moreItems.get(i)
						.getJifen());
			}
			// 通知更新
			adapter.notifyDataSetChanged();

			// 创建Dialog
			dialog = new Dialog(context, R.style.processDialog);
			// Cancelable is set false and then true before show, so the dialog ends up closable
			// with the back key.
			dialog.setCancelable(false);
			dialog.setContentView(view);
			// 设置Dialog属性
			dialog.setCancelable(true);
			// 显示Dialog
			dialog.show();
		} else {
			((Activity) context).finish();
			// The cast requires context to be an Activity; System.exit then ends the whole
			// process, not just the activity.
			System.exit(0);
		}
	}

	/**
	 * 退出提示框1
	 */
	public void showExitDialog() {
		// Only the first splash item is ever shown; an empty list, for example after a failed
		// fetch with nothing cached, quits at once.
		if (splashItems.isEmpty()) {
			((Activity) context).finish();
			System.exit(0);
		} else {
			LayoutInflater layoutInflater = LayoutInflater.from(context);
			// 根据布局创建View
			View view = layoutInflater.inflate(R.layout.dialog_exit_style1,
					null);

			ImageView splash = (ImageView) view.findViewById(R.id.splash);
			// The image arrives asynchronously through ImageLoadTask, so the dialog may appear
			// before the image is set.
			loadImage(splash, splashItems.get(0).getImg());

			// 按钮事件
			splash.setOnClickListener(new SplashClickListener(this));

			// 创建Dialog
			dialog = new Dialog(context, R.style.processDialog);

			// 退出按钮
			Button btn_yesgameexcellent = (Button) view.findViewById(R.id.yes);
			// 加入Click监听器
			btn_yesgameexcellent.setOnClickListener(new YesClickListener(this));

			// 更多游戏按钮
			Button btn_moregameexcellent = (Button) view.findViewById(R.id.more);
			// 加入Click监听器
			btn_moregameexcellent.setOnClickListener(new MoreButtonListener(
					this));

			// 否按钮
			Button btn_nogameexcellent = (Button) view.findViewById(R.id.no);
			// 加入Click监听器
			if (context.getSharedPreferences("data", Context.MODE_PRIVATE)
					.getBoolean("RATE", false)) {
				// RATE in the data preferences becomes true only after rateApp has opened the
				// store. Until then the no button sends the user to rate the app instead of just
				// closing the dialog.
				btn_nogameexcellent.setOnClickListener(new NoClickListener(this));
			} else {
				btn_nogameexcellent.setOnClickListener(new RateClickListener(
						this));
			}

			// 设置
			dialog.setCancelable(false);
			// 设置View
			dialog.setContentView(view);
			// 设置Dialog属性
			dialog.setCancelable(true);
			// 显示Dialog
			dialog.show();
		}
	}

	/**
	 * 给应用评分
	 */
	public void rateApp() {
		// Builds a market link for this app and points it at the store app's activity by explicit
		// class name; FLAG_ACTIVITY_NEW_TASK allows starting it from a non-activity context.
		Uri uri = Uri.parse("market://details?id="
				+ context.getPackageName());
		Intent it = new Intent(Intent.ACTION_VIEW, uri);
		it.setClassName("com.android.vending",
				"com.android.vending.AssetBrowserActivity");
		it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			context.startActivity(it);
		} catch (ActivityNotFoundException e) {
			// If no activity can handle the intent, RATE stays unset and later exit dialogs keep
			// offering the rating.
			return;
		}
		SharedPreferences prefs = context.getSharedPreferences("data",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		// commit writes synchronously, so the next showExitDialog sees the flag.
		editor.putBoolean("RATE", true);
		editor.commit();
	}
}
