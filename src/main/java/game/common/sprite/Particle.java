/*
 * A particle holds position, velocity, acceleration, scale and angle. Each draw call renders it
 * rotated and scaled at its position through GraphicsUtil. It then counts the frame, optionally
 * shrinks, spins 10 degrees and moves when autoMove is set. It flags itself finished once its
 * scale reaches zero or it leaves the screen.
 */
package game.common.sprite;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import game.common.GraphicsUtil;
import game.common.RandomUtil;

import com.evtano.fruitlinks.GameAssets;

public class Particle {
	public float posX, posY, velX, velY, accelX, accelY, scale;
	int angle = 0;
	public int shrinkInterval;
	public int frameCount;
	public boolean finished;
	public boolean autoMove;
	public boolean shrinking;
	
	
	public Bitmap bitmap;
	public Particle(float posX, float posY, int xRange, int yRange, Bitmap bitmap, int shrinkInterval, boolean shrinking, boolean autoMove) {
		
		this.autoMove = autoMove;
		this.shrinkInterval = shrinkInterval;
		this.shrinking = shrinking;
		this.posX = posX;
		this.posY = posY;
		this.bitmap = bitmap;
		this.angle = RandomUtil.randomNonNegative(360);
		this.velX = RandomUtil.randomSigned(xRange);
		this.velY = RandomUtil.randomSigned(yRange);
		// Scale starts between 0.5 and 0.9 in steps of 0.1, since the random term is 0 to 4.
		this.scale    = 0.50f + (RandomUtil.randomNonNegative(5) / 10.0f);
		
	}
	
	public void move() {
		posX += velX;
		posY += velY;
		velX += accelX;
		velY += accelY;
	}
	
	public void draw(Canvas c, Paint paint) {
		GraphicsUtil.drawRotatedScaled(c, bitmap, posX, posY, scale*bitmap.getWidth(), scale*bitmap.getHeight(), angle%360, paint);
		frameCount+=1;
		if ( shrinking ) { 
			// shrinkInterval must be non-zero here; with interval 5, scale drops by 0.1 on frames
			// 5, 10, 15 and so on.
			if ( frameCount % shrinkInterval == 0 ) {
				scale -= 0.10f;
			} 
		}		
		angle+=10;
		if ( autoMove ) {
			move();
		}
		if ( scale <= 0 || posX < 0 || posY < 0 || posX >= GameAssets.screenWidth || posY >= GameAssets.screenHeight ) {
			finished = true;
		}
	}
	
}
