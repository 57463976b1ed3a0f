/*
 * Robolectric tests of SurfaceViewActivity: where its banner sits, the interstitial it loads on
 * back, when sign-in fires and both popups' sign-in buttons, and that the plasma renderer accepts
 * a bitmap. Each test gets a fresh activity built against a new StandInServer on a temporary
 * folder, and that server is stopped afterwards. The main looper is idled by hand, so work the
 * activity posts runs only when a test idles it.
 */
package com.evtano.fruitlinks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.example.adsexitlib.ExitAdManager;
import com.example.plasma.BitmapRenderer;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.nio.file.Files;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ServicesTest {
	SurfaceViewActivity activity;
	StandInServer server;

	@Before
	public void setUp() throws Exception {
		server = new StandInServer(Files.createTempDirectory("ads").toFile());
		// Set before the activity is built, so any ad request made while it is created goes to the
		// loopback server.
		ExitAdManager.adServer = server.address();
		activity = Robolectric.buildActivity(SurfaceViewActivity.class).create().start().resume().visible().get();
		// Runs tasks posted during startup, such as the interstitial's onAdLoaded callback, so the
		// first ad is already shown when a test begins.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	@Test
	public void bannerLiesAlongTheBottom() {
		View root = activity.getWindow().getDecorView();
		AdView banner = findBanner(root);
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) banner.getLayoutParams();
		// A rule added without an anchor reads back as RelativeLayout.TRUE, so this checks the
		// banner is pinned to its parent's bottom.
		assertEquals(RelativeLayout.TRUE, params.getRule(RelativeLayout.ALIGN_PARENT_BOTTOM));
		assertEquals(View.VISIBLE, ((View) banner.getParent()).getVisibility());
		int[] at = new int[2];
		banner.getLocationOnScreen(at);
		// Top y plus height equal to the decor height means the banner's bottom edge is the
		// screen's bottom edge.
		assertEquals(root.getHeight(), at[1] + banner.getHeight());
		// The banner size is 50 dp, which is 50 px at Robolectric's default density of 1.
		assertEquals(50, banner.getHeight());
	}

	/**
	 * Depth-first search in child order; returns the first AdView found, or null when the tree has
	 * none.
	 */
	static AdView findBanner(View view) {
		if (view instanceof AdView) {
			return (AdView) view;
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				AdView found = findBanner(group.getChildAt(i));
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	@Test
	public void backPressLoadsAnInterstitialThatIsShownOnceLoaded() {
		InterstitialAd before = activity.interstitialAd;
		assertTrue(before.shown);
		activity.onBackPressed();
		// The new ad counts as loaded only once its posted callback runs, so it is not loaded yet.
		assertFalse(activity.interstitialAd.isLoaded());
		shadowOf(Looper.getMainLooper()).idle();
		assertNotSame(before, activity.interstitialAd);
		assertTrue(activity.interstitialAd.shown);
	}

	@Test
	public void signInAtSevenSecondsAndFromBothPopupsReachesTheListener() {
		activity.signedOut = false;
		// idleFor advances the looper clock. Nothing fires in the first 6 s, and one more second
		// reaches the 7 s mark.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
		assertFalse(activity.signedOut);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertTrue(activity.signedOut);

		// The flag is reset before each click, so each assertion shows that this click alone set
		// it.
		activity.signedOut = false;
		activity.firstPopup.getContentView().findViewById(R.id.ogsl).performClick();
		assertTrue(activity.signedOut);
		activity.signedOut = false;
		activity.secondPopup.getContentView().findViewById(R.id.ogsl).performClick();
		assertTrue(activity.signedOut);
	}

	@Test
	public void plasmaRendererTakesTheBitmap() {
		// Passes as long as the constructor does not throw for an 8×8 ARGB_8888 bitmap.
		new BitmapRenderer(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
	}
}
