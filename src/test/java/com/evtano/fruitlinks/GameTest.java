/*
 * Runs the whole game under Robolectric with native graphics: each test builds
 * SurfaceViewActivity, drives it with taps, back keys and lifecycle calls, and checks GameAssets'
 * static state, the music players, the popups and the ads. A local server serves the exit-ad data,
 * and media players are recorded as they are created so the music can be inspected. GameAssets
 * keeps its state in statics, and each start reloads them from preferences.
 */
package com.evtano.fruitlinks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.example.adsexitlib.ExitAdManager;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GameTest {
	StandInServer server;
	List<MediaPlayer> players = new ArrayList<MediaPlayer>();
	ActivityController<SurfaceViewActivity> controller;
	SurfaceViewActivity activity;
	GameAssets view;
	Game game;

	@Before
	public void setUp() throws Exception {
		File data = Files.createTempDirectory("ads").toFile();
		// Ad data written to the directory the local server serves.
		Files.writeString(new File(data, "005003.json").toPath(), "[{\"name\":\"A\",\"img\":\"$SERVER/a.png\","
				+ "\"type\":\"market\",\"url\":\"market://details?id=com.example.a\",\"jifen\":\"1\",\"desc\":\"d\"}]");
		server = new StandInServer(data);
		ExitAdManager.adServer = server.address();
		// A fixed 1000 ms duration lets the shadow players prepare and play; players are recorded
		// in creation order, and menuMusic and gameMusic take the first two as the menu and game
		// players.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
	}

	@After
	public void tearDown() {
		server.stop();
	}

	void start() {
		// Runs the activity to visible, then idles the main looper so posted work such as the
		// sign-in popup has run.
		controller = Robolectric.buildActivity(SurfaceViewActivity.class).create().start().resume().visible();
		activity = controller.get();
		view = activity.gameView;
		game = view.game;
		idle();
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	void tap(float x, float y) {
		// Only ACTION_DOWN matters to GameAssets; tap(sprite) hits the sprite's cell centre.
		view.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
	}

	void tap(Sprite sprite) {
		tap(sprite.x, sprite.y);
	}

	void back() {
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
	}

	boolean menuMusic() {
		return players.get(0).isPlaying();
	}

	boolean gameMusic() {
		return players.get(1).isPlaying();
	}

	void saved(String key, int value) {
		// Writes the same "crazyit" preferences PrefsStore reads, so it must be called before
		// start.
		RuntimeEnvironment.getApplication().getSharedPreferences("crazyit", Context.MODE_PRIVATE).edit()
				.putInt(key, value).commit();
	}

	void drawUntilCleared() {
		Canvas canvas = new Canvas(Bitmap.createBitmap(320, 470, Bitmap.Config.ARGB_8888));
		// Allows up to 60 frames for the matched fruit to leave the screen; the assertion fails if
		// the level is still running then.
		for (int frame = 0; frame < 60 && GameAssets.state == 100; frame++) {
			view.drawGame(canvas);
		}
		assertEquals(101, GameAssets.state);
	}

	@Test
	public void startOpensMenuWithMusicAndFirstSignInOffer() {
		start();
		assertEquals(197, GameAssets.state);
		assertTrue(menuMusic());
		assertFalse(gameMusic());
		// The first popup and a count of 1 show this was the first sign-in offer.
		assertTrue(activity.firstPopup.isShowing());
		assertFalse(activity.secondPopup.isShowing());
		assertEquals(1, GameAssets.signInCount);
	}

	@Test
	public void playPicksMatchesAndMovesThePick() {
		start();
		// Any tap off the share button starts a level.
		tap(160, 300);
		assertEquals(100, GameAssets.state);
		assertFalse(activity.firstPopup.isShowing());
		assertTrue(gameMusic());
		assertFalse(menuMusic());
		assertEquals(0, game.score);
		assertEquals(16, game.sprites.size());
		int[] count = new int[16];
		for (Sprite sprite : game.sprites) {
			count[sprite.type]++;
			// Columns are centred on x 160: column 0 sits at 160 - 1.5 * 52 = 82.
			assertEquals(160 + (sprite.column - 1.5f) * 52, sprite.x, 1e-3);
		}
		// Fruit is dealt in pairs, so every kind count is even.
		for (int c : count) {
			assertEquals(0, c % 2);
		}

		Sprite first = game.sprites.get(0);
		Sprite twin = null;
		Sprite other = null;
		for (Sprite sprite : game.sprites.subList(1, 16)) {
			if (sprite.type == first.type && twin == null) {
				twin = sprite;
			} else if (sprite.type != first.type && other == null) {
				other = sprite;
			}
		}
		// A tap on no fruit leaves the pick unchanged.
		tap(5, 5);
		assertNull(game.picked);
		tap(first);
		assertSame(first, game.picked);
		assertTrue(first.animated);
		// A fruit of another type moves the pick; tapping it again drops the pick.
		tap(other);
		assertSame(other, game.picked);
		assertFalse(first.animated);
		tap(other);
		assertNull(game.picked);
		assertFalse(other.animated);

		tap(first);
		tap(twin);
		assertTrue(first.selected && twin.selected);
		assertNull(game.picked);
		assertEquals(10, game.score);
		assertEquals(1, game.popups.size());
		// Eight particles for each fruit of the pair.
		assertEquals(16, game.particles.size());
		// Matched fruit is skipped by touch, so tapping it changes nothing.
		tap(twin);
		assertNull(game.picked);
		assertEquals(10, game.score);
	}

	@Test
	public void clearingTheLastFruitEndsTheLevelAndATapStartsTheNext() {
		// A 1 by 2 board holds one pair; the stored best of 15 must survive a first level that
		// scores only 10.
		saved("rnuml", 1);
		saved("cnuml", 2);
		saved("game_max", 15);
		start();
		tap(160, 300);
		assertEquals(2, game.sprites.size());
		InterstitialAd before = activity.interstitialAd;
		tap(game.sprites.get(0));
		tap(game.sprites.get(1));
		drawUntilCleared();
		assertEquals(1, GameAssets.levelNum);
		assertEquals(15, GameAssets.gameMax);
		// Idling runs the runnable Game posted at level end; after it the activity holds a new
		// interstitial that has been shown.
		idle();
		assertNotSame(before, activity.interstitialAd);
		assertTrue(activity.interstitialAd.shown);

		// In the cleared state any tap deals the next board; the score carries on to 20, which
		// beats the best of 15.
		tap(10, 10);
		assertEquals(100, GameAssets.state);
		assertEquals(2, game.sprites.size());
		tap(game.sprites.get(0));
		tap(game.sprites.get(1));
		drawUntilCleared();
		assertEquals(20, game.score);
		assertEquals(2, GameAssets.levelNum);
		assertEquals(20, GameAssets.gameMax);

		// Back from the cleared screen returns to the menu, where the count of 1 brings the second
		// popup.
		back();
		assertEquals(197, GameAssets.state);
		idle();
		assertTrue(activity.secondPopup.isShowing());
		assertEquals(2, GameAssets.signInCount);
	}

	@Test
	public void backKeyAndLeavingPauseAndResumeTheLevel() {
		start();
		// Called by hand so the frame loop has a surface and runs.
		view.surfaceCreated(view.getHolder());
		tap(160, 300);
		back();
		assertEquals(102, GameAssets.state);
		assertFalse(gameMusic());
		// 100 ms lets frameTask run in the paused state, draw its last frame and stop.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		assertFalse(view.running);

		back();
		assertEquals(100, GameAssets.state);
		assertTrue(gameMusic());
		assertTrue(view.running);

		// Pausing the activity pauses the level and its music; resuming brings the music back, and
		// a tap resumes play.
		controller.pause();
		assertEquals(102, GameAssets.state);
		assertFalse(gameMusic());
		controller.resume();
		assertTrue(gameMusic());
		tap(10, 10);
		assertEquals(100, GameAssets.state);
	}

	@Test
	public void backKeyInMenuSavesProgressThatTheNextStartReads() throws Exception {
		// A saved count of 1 makes this start show the second popup.
		saved("levelNum", 4);
		saved("signincout", 1);
		start();
		assertTrue(activity.secondPopup.isShowing());
		GameAssets.gameMax = 70;
		GameAssets.levelNum = 5;
		// Polls the exit-ad manager's private list for up to about 4 s until the ads arrive from
		// the server, so back in the menu can show the exit dialog.
		Field splash = ExitAdManager.class.getDeclaredField("splashItems");
		splash.setAccessible(true);
		for (int i = 0; i < 200 && ((List<?>) splash.get(activity.exitAds)).isEmpty(); i++) {
			Thread.sleep(20);
		}
		back();
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		controller.pause().stop().destroy();

		// GameAssets reloads its statics from preferences when constructed, so 70 and 5 prove the
		// values were saved on the way out; the count is 3 after this start's own offer.
		start();
		assertEquals(70, GameAssets.gameMax);
		assertEquals(5, GameAssets.levelNum);
		assertEquals(3, GameAssets.signInCount);
	}

	@Test
	public void shareButtonSharesTheStoreLink() {
		start();
		// Tapping the share button keeps the menu state and starts a send intent carrying the
		// store link.
		tap(view.shareRect.centerX(), view.shareRect.centerY());
		assertEquals(197, GameAssets.state);
		Intent share = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains(
				"https://play.google.com/store/apps/details?id=com.example.fruitlinks"));
	}

	@Test
	public void screenBroadcastsReachTheRegisteredReceiver() {
		start();
		activity.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
		activity.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
		idle();
		// Counts the receiver's log lines, one per broadcast; after destroy no receiver may remain
		// registered.
		int received = 0;
		for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
			if (item.msg.startsWith("***********onReceive Intent")) {
				received++;
			}
		}
		assertEquals(2, received);
		controller.pause().stop().destroy();
		assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().isEmpty());
	}

	@Test
	public void leavingTheGameShowsNoAdAndReleasesTheMusic() {
		start();
		// Finishing before destroy is the plain exit: no interstitial may show and every recorded
		// player must be released.
		activity.finish();
		controller.pause().stop().destroy();
		idle();
		assertFalse(activity.interstitialAd.shown);
		for (MediaPlayer player : players) {
			assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
		}
	}
}
