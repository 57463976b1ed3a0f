/*
 * A floating score popup draws two images from GameAssets and a number taken from a digit sheet
 * each frame. It then shifts by its velocity, ages one frame and marks itself expired after its
 * duration. The sheet is cut into ten equal-width cells, with digit d at x offset d times the cell
 * width. drawNumber splits the value into digits and draws each cell through
 * GraphicsUtil.drawCentered.
 */
package game.common.sprite;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import game.common.GraphicsUtil;
import game.common.ScreenSize;

import com.evtano.fruitlinks.GameAssets;

/**
 * Displays short-lived numbers floating away from the specified co-ordinates
 *
 */
public class ScorePopup {

	public int age;
	public int duration;
	public float posX, posY, velX, velY;
	public int value;
	public boolean expired;
	public int align;
	public int digitCount;
	public Bitmap numberSheet;
	Paint paint = new Paint();
	
	public ScorePopup(float x, float y, float velX, float velY, int value, Bitmap numberSheet, int duration, int digitCount, int align) {
		this.align = align;
		this.duration = duration;
		this.numberSheet = numberSheet;
		this.posX   = x;
		this.posY   = y;
		this.velX = velX;
		this.velY = velY;
		this.digitCount = digitCount;
		this.value = value;
	}
	
	public void draw(Canvas c) {
		if ( age >= duration/2 ) {
			// Fades out over the second half: with duration 20, alpha falls 25 per frame, from 255
			// at age 10 to 5 at age 20. Duration must be at least 2, or the division by duration/2
			// throws.
			paint.setAlpha(Math.max(0, 255 - (age - (duration/2)) * (255/(duration/2))));
		}
		
		
		// Shifts the first image left by one cell per extra digit for values of 10 or more.
		int extraDigits = 0;
		if ( value >= 10 ) {
			extraDigits = 1; 
		}
		if ( value >= 100 ) {
			extraDigits = 2;
		}
		GraphicsUtil.drawClipped(c, GameAssets.bitmaps[8], posX-(numberSheet.getWidth()/10)/2 - 40.0f - (extraDigits*numberSheet.getWidth()/10), posY-numberSheet.getHeight(), -1, -1, 0,0,paint);
		GraphicsUtil.drawClipped(c, GameAssets.bitmaps[9], posX-(numberSheet.getWidth()/10)/2, posY-numberSheet.getHeight()-4.0f, -1, -1, 0,0,paint);
		
		drawNumber(c, numberSheet, value, posX-(numberSheet.getWidth()/10)/2, posY-numberSheet.getHeight(), numberSheet.getWidth()/10, numberSheet.getHeight(), align, digitCount, paint);
		posX += velX;
		posY += velY;
		age++;
		if ( age > duration ) {
			expired = true;
		}
	}
	
	
	
	/**
	 * Draws a number aligned to the specified co-ordinates.
	 * @param c
	 * @param bitmap
	 * @param value
	 * @param x
	 * @param y
	 * @param clipWidth
	 * @param clipHeight
	 * @param align
	 */
	public final void drawNumber(Canvas c, Bitmap bitmap, int value, float x, float y, int clipWidth, int clipHeight, int align, int digitCount, Paint paint) {
		int sig = value;
		int size = 8;
		int [] dig = new int[size];
		int curDig = 0;
		int maxDigitCount = size;
		
		// Values outside 0 to 99999999 are drawn as zero.
		if ( sig > 99999999 || sig < 0 ) {
			sig = 0;
		}
		dig[7] = (sig/10000000)%10;
		dig[6] = (sig/1000000)%10;
		dig[5] = (sig/100000)%10;
		dig[4] = (sig/10000)%10;
		dig[3] = (sig/1000)%10;
		dig[2] = (sig/100)%10;
		dig[1] = (sig/10)%10;
		dig[0] = (sig)%10;
		
		// A digitCount of 0 trims leading zeros but keeps at least one digit, so 305 gives 3.
		if ( digitCount == 0 ) {
			digitCount = maxDigitCount; // based on max digits
			while ( digitCount > 1 && dig[digitCount-1] <= 0 ) {
				digitCount--;
			}
		}
		// Align 1 ends the number at x, align 2 centres it on x, and any other value starts it at
		// x.
		if ( align == 1 ) {
			x -= digitCount * clipWidth;
		} else if ( align == 2 ) {
			x -= digitCount * clipWidth / align;
		}
		for ( int i=0; i < digitCount; i++ ) {
			// Draws the most significant digit first, in the leftmost cell.
			curDig = dig[digitCount-1-i];
			GraphicsUtil.drawCentered(c,bitmap,x+i*clipWidth,y,clipWidth,clipHeight,0+curDig*clipWidth,0, paint);
		}
		c.clipRect(0, 0, ScreenSize.screenWidth, ScreenSize.screenHeight);

	}
	
	


}
