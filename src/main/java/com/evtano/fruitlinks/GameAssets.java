/*
 * Serves as the game's view and screen controller: its constructor restores saved progress from
 * PrefsStore into static fields, loads the shared bitmaps and two music players, and enters the
 * menu state. The static state field selects what drawGame paints and what touch does, and
 * setState switches music and sign-in popups to match. Frames come from frameTask, which reposts
 * itself every 40 ms on the view's handler while running is set; surfaceCreated and resumeGame
 * start it, surfaceDestroyed stops it, and the paused state stops it after one more frame. Most
 * fields are static, so every instance shares them.
 */
package com.evtano.fruitlinks;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.PopupWindow;

import game.common.GraphicsUtil;
import game.common.SoundPlayer;

/**
 * The game's view: holds the shared bitmaps, the saved progress and the screen state, and runs
 * the frame loop while its surface exists.
 */
public class GameAssets extends SurfaceView implements SurfaceHolder.Callback {

	public static Context context;
	public static int screenWidth;
	public static int screenHeight;
	public static Bitmap[] bitmaps;
	public static PrefsStore store;
	/** 197 the menu, 100 a level being played, 102 paused, 101 a level cleared. */
	public static int state;
	public static boolean soundOn = true;

	public static int isFirst, gameMax, game1Max, game2Max;
	public static int rNumL, cNumL, gateChoose, gateNum, xOpen, yOpen, levelNum;
	public static int rNumL0, cNumL0, gateChoose0, gateNum0, xOpen0, yOpen0, levelNum0;
	public static int xRate, yRate, xRate0, yRate0, signInCount;

	/**
	 * Index order matters: drawGame and touch use 0 menu, 1 background, 2 paused panel, 3 cleared
	 * panel, 4 digit strip, 6 score label and 7 share button, and Game uses 5 for particles and 4
	 * for popups.
	 */
	static final String[] BITMAP_NAMES = { "menu", "background", "paused", "clear", "digits",
			"particle", "score", "share", "plus", "glow" };

	final SurfaceViewActivity activity;
	final Game game;
	/**
	 * Index 0 plays on the menu and 1 during play; playMusic relies on there being exactly two.
	 */
	public SoundPlayer[] musicPlayers;
	public boolean musicReady;

	final Handler handler = new Handler();
	final Paint paint = new Paint();
	final Rect screenRect;
	final Rect shareRect;
	boolean surfaceReady;
	boolean running;

	/**
	 * Returning when running is false ends the chain, since only this run reposts itself.
	 */
	final Runnable frameTask = new Runnable() {
		public void run() {
			if (!running) {
				return;
			}
			SurfaceHolder holder = getHolder();
			// lockCanvas can return null when no surface is ready; the frame is then skipped but
			// the loop keeps its schedule.
			Canvas canvas = holder.lockCanvas();
			if (canvas != null) {
				drawGame(canvas);
				holder.unlockCanvasAndPost(canvas);
			}
			// On pause one frame with the paused panel is drawn, then the loop stops instead of
			// reposting, and resumeGame restarts it. Otherwise the next frame is due in 40 ms,
			// about 25 frames a second.
			if (state == 102) {
				running = false;
			} else {
				handler.postDelayed(this, 40);
			}
		}
	};

	public GameAssets(Context context1, int width, int height, SurfaceViewActivity activity) {
		super(context1);
		context = context1;
		screenWidth = width;
		screenHeight = height;
		this.activity = activity;
		game = new Game(this);
		// store wraps the "crazyit" preferences and each field below is read from its own key;
		// Game reads rNumL and cNumL from here each time it deals a board.
		store = new PrefsStore(game, activity, "crazyit");

		isFirst = store.getInt("isfirst");
		gameMax = store.getInt("game_max");
		game1Max = store.getInt("game1_max");
		game2Max = store.getInt("game2_max");
		rNumL = store.getInt("rnuml");
		cNumL = store.getInt("cnuml");
		gateChoose = store.getInt("gate_choose");
		gateNum = store.getInt("gate_num");
		xOpen = store.getInt("xopen");
		yOpen = store.getInt("yopen");
		levelNum = store.getInt("levelNum");
		rNumL0 = store.getInt("rnuml_0");
		cNumL0 = store.getInt("cnuml_0");
		gateChoose0 = store.getInt("gate_choose_0");
		gateNum0 = store.getInt("gate_num_0");
		xOpen0 = store.getInt("xopen_0");
		yOpen0 = store.getInt("yopen_0");
		levelNum0 = store.getInt("levelNum_0");
		xRate = store.getInt("xrate");
		yRate = store.getInt("yrate");
		xRate0 = store.getInt("xrate_0");
		yRate0 = store.getInt("yrate_0");
		signInCount = store.getInt("signincout");

		bitmaps = new Bitmap[BITMAP_NAMES.length];
		for (int i = 0; i < BITMAP_NAMES.length; i++) {
			bitmaps[i] = GraphicsUtil.loadBitmap(BITMAP_NAMES[i]);
		}
		Game.loadBitmaps();
		screenRect = new Rect(0, 0, width, height);
		// The share button sits in the top-right corner with a 10 pixel margin, sized to
		// bitmaps[7]; touch hit-tests this same rectangle.
		shareRect = new Rect(width - bitmaps[7].getWidth() - 10, 10, width - 10,
				10 + bitmaps[7].getHeight());

		// Players are created menu first, then game, matching the indexes setState passes to
		// playMusic.
		musicPlayers = new SoundPlayer[] { new SoundPlayer(context1), new SoundPlayer(context1) };
		musicPlayers[0].load(R.raw.menu_music);
		musicPlayers[1].load(R.raw.game_music);
		musicReady = true;

		getHolder().addCallback(this);
		// Entering the menu comes last, so menu music and the sign-in offer start only once
		// everything above is set.
		setState(197);
	}

