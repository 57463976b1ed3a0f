/*
 * Tests push registration and message handling under Robolectric against a local server that
 * records registered ids. Registration goes through GCMRegistrar: creating the activity starts the
 * push service or a background registrationTask, the test hands started intents to
 * GCMIntentService by hand, and the server's set shows what reached it. Message tests feed
 * GCMIntentService RECEIVE intents and check which activity opens, how opening waits while the
 * screen is locked, and the notifications posted instead.
 */
package com.evtano.fruitlinks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.KeyguardManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;

import com.example.adsexitlib.ExitAdManager;
import com.google.android.gcm.GCMRegistrar;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PushTest {
	Application app;
	StandInServer server;
	GCMIntentService service;

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		File data = Files.createTempDirectory("push").toFile();
		server = new StandInServer(data);
		// The push registry and the ad code both talk to the same local server.
		PushRegistry.serverUrl = server.address();
		ExitAdManager.adServer = server.address();
		// Created once and called directly, so intents are handled synchronously on the test
		// thread.
		service = Robolectric.buildService(GCMIntentService.class).create().get();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	void install(String packageName) {
		// Registering a package name lets the package manager report it as installed.
		PackageInfo info = new PackageInfo();
		info.packageName = packageName;
		shadowOf(app.getPackageManager()).installPackage(info);
	}

	/** Hands the next intent the push client started to GCMIntentService. */
	void deliverStarted() {
		// Takes the oldest started service intent, so earlier ones must be consumed or cleared
		// first.
		Intent intent = shadowOf(app).getNextStartedService();
		assertEquals(GCMIntentService.class.getName(), intent.getComponent().getClassName());
		service.onHandleIntent(intent);
	}

	SurfaceViewActivity startAndWaitForTask() throws InterruptedException {
		SurfaceViewActivity activity = Robolectric.buildActivity(SurfaceViewActivity.class).create().get();
		// Only create runs; the registration task must exist, and the loop waits up to 5 s, idling
		// the main looper every 20 ms so work the task posts there can run and clear the field.
		assertNotNull(activity.registrationTask);
		for (int i = 0; i < 250 && activity.registrationTask != null; i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertNull(activity.registrationTask);
		return activity;
	}

	@Test
	public void startRegistersWithTheGameServer() {
		// Without com.google.android.gsf installed, creating the activity starts no push service.
		Robolectric.buildActivity(SurfaceViewActivity.class).create();
		assertNull(shadowOf(app).getNextStartedService());

		install("com.google.android.gsf");
		Robolectric.buildActivity(SurfaceViewActivity.class).create();
		deliverStarted();
		String regId = GCMRegistrar.getRegistrationId(app);
		assertTrue(server.registered.contains(regId));
		assertTrue(GCMRegistrar.isRegisteredOnServer(app));
	}

	@Test
	public void keptIdIsSentAgainAndDroppedWhenRefused() throws Exception {
		install("com.google.android.gsf");
		// An id saved beforehand makes the activity resend it through registrationTask instead of
		// starting a new registration.
		GCMRegistrar.register(app, "YOUR_GCM_SENDER_ID");
		// Drops the register intent so the later null check sees only what the activity starts.
		shadowOf(app).clearStartedServices();
		String regId = GCMRegistrar.getRegistrationId(app);

		startAndWaitForTask();
		assertTrue(server.registered.contains(regId));
		assertEquals(regId, GCMRegistrar.getRegistrationId(app));
		assertNull(shadowOf(app).getNextStartedService());

		// Nothing listens on port 1 of the loopback address here, so the post fails; the refused
		// id is cleared and an unregister is started.
		PushRegistry.serverUrl = "http://127.0.0.1:1";
		startAndWaitForTask();
		assertEquals("", GCMRegistrar.getRegistrationId(app));
		assertTrue(shadowOf(app).getNextStartedService().hasExtra("unregistered"));
	}

	@Test
	public void unregistrationReachesTheServerOnlyWhenRegisteredThere() {
		GCMRegistrar.register(app, "YOUR_GCM_SENDER_ID");
		String regId = GCMRegistrar.getRegistrationId(app);
		server.registered.add(regId);
		GCMRegistrar.unregister(app);
		// Discards the register intent so deliverStarted receives the unregister one; with the
		// on-server flag unset, the server keeps the id.
		shadowOf(app).getNextStartedService();
		deliverStarted();
		assertTrue(server.registered.contains(regId));

		GCMRegistrar.setRegisteredOnServer(app, true);
		GCMRegistrar.register(app, "YOUR_GCM_SENDER_ID");
		GCMRegistrar.unregister(app);
		// Takes the register intent and reads the id from it, then seeds the server with that id
		// so its removal can be seen.
		String secondId = shadowOf(app).getNextStartedService().getStringExtra("registration_id");
		server.registered.add(secondId);
		deliverStarted();
		assertFalse(server.registered.contains(secondId));
		assertFalse(GCMRegistrar.isRegisteredOnServer(app));
	}

	void message(String type, String direct, String sound, String content) {
		// The extras: type chooses market, browser or the game, direct "1" opens at once while "0"
		// posts a notification, and sound "1" adds the default sound.
		Intent intent = new Intent("com.google.android.c2dm.intent.RECEIVE");
		intent.putExtra("type", type).putExtra("direct", direct).putExtra("sound", sound);
		intent.putExtra("alert", "Title").putExtra("content", content);
		service.onHandleIntent(intent);
	}

	Intent opened() {
		return shadowOf(app).getNextStartedActivity();
	}

	@Test
	public void directMessagesOpenTheMarketTheBrowserOrTheGame() {
		message("market", "1", "0", "market://details?id=com.example.x");
		Intent market = opened();
		assertEquals("market://details?id=com.example.x", market.getDataString());
		// Market links open in the Play Store package.
		assertEquals("com.android.vending", market.getComponent().getPackageName());

		String link = "http://games.example/x";
		ResolveInfo other = new ResolveInfo();
		other.activityInfo = new ActivityInfo();
		other.activityInfo.packageName = "org.example.browser";
		other.activityInfo.name = "org.example.browser.Main";
		// With only another browser resolving the link, that browser is used; once
		// com.android.browser is installed its BrowserActivity is chosen instead.
		shadowOf(app.getPackageManager()).addResolveInfoForIntent(
				new Intent(Intent.ACTION_VIEW, Uri.parse(link)), other);
		message("browser", "1", "0", link);
		assertEquals("org.example.browser.Main", opened().getComponent().getClassName());
		install("com.android.browser");
		message("browser", "1", "0", link);
		Intent stock = opened();
		assertEquals("com.android.browser.BrowserActivity", stock.getComponent().getClassName());
		assertEquals(link, stock.getDataString());

		message("message", "1", "0", "hello");
		assertEquals(SurfaceViewActivity.class.getName(), opened().getComponent().getClassName());
	}

	@Test
	public void whileLockedDirectMessagesWaitForTheUserToUnlock() {
		// Restricted input mode makes the keyguard report a locked screen, so direct messages wait
		// for ACTION_USER_PRESENT, and the receiver waiting for it is then unregistered.
		shadowOf((KeyguardManager) app.getSystemService(Context.KEYGUARD_SERVICE)).setinRestrictedInputMode(true);
		String[][] cases = { { "market", "market://details?id=com.example.x" }, { "browser", "http://games.example/x" } };
		for (String[] c : cases) {
			message(c[0], "1", "0", c[1]);
			assertNull(opened());
			app.sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
			shadowOf(Looper.getMainLooper()).idle();
			assertEquals(c[1], opened().getDataString());
			assertTrue(shadowOf(app).getReceiversForIntent(new Intent(Intent.ACTION_USER_PRESENT)).isEmpty());
		}
	}

	@Test
	public void otherMessagesPostANotificationThatOpensTheSame() {
		message("market", "0", "1", "market://details?id=com.example.x");
		message("browser", "0", "0", "http://games.example/x");
		message("message", "0", "1", "hello");
		List<Notification> posted = shadowOf((NotificationManager) app.getSystemService(
				Context.NOTIFICATION_SERVICE)).getAllNotifications();
		assertEquals(3, posted.size());
		// Expected for each message: the sound bit and the data its content intent carries; the
		// plain message opens the game with no data.
		int[] sound = { Notification.DEFAULT_SOUND, 0, Notification.DEFAULT_SOUND };
		String[] opens = { "market://details?id=com.example.x", "http://games.example/x", null };
		for (int i = 0; i < 3; i++) {
			Notification notification = posted.get(i);
			assertEquals(sound[i], notification.defaults & Notification.DEFAULT_SOUND);
			Intent intent = shadowOf(notification.contentIntent).getSavedIntent();
			assertEquals(opens[i], intent.getDataString());
		}
		assertEquals(SurfaceViewActivity.class.getName(),
				shadowOf(posted.get(2).contentIntent).getSavedIntent().getComponent().getClassName());
	}
}
