/*
 * Holds one board item's position, motion, scale and animation state, and draws it. drawFrame is
 * the per-frame entry point: it draws the item, advances it with move, marks it offscreen once y
 * reaches -100 or less, and grows both scales by 0.1 up to 1. Motion is either free drift by
 * velocity or a timed glide set by moveTo, where a target of 0 means no target.
 */
package com.evtano.fruitlinks;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import game.common.GraphicsUtil;

public class Sprite {
	public float x;
	public float y;
	public int type;
	public int column;
	public int width = 52;
	public int height = 70;
	public int kind;
	public int angle;
	/**
	 * Both scales start at 0, so a new non-animated sprite grows from nothing to full bitmap size
	 * over about ten drawFrame calls.
	 */
	public float scaleX;
	public float scaleY;
	public float targetX;
	public float targetY;
	public float velocityX;
	public float velocityY;
	public boolean offscreen;
	public boolean selected;
	public boolean animated;
	public int loops;
	/**
	 * Per-kind frame counters: each bitmap frame is held for six drawSprite calls, so counter/6
	 * picks the frame to draw.
	 */
	public int frameRing;
	public int frameStar;
	public int frameGem;
	public int frameCoin;
	public int frameBerry;
	public int frameBomb;
	public int frameLeaf;
	public int frameFlower;
	public int spinCounter;
	
	public Sprite(int x1, int y1, int kind1, int column1, int type1)
	{
		type = type1;
		column = column1;
		x = x1;
		y = y1;
		kind = kind1;
	}
	
	/**
	 * The box test includes its edges. width/2 is integer division, so 52 by 70 gives ±26
	 * horizontally and ±35 vertically around the center.
	 */
	public Sprite contains(float x1, float y1) {
		if (x1 >= x - width / 2 && x1 <= x + width / 2)
			if (y1 >= y - height / 2 && y1 <= y + height / 2)
				return this;

		return null;
	}	
	public void move() {
		// Velocity applies freely only when both targets are 0. An axis whose target is 0 while
		// the other axis has a target does not move.
		if (targetX == 0 && targetY == 0) 		
		{
			x += velocityX;
			y += velocityY;
		}
		if (targetX!=0)
		{
			x += velocityX;
			// The glide stops within 1 pixel without snapping to the target. Example: going from x
			// 100 to 200 over 10 frames gives velocity 10, which lands exactly on 200.
			if (Math.abs(x-targetX)<1)
			{
				velocityX = 0;
				targetX = 0;
			}
		}
		if (targetY!=0)
		{
			y += velocityY;
			if (Math.abs(y-targetY)<1)
			{
				velocityY = 0;
				targetY = 0;
			}
		}
	}

	public void moveTo(int x, int y, int framesLeft) {
		targetX = x; 
		targetY = y; 
		// The remaining distance is split evenly over framesLeft, so framesLeft must be nonzero.
		velocityX = (targetX - this.x) / framesLeft;
		velocityY = (targetY - this.y) / framesLeft;		
	}	
	
	public void drawFrame(Canvas canvas) {
		spinCounter++;
		drawSprite(canvas);
		move();
		if (y<=-100)
		{
			offscreen = true;
		}
		scaleX += .1;
		if (scaleX>=1) scaleX=1;
		scaleY += .1;
		if (scaleY>=1) scaleY=1;
	}

	public boolean hasType(int type1) {
		return type==type1;
	}

	public void select() {
		selected = true;
		// With no targets set, the sprite rises 25 pixels per move call until drawFrame flags it
		// offscreen.
		this.velocityY=-25;
	}
	