	public static void playMusic(SoundPlayer[] players, int index, boolean loop) {
		if (soundOn) {
			// 1 - index pauses the other track, so only one of the two plays; with sound off
			// neither player is touched.
			players[1 - index].pause();
			players[index].play(loop);
		}
	}

	public static void pauseMusic(SoundPlayer[] players, int index) {
		players[index].pause();
	}

	public void setState(int s) {
		state = s;
		// Menu loops menu music and may offer sign-in; play closes both sign-in popups and loops
		// game music; pause stops game music. State 101 leaves the music as it is.
		if (s == 197) {
			playMusic(musicPlayers, 0, true);
			offerSignIn();
		} else if (s == 100) {
			dismiss(activity.firstPopup);
			dismiss(activity.secondPopup);
			playMusic(musicPlayers, 1, true);
		} else if (s == 102) {
			pauseMusic(musicPlayers, 1);
		}
	}

	/** Starts the frame loop again while the surface exists. */
	public void resumeGame() {
		// The guard keeps a second frameTask chain from starting, which would draw twice as often,
		// and waits until there is a surface to draw on.
		if (surfaceReady && !running) {
			running = true;
			handler.post(frameTask);
		}
	}

	private void offerSignIn() {
		if (!activity.signedOut) {
			return;
		}
		// first is taken before the count rises, so only the first menu visit while signed out
		// shows firstPopup and later ones show secondPopup; a saved count of 1 gives secondPopup
		// and a count of 2.
		final boolean first = signInCount == 0;
		signInCount++;
		// Posted, so it runs after the current work on the view's thread; the state may have
		// changed by then, so it checks for the menu again and does not reopen a popup that is
		// showing.
		post(new Runnable() {
			public void run() {
				PopupWindow popup = first ? activity.firstPopup : activity.secondPopup;
				if (state == 197 && popup != null && !popup.isShowing()) {
					popup.showAtLocation(GameAssets.this, Gravity.CENTER, 0, 0);
				}
			}
		});
	}

	private static void dismiss(PopupWindow popup) {
		if (popup != null && popup.isShowing()) {
			popup.dismiss();
		}
	}

	/** Draws one frame of the current screen. */
	public void drawGame(Canvas c) {
		// The menu covers the whole screen by itself; every other state draws the background
		// first, stretched to screenRect.
		if (state == 197) {
			c.drawBitmap(bitmaps[0], null, screenRect, paint);
			c.drawBitmap(bitmaps[7], shareRect.left, shareRect.top, paint);
			return;
		}
		c.drawBitmap(bitmaps[1], null, screenRect, paint);
		if (state == 100) {
			game.draw(c);
			c.drawBitmap(bitmaps[6], 10, 10, paint);
			drawScore(c, 20 + bitmaps[6].getWidth(), 10);
		} else if (state == 102) {
			game.drawStill(c);
			// Paused shows the frozen board under the centred paused panel.
			drawPanel(c, bitmaps[2]);
		} else if (state == 101) {
			// The score goes 10 pixels below the centred cleared panel, starting at the screen's
			// centre x.
			int top = drawPanel(c, bitmaps[3]);
			drawScore(c, screenWidth / 2, top + bitmaps[3].getHeight() + 10);
		}
	}

	private int drawPanel(Canvas c, Bitmap panel) {
		int top = (screenHeight - panel.getHeight()) / 2;
		c.drawBitmap(panel, (screenWidth - panel.getWidth()) / 2, top, paint);
		return top;
	}

	private void drawScore(Canvas c, int x, int y) {
		Bitmap digits = bitmaps[4];
		// bitmaps[4] is a strip of ten equal digit cells, 0 to 9 left to right, and each
		// character's digit picks the source offset. For score 20 and 16 pixel cells, "2" is
		// copied from source x 32 to x, and "0" from source x 0 to x + 16.
		int cellWidth = digits.getWidth() / 10;
		String text = Integer.toString(game.score);
		for (int i = 0; i < text.length(); i++) {
			int digit = text.charAt(i) - '0';
			GraphicsUtil.drawClipped(c, digits, x + i * cellWidth, y, cellWidth, digits.getHeight(),
					digit * cellWidth, 0, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Only presses count; returning true keeps the following move and up events coming to this
		// view.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			touch(event.getX(), event.getY());
		}
		return true;
	}

	void touch(float x, float y) {
		// Menu: the share button shares and any other tap starts a new game from score 0. Playing
		// passes the tap to Game. Paused: a tap resumes and restarts the frame loop. Cleared: a
		// tap deals the next board and keeps the score.
		if (state == 197) {
			if (shareRect.contains((int) x, (int) y)) {
				activity.shareToFacebook();
			} else {
				game.score = 0;
				game.newLevel();
				setState(100);
			}
		} else if (state == 100) {
			game.touch(x, y);
		} else if (state == 102) {
			setState(100);
			resumeGame();
		} else if (state == 101) {
			game.newLevel();
			setState(100);
		}
	}

	public void surfaceCreated(SurfaceHolder holder) {
		surfaceReady = true;
		resumeGame();
	}

	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	public void surfaceDestroyed(SurfaceHolder holder) {
		// Stops the loop and drops a pending frame so no frame tries to lock a canvas on the
		// destroyed surface.
		surfaceReady = false;
		running = false;
		handler.removeCallbacks(frameTask);
	}
}
