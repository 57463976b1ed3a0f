/*
 * Tests ExitAdManager's exit-ad lists, exit dialog and downloads against a StandInServer. setUp
 * writes two JSON lists and two PNGs to a temporary folder and marks one listed app as installed.
 * It then builds the activity, reads its private exitAds manager and waits until the background
 * load has filled both lists. Most tests press back to open the exit dialog, click a view, then
 * read the intent Robolectric recorded. waitFor and back idle the main looper, so callbacks posted
 * from background work run before anything is checked.
 */
package com.example.adsexitlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.evtano.fruitlinks.SurfaceViewActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ExitAdsTest {
	/**
	 * Fields in order: name, image file stem, type, url. The server replaces $SERVER with its own
	 * address, so each img points at the loopback port.
	 */
	static final String ITEM = "{\"name\":\"%s\",\"img\":\"$SERVER/%s.png\",\"type\":\"%s\",\"url\":\"%s\","
			+ "\"jifen\":\"1\",\"desc\":\"d\"}";
	StandInServer server;
	Activity activity;
	ExitAdManager ads;

	@Before
	public void setUp() throws Exception {
		File data = Files.createTempDirectory("ads").toFile();
		// Named after the cid the server is asked for. This three-item list ends up in moreItems
		// without the installed A, while 005003's single item ends up in splashItems.
		Files.writeString(new File(data, "005002.json").toPath(), "["
				+ String.format(ITEM, "A", "a", "market", "market://details?id=com.example.a") + ","
				+ String.format(ITEM, "B", "b", "web", "http://games.example/b?id=b") + ","
				+ String.format(ITEM, "D", "b", "market", "market://details?id=com.example.d") + "]");
		Files.writeString(new File(data, "005003.json").toPath(),
				"[" + String.format(ITEM, "C", "c", "market", "market://details?id=com.example.c") + "]");
		// Only b and c are written, and D reuses b's image. The 240 px width is checked again when
		// the list images load.
		for (String name : new String[] { "b", "c" }) {
			try (FileOutputStream out = new FileOutputStream(new File(data, name + ".png"))) {
				Bitmap.createBitmap(240, 120, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
			}
		}
		server = new StandInServer(data);
		ExitAdManager.adServer = server.address();
		// Appended to web urls only. The market urls below come back unchanged.
		ExitAdManager.urlSuffix = "&from=fruitlinks";
		PackageInfo installed = new PackageInfo();
		installed.packageName = "com.example.a";
		// Installing com.example.a is what drops item A, leaving moreItems as B and D.
		shadowOf(activityPackageManager()).installPackage(installed);
		activity = Robolectric.buildActivity(SurfaceViewActivity.class).create().start().resume().visible().get();
		// Read by reflection because the field cannot be reached from this package.
		Field exitAds = SurfaceViewActivity.class.getDeclaredField("exitAds");
		exitAds.setAccessible(true);
		ads = (ExitAdManager) exitAds.get(activity);
		waitFor(() -> ads.moreItems.size() == 2 && ads.splashItems.size() == 1);
	}

	@After
	public void tearDown() {
		server.stop();
	}

	static android.content.pm.PackageManager activityPackageManager() {
		return org.robolectric.RuntimeEnvironment.getApplication().getPackageManager();
	}

	/**
	 * Tries up to 250 times with 20 ms sleeps, about 5 s, idling the main looper each round so
	 * posted callbacks run. The final assertion fails the test if the condition never held.
	 */
	static void waitFor(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(condition.getAsBoolean());
	}

	void back() {
		// Goes through onKeyDown rather than onBackPressed, since that is the path that opens the
		// exit dialog.
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		shadowOf(Looper.getMainLooper()).idle();
	}

	Intent started() {
		// Pops the next recorded intent, or gives null when nothing was started.
		return shadowOf(activity).getNextStartedActivity();
	}

	@Test
	public void listsLeaveOutInstalledAppsAndTheSplashListIsCached() throws Exception {
		assertEquals("B", ads.moreItems.get(0).getName());
		assertEquals("C", ads.splashItems.get(0).getName());
		// The splash list is cached in preferences under URLEXITT.
		assertTrue(ads.prefs.getString("URLEXITT", "").contains("com.example.c"));

		// Nothing listens on loopback port 1, so the new manager's request fails. It then serves
		// the splash list from the cache, while the more list, which has no cache, stays empty.
		ExitAdManager.adServer = "http://127.0.0.1:1";
		ExitAdManager offline = new ExitAdManager(activity);
		offline.startLoading();
		waitFor(() -> offline.splashItems.size() == 1);
		assertEquals("C", offline.splashItems.get(0).getName());
		assertTrue(offline.moreItems.isEmpty());
	}

	@Test
	public void exitDialogShowsTheSplashImageAndOpensItsAd() throws Exception {
		back();
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		ImageView splash = (ImageView) ShadowDialog.getLatestDialog().findViewById(R.id.splash);
		waitFor(() -> splash.getDrawable() != null);
		// The downloaded copy is named FileNameUtil.fromUrl(img) plus ".png", inside tempDir.
		File copy = new File(ads.tempDir, FileNameUtil.fromUrl(ads.splashItems.get(0).getImg()) + ".png");
		assertTrue(copy.isFile());

		splash.performClick();
		Intent market = started();
		assertEquals("market://details?id=com.example.c", market.getDataString());
		// Market links target the Play Store package. Web links at 307 have no component, so any
		// browser can handle them.
		assertEquals("com.android.vending", market.getComponent().getPackageName());

		// Changing the item after the dialog is shown shows that each click reads the item's
		// current type and url.
		ads.splashItems.get(0).setType("web");
		ads.splashItems.get(0).setUrl("http://games.example/c?id=c");
		splash.performClick();
		Intent web = started();
		assertEquals("http://games.example/c?id=c&from=fruitlinks", web.getDataString());
		assertEquals(null, web.getComponent());

		// With checks on, Robolectric throws when no activity handles an intent, so this click
		// passes only if the market-start failure is caught.
		shadowOf(activity.getApplication()).checkActivities(true);
		ads.splashItems.get(0).setType("market");
		splash.performClick();
	}

	@Test
	public void noAsksForARatingOnceThenOnlyCloses() {
		// First No: no activity can take the rating intent, so RATE stays false. Second No, with
		// checks off: rating opens, RATE becomes true and the dialog stays up. Third No: nothing
		// starts and the dialog closes.
		shadowOf(activity.getApplication()).checkActivities(true);
		back();
		ShadowDialog.getLatestDialog().findViewById(R.id.no).performClick();
		assertFalse(activity.getSharedPreferences("data", Context.MODE_PRIVATE).getBoolean("RATE", false));
		shadowOf(activity.getApplication()).checkActivities(false);

		back();
		ShadowDialog.getLatestDialog().findViewById(R.id.no).performClick();
		Intent rate = started();
		assertEquals("market://details?id=com.evtano.fruitlinks", rate.getDataString());
		assertTrue(activity.getSharedPreferences("data", Context.MODE_PRIVATE).getBoolean("RATE", false));
		assertTrue(ShadowDialog.getLatestDialog().isShowing());

		back();
		ShadowDialog.getLatestDialog().findViewById(R.id.no).performClick();
		assertEquals(null, started());
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void moreShowsTheListWithImagesLoadedInTheBackground() throws Exception {
		back();
		ShadowDialog.getLatestDialog().findViewById(R.id.more).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		ListView list = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.gridViewExit);
		assertEquals(2, list.getAdapter().getCount());
		// List rows are tagged with their position.
		View item = list.findViewWithTag(0);
		ImageView image = (ImageView) item.findViewById(R.id.imageView);
		// Waits for the background image load. 240 is the width of the PNG written in setUp.
		waitFor(() -> image.getBackground().getIntrinsicWidth() == 240);

		list.performItemClick(item, 0, 0);
		// B is a web item, so it gets the suffix. D is a market item, so its url is unchanged and
		// it goes to the Play Store.
		assertEquals("http://games.example/b?id=b&from=fruitlinks", started().getDataString());
		list.performItemClick(list.findViewWithTag(1), 1, 1);
		Intent market = started();
		assertEquals("market://details?id=com.example.d", market.getDataString());
		assertEquals("com.android.vending", market.getComponent().getPackageName());
	}

	@Test
	public void aDownloadCutShortLeavesNoCopyBehind() throws Exception {
		// Serves on a free loopback port. It announces a chunk of 0x400 (1024) bytes, sends only
		// four, then closes the socket, so every download from it ends early.
		ServerSocket cut = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
		new Thread(() -> {
			while (true) {
				try (Socket socket = cut.accept()) {
					socket.getInputStream().read(new byte[4096]);
					socket.getOutputStream().write(("HTTP/1.1 200 OK\r\nContent-Type: application/octet-stream\r\n"
							+ "Transfer-Encoding: chunked\r\n\r\n400\r\n\u0089PNG").getBytes(StandardCharsets.ISO_8859_1));
				} catch (IOException e) {
					// accept fails once cut.close() runs at the end of the test, which ends this
					// thread.
					return;
				}
			}
		}).start();
		String url = "http://127.0.0.1:" + cut.getLocalPort() + "/cut.png";
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		try {
			// Must throw IOException; fail() runs if it returns normally.
			DrawableLoader.loadDrawable(url);
			fail();
		} catch (IOException expected) {
		}
		// The drawable loader's copy has no extension, while ImageDownloader's copy at 381 carries
		// ".png". Neither may be left behind.
		assertFalse(new File(ads.tempDir, FileNameUtil.fromUrl(url)).exists());
		try {
			new ImageDownloader().downloadFile(url, ads.tempDir);
			fail();
		} catch (IOException expected) {
		}
		assertFalse(new File(ads.tempDir, FileNameUtil.fromUrl(url) + ".png").exists());
		cut.close();
	}
}
