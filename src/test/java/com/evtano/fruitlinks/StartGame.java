package com.evtano.fruitlinks;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;

import com.example.adsexitlib.ExitAdManager;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import standin.StandInServer;

/**
 * The start: runs the game the way Android starts it, with the stand-in server on loopback, and
 * writes the game's screen to screen.png. Run by the README's start command, not by the tests.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartGame {

	@Test
	public void start() throws Exception {
		// The data folder comes from the stubs.data system property. Without that property, new
		// File throws NullPointerException.
		StandInServer server = new StandInServer(new File(System.getProperty("stubs.data")));
		ExitAdManager.adServer = server.address();
		PushRegistry.serverUrl = server.address();
		SurfaceViewActivity activity = Robolectric.buildActivity(SurfaceViewActivity.class)
				.create().start().resume().visible().get();
		GameAssets view = activity.gameView;
		view.surfaceCreated(view.getHolder());
		Bitmap screen = Bitmap.createBitmap(GameAssets.screenWidth, GameAssets.screenHeight,
				Bitmap.Config.ARGB_8888);
		// 25 frames of 40 ms each advance one second of main-looper time. Every frame draws over
		// the same bitmap, so screen.png holds only the last one.
		for (int frame = 0; frame < 25; frame++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(40));
			view.drawGame(new Canvas(screen));
		}
		try (FileOutputStream out = new FileOutputStream("screen.png")) {
			screen.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		server.stop();
	}
}