	public void drawSprite(Canvas canvas)
	{
		if (!animated) {
			Bitmap bitmap = Game.itemBitmaps[kind];
			GraphicsUtil.drawRotatedScaled(canvas, bitmap, x, y, Game.itemBitmaps[kind].getWidth() * scaleX, Game.itemBitmaps[kind].getHeight() * scaleY, 0, Game.paint);
			loops=0;
		} else {

		// Kinds without a frame animation spin in place
		if (kind!=2 && kind!=3
			&& kind!=4 && kind!=6
			&& kind!=11 && kind!=12
			&& kind!=14 && kind!=15)
		{
			// The sprite turns 8 degrees per call. Angles above 360 are drawn as 0, so after one
			// turn it rests unrotated for 55 calls (368 to 800) before angle resets.
			GraphicsUtil.drawRotatedScaled(canvas, Game.activeItemBitmaps[kind], x, y, Game.activeItemBitmaps[kind].getWidth(), Game.activeItemBitmaps[kind].getHeight(), angle<=360?angle:0, Game.paint);
			angle+=8;
			if (angle>800)angle=0;
			
		}
		// The frame animation plays four full cycles, after which the static active bitmap is
		// drawn. loops returns to 0 whenever the sprite is drawn non-animated.
		if (loops<4) 
		{
			if (kind==2)
			{
				// frameRing 0-5 shows frame 0, 6-11 shows frame 1, and so on. After length*6-1 it
				// wraps to 0 and one loop is counted.
				GraphicsUtil.drawRotatedScaled(canvas, Game.ringFrames[frameRing/6], x, y, Game.activeItemBitmaps[kind].getWidth(), Game.activeItemBitmaps[kind].getHeight(), 0, Game.paint);
				frameRing++;
				if (frameRing>Game.ringFrames.length*6-1){
					frameRing=0;
					loops++;
				}
			}
			if (kind==3)
			{
				GraphicsUtil.drawRotatedScaled(canvas, Game.starFrames[frameStar/6], x, y, Game.activeItemBitmaps[kind].getWidth(), Game.activeItemBitmaps[kind].getHeight(), 0, Game.paint);
				frameStar++;
				if (frameStar>Game.starFrames.length*6-1){
					frameStar=0;
					loops++;
				}
			}
			if (kind==4)
			{
				GraphicsUtil.drawRotatedScaled(canvas, Game.gemFrames[frameGem/6], x, y, Game.activeItemBitmaps[kind].getWidth(), Game.activeItemBitmaps[kind].getHeight(), 0, Game.paint);
				frameGem++;
				if (frameGem>Game.gemFrames.length*6-1){
					frameGem=0;
					loops++;
				}
			}
			if (kind==6)
			{
				GraphicsUtil.drawRotatedScaled(canvas, Game.coinFrames[frameCoin/6], x, y, Game.activeItemBitmaps[kind].getWidth(), Game.activeItemBitmaps[kind].getHeight(), 0, Game.paint);
				frameCoin++;
				if (frameCoin>Game.coinFrames.length*6-1){
					frameCoin=0;
					loops++;
				}
			}
			if (kind==11)
			{
				GraphicsUtil.drawRotatedScaled(canvas, Game.berryFrames[frameBerry/6], x, y, Game.activeItemBitmaps[kind].getWidth(), Game.activeItemBitmaps[kind].getHeight(), 0, Game.paint);
				frameBerry++;
				if (frameBerry>Game.berryFrames.length*6-1){
					frameBerry=0;
					loops++;
				}
			}
			if (kind==12)
			{
				GraphicsUtil.drawRotatedScaled(canvas, Game.bombFrames[frameBomb/6], x, y, Game.activeItemBitmaps[kind].getWidth(), Game.activeItemBitmaps[kind].getHeight(), 0, Game.paint);
				frameBomb++;
				if (frameBomb>Game.bombFrames.length*6-1){
					frameBomb=0;
					loops++;
				}
			}
			if (kind==14)
			{
				GraphicsUtil.drawRotatedScaled(canvas, Game.leafFrames[frameLeaf/6], x, y, Game.activeItemBitmaps[kind].getWidth(), Game.activeItemBitmaps[kind].getHeight(), 0, Game.paint);
				frameLeaf++;
				if (frameLeaf>Game.leafFrames.length*6-1){
					frameLeaf=0;
					loops++;
				}
			}
			if (kind==15)
			{
				GraphicsUtil.drawRotatedScaled(canvas, Game.flowerFrames[frameFlower/6], x, y, Game.activeItemBitmaps[kind].getWidth(), Game.activeItemBitmaps[kind].getHeight(), 0, Game.paint);
				frameFlower++;
				if (frameFlower>Game.flowerFrames.length*6-1){
					frameFlower=0;
					loops++;
				}
			}
		}
		else
		{
			GraphicsUtil.drawRotatedScaled(canvas, Game.activeItemBitmaps[kind], x, y, Game.activeItemBitmaps[kind].getWidth(), Game.activeItemBitmaps[kind].getHeight(), 0, Game.paint);				
		}
			
		} 
		
		if (selected)
		{
			// spinCounter, advanced by drawFrame, spins the selection overlay one degree per
			// frame.
			GraphicsUtil.drawRotatedScaled(canvas, Game.selectionBitmaps[1], x, y, Game.selectionBitmaps[1].getWidth(), Game.selectionBitmaps[1].getHeight(), spinCounter%360, Game.paint);
		}
		
	}

}
