/*
 * Holds one board's sprites, the current pick, the score and the particle and popup effects,
 * driven by GameAssets: newLevel deals a board, touch handles each tap while a level runs, and
 * draw paints one frame and drops every sprite, particle and popup that reports itself done. A
 * matched pair is only marked selected and stays in sprites until drawFrame sets it offscreen, so
 * the level ends after the last pair has left the screen. The item bitmaps are static, shared by
 * every Game, and filled by loadBitmaps, which GameAssets calls from its constructor.
 */
package com.evtano.fruitlinks;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;

import game.common.GraphicsUtil;
import game.common.RandomUtil;
import game.common.sprite.Particle;
import game.common.sprite.ScorePopup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * One board of fruit: the player picks a fruit, then another of its type, and both fly off.
 */
public class Game {

	public static Bitmap[] itemBitmaps;
	public static Bitmap[] activeItemBitmaps;
	public static Bitmap[] ringFrames, starFrames, gemFrames, coinFrames;
	public static Bitmap[] berryFrames, bombFrames, leafFrames, flowerFrames;
	public static Bitmap[] selectionBitmaps;
	public static Paint paint = new Paint();

	final GameAssets view;
	public int score;
	public final List<Sprite> sprites = new ArrayList<Sprite>();
	public Sprite picked;
	public final List<Particle> particles = new ArrayList<Particle>();
	public final List<ScorePopup> popups = new ArrayList<ScorePopup>();

	public Game(GameAssets view) {
		this.view = view;
	}

	/**
	 * Loads count bitmaps named prefix plus index in index order, so load("ring", 4) reads ring0
	 * to ring3.
	 */
	private static Bitmap[] load(String prefix, int count) {
		Bitmap[] result = new Bitmap[count];
		for (int i = 0; i < count; i++) {
			result[i] = GraphicsUtil.loadBitmap(prefix + i);
		}
		return result;
	}

	static void loadBitmaps() {
		itemBitmaps = load("item", 16);
		activeItemBitmaps = load("active", 16);
		ringFrames = load("ring", 4);
		starFrames = load("star", 4);
		gemFrames = load("gem", 4);
		coinFrames = load("coin", 4);
		berryFrames = load("berry", 4);
		bombFrames = load("bomb", 4);
		leafFrames = load("leaf", 4);
		flowerFrames = load("flower", 4);
		selectionBitmaps = load("select", 2);
	}

	/** Fills the board with pairs of random kinds in shuffled cells. */
	public void newLevel() {
		// A stored row or column count of 0 means the default of 4.
		int rows = GameAssets.rNumL == 0 ? 4 : GameAssets.rNumL;
		int columns = GameAssets.cNumL == 0 ? 4 : GameAssets.cNumL;
		// Clears everything left from the previous board, including the pick, so no selection or
		// effect carries over.
		sprites.clear();
		particles.clear();
		popups.clear();
		picked = null;
		List<Integer> kinds = new ArrayList<Integer>();
		// Each pass adds one kind twice, so every kind appears an even number of times; the same
		// kind can be drawn twice, giving four of it. With an odd cell count the integer halving
		// leaves one cell empty: 3 by 3 gives 4 pairs, 8 fruits.
		for (int i = 0; i < rows * columns / 2; i++) {
			int kind = RandomUtil.randomNonNegative(16);
			kinds.add(kind);
			kinds.add(kind);
		}
		Collections.shuffle(kinds);
		// Centres a grid of 52 by 70 cells; the added half cell makes each sprite's x and y the
		// centre of its cell. For width 320 and 4 columns, left is (320 - 208) / 2 + 26 = 82.
		int left = (GameAssets.screenWidth - columns * 52) / 2 + 26;
		int top = (GameAssets.screenHeight - rows * 70) / 2 + 35;
		for (int i = 0; i < kinds.size(); i++) {
			// Fills row by row: index i goes to column i % columns and row i / columns.
			int column = i % columns;
			int kind = kinds.get(i);
			sprites.add(new Sprite(left + column * 52, top + (i / columns) * 70, kind, column, kind));
		}
	}

	public void touch(float x, float y) {
		Sprite hit = null;
		// Takes the first unmatched sprite under the tap; matched ones are skipped, so a pair
		// already flying off cannot be picked again.
		for (Sprite sprite : sprites) {
			if (!sprite.selected && sprite.contains(x, y) != null) {
				hit = sprite;
				break;
			}
		}
		if (hit == null) {
			return;
		}
		// Four cases: with no pick the fruit becomes the pick, tapping the pick again drops it, a
		// fruit of the same type completes a match, and any other fruit becomes the new pick.
		if (picked == null) {
			picked = hit;
			hit.animated = true;
		} else if (picked == hit) {
			hit.animated = false;
			picked = null;
		} else if (hit.hasType(picked.type)) {
			picked.select();
			hit.select();
			score += 10;
			// The popup starts at the midpoint of the two matched fruits.
			popups.add(new ScorePopup((picked.x + hit.x) / 2, (picked.y + hit.y) / 2, 0, -2, 10,
					GameAssets.bitmaps[4], 20, 0, 0));
			addParticles(picked);
			addParticles(hit);
			// Clearing the pick after the match lets the next tap start a new pair.
			picked = null;
		} else {
			picked.animated = false;
			picked = hit;
			hit.animated = true;
		}
	}

	private void addParticles(Sprite sprite) {
		// Eight particles per fruit, so each match adds 16.
		for (int i = 0; i < 8; i++) {
			particles.add(new Particle(sprite.x, sprite.y, 6, 6, GameAssets.bitmaps[5], 3, true, true));
		}
	}

	/** Draws and moves everything one frame; ends the level when the last fruit is gone. */
	public void draw(Canvas c) {
		// Iterators let sprites, particles and popups be removed while they are being drawn.
		for (Iterator<Sprite> it = sprites.iterator(); it.hasNext();) {
			Sprite sprite = it.next();
			sprite.drawFrame(c);
			if (sprite.offscreen) {
				it.remove();
			}
		}
		for (Iterator<Particle> it = particles.iterator(); it.hasNext();) {
			Particle particle = it.next();
			particle.draw(c, paint);
			if (particle.finished) {
				it.remove();
			}
		}
		for (Iterator<ScorePopup> it = popups.iterator(); it.hasNext();) {
			ScorePopup popup = it.next();
			popup.draw(c);
			if (popup.expired) {
				it.remove();
			}
		}
		// setState(101) moves the screen out of state 100, so drawGame stops calling draw and this
		// end-of-level block runs once per board.
		if (sprites.isEmpty()) {
			GameAssets.levelNum++;
			// gameMax keeps the best score seen; the score itself carries into the next level.
			GameAssets.gameMax = Math.max(GameAssets.gameMax, score);
			// The runnable gets this game and runs later on the main thread, after the current
			// frame.
			new Handler(Looper.getMainLooper()).post(new GameRenderRunnable(this));
			view.setState(101);
		}
	}

	/** Draws the board without moving it. */
	public void drawStill(Canvas c) {
		// Used while paused: drawSprite is called instead of drawFrame and nothing is removed, so
		// the board stays as it was.
		for (Sprite sprite : sprites) {
			sprite.drawSprite(c);
		}
	}
}
