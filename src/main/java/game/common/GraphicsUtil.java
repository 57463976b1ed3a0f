package game.common;

import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import com.evtano.fruitlinks.GameAssets;

import java.io.IOException;
import java.io.InputStream;
import java.util.Random;

public class GraphicsUtil {

	/**
	 * Scale per frame: grows with an overshoot to 1.4, holds at 1, then mirrors back down.
	 */
	public static float[] popScaleCurve = {0f, 0.2f, 0.5f, 0.8f, 1.1f, 1.4f, 1.1f, 1f, 1f, 1f,
		1f, 1f, 1f, 1f, 1f, 1f, 1f, 1f, 1f, 1f, 1f, 1f, 1f, 1f, 1f, 1f, 1f, 1f, 1f, 1f, 
		1f, 1f, 1f, 1f, 1f, 1f, 1f, 1f, 1f, 1f, 1f, 1.1f, 1.4f, 1.1f, 1f, 0.8f, 0.5f, 0.2f, };

	/**
	 * Rises in 0.01 steps to 0.3, holds there, then falls back to 0.
	 */
	public static float[] swayCurve = {0.01f, 0.02f, 0.03f, 0.04f, 0.05f, 0.06f, 0.07f, 0.08f, 0.09f, 0.1f,
		0.11f, 0.12f, 0.13f, 0.14f, 0.15f, 0.16f, 0.17f, 0.18f, 0.19f, 0.2f, 0.21f, 0.22f, 0.23f, 
		0.24f, 0.25f, 0.26f, 0.27f, 0.28f, 0.29f, 0.3f, 0.3f, 0.3f, 0.3f, 0.3f, 0.3f, 0.3f, 0.3f,
		0.3f, 0.3f, 0.3f, 0.29f, 0.28f, 0.27f, 0.26f, 0.25f, 0.24f, 0.23f, 0.22f, 0.21f, 0.2f, 
		0.19f, 0.18f, 0.17f, 0.16f, 0.15f, 0.14f, 0.13f, 0.12f, 0.11f, 0.1f, 0.09f, 0.08f, 0.07f,
		0.06f, 0.05f, 0.04f, 0.03f, 0.02f, 0.01f, 0f, 
		};

	public static float[] bounceCurve = { 0.0f, 0.2f, 0.5f, 0.8f, 1.1f, 1.4f, 1.1f, 1.0f };
	public static float[] fadeCurve   = { 1.0f, 1.0f, 1.0f, 1.1f, 1.4f, 1.1f, 1.0f, 0.8f, 0.5f, 0.2f, 0.0f };
	
	
	/**
	 * Static reference to application resources
	 */
	static Resources resources = GameAssets.context.getResources();
	/**
	 * These read GameAssets.context during class initialization, so the context must be set before
	 * GraphicsUtil is first touched.
	 */
	static AssetManager assets = GameAssets.context.getAssets();
	static Matrix scratchMatrix = new Matrix();
	
	private static Matrix matrix            = new Matrix();
	
	private static Path path                = new Path();
	
	private static RectF rect               = new RectF();

	private static Paint paint               = new Paint();
	private static Random random = new Random();
	
	
	
	private static int cacheLimit = 4096;
	private static int tableSize = 10;

	/**
	 * Sine of 0 to 90 degrees in 10-degree steps, multiplied by 2^10.
	 */
	private static final int lookupTable [] = new int [] {
		0,//           0.0000 = 0.0000 * 2^10,
		178, //        0.1736 = 0.1736 * 2^10,
		350, //        0.3420 = 0.3420 * 2^10,
		512, //        0.5000 = 0.5000 * 2^10,
		658, //        0.6428 = 0.6428 * 2^10,
		784, //        0.7660 = 0.7660 * 2^10,
		887, //        0.8660 = 0.8660 * 2^10,
		962, //        0.9397 = 0.9397 * 2^10,
		1008, //       0.9848 = 0.9848 * 2^10,
		1024, //       1.0000 = 1.0000 * 2^10
	};
	
	private static int [] sharedBuffer = new int [50000];
	
	/**
	 * For example, width 100, refWidth 480 and screenWidth 960 give 50. A screenWidth of 0 gives
	 * Infinity or NaN.
	 */
	public static float scaleX(float refWidth, float refHeight, int width, int screenWidth) {
		return width * refWidth / screenWidth;
	}
	
	
	
	/**
	 * Loads the Bitmap asset with the specified name. Appends extension .png to the name and strips
	 * a leading '/'. Returns null if the asset cannot be opened.
	 * @param resourceId
	 * @return
	 */
	public static Bitmap loadBitmap(String resourceId) {
		InputStream is;
		Bitmap bitmap = null;
		try {
			// The extension is appended before the slash check, and the asset name is opened
			// relative to the assets root.
			resourceId = resourceId + ".png";
			if ( resourceId.charAt(0) == '/') {
				resourceId = resourceId.substring(1);
			}
			is = assets.open(resourceId);
			bitmap = BitmapFactory.decodeStream(is);
			is.close();
		} catch ( IOException e ) {
			e.printStackTrace();
		}
		return bitmap;
	}

	

	/**
	 * Creates and clears a clipping region on the supplied canvas.
	 * @param c
	 * @param x
	 * @param y
	 * @param width
	 * @param height
	 */
	public static void clipRect(Canvas c, float x, float y, float width, float height) {
		// Negative sizes clamp to zero, which yields an empty clip.
		if ( width <= 0 ) {
			width = 0.0f;
		}
		if ( height <= 0 ) {
			height = 0.0f;
		}
		try {
			// Pops the save left by the previous call, so repeated calls replace the clip rather
			// than intersecting it. Each call leaves exactly one save pushed. Failures from
			// restore are logged and ignored.
			if ( c.getSaveCount() > 0 ) {
				c.restore();
			}
		} catch ( Exception e ) {
			e.printStackTrace();
		}
		c.save();
		c.clipRect(x, y, x+width, y+height);
	}

	/**
	 * Shares the static scratchMatrix, so this must only be called from one thread at a time.
	 * Integer division makes the center of an odd-sized bitmap round down.
	 */
	public static void drawRotatedScaled(Canvas c, Bitmap bitmap, float x, float y, float newWidth, float newHeight, int degrees, Paint paint) {
		float centerX = bitmap.getWidth()/2;
		float centerY = bitmap.getHeight()/2;
		scratchMatrix.postScale(newWidth/bitmap.getWidth(), newHeight/bitmap.getHeight());
		scratchMatrix.postRotate(degrees);
		// A pre-translation applies first: the bitmap center moves to the origin, then it is
		// scaled and rotated there, then moved so its center sits at (x, y).
		scratchMatrix.preTranslate(-centerX, -centerY);
		scratchMatrix.postTranslate(x, y);
		c.drawBitmap(bitmap, scratchMatrix, paint);
		scratchMatrix.reset();
	}
	
	public static void drawClipped(Canvas c, Bitmap bitmap, float x, float y, int clipWidth, int clipHeight, int clipX, int clipY, Paint paint) {
		if ( bitmap == null ) {
			return;
		}
		if ( c == null ) {
			return;
		}
		
		// -1 means use the full bitmap dimension.
		int width  = clipWidth  == -1 ? bitmap.getWidth()  : clipWidth;
		int height = clipHeight == -1 ? bitmap.getHeight() : clipHeight;
		
		c.save();
		c.clipRect(x, y, x+width, y+height);
		// Shifts the bitmap so that the source point (clipX, clipY) lands at (x, y).
		c.drawBitmap(bitmap, x - clipX, y - clipY, paint);
		c.restore();
	}

	
	/**
	 * Draws a bitmap aligned to the specified co-ordinates.
	 * Requires canvas and bitmap to be non-null.
	 * @param bitmap the bitmap to draw
	 * @param x_in x-coordinate to align bitmap to
	 * @param y_in y-coordinate to align bitmap to
	 * @param align the alignment flags - a combination of: <code>1</code> (horizontal center), <code>8</code> (right),
	 *              <code>2</code> (vertical center), <code>32</code> (bottom).
	 */
	public static void drawAligned(Canvas c, Bitmap bitmap, float x, float y, int align, Paint paint) {
		if ( bitmap == null || c == null ) 
			throw new NullPointerException();


		// Flag 8 overrides 1, and 32 overrides 2. For example, a bitmap 64 wide with flag 1 is
		// drawn at x - 32.
		int offsetX = (align & 1) > 0  ? bitmap.getWidth()  >> 1 : 0;
				offsetX = (align & 8) > 0  ? bitmap.getWidth() : offsetX;
		int offsetY = (align & 2) > 0  ? bitmap.getHeight() >> 1 : 0;
				offsetY = (align & 32) > 0 ? bitmap.getHeight() : offsetY;
		c.drawBitmap(bitmap, x - offsetX, y - offsetY, paint);
		return;
	}
	

	
	
	
	
	
	public static float scaleY(float refWidth, float refHeight, int height, int screenHeight) {
		return height * refHeight / screenHeight;
	}
	
	/**
	 * Draw a bitmap clipped to clipWidth and clipHeight at X and Y (a value of 999 centers it on the canvas),
	 * with offset specified by parameters clipX and clipY
	 *
	 * @param c
	 * @param bmp
	 * @param x
	 * @param y
	 * @param clipWidth
	 * @param clipHeight
	 * @param clipX
	 * @param clipY
	 * @param paint
	 */
	public static void drawCentered(Canvas c, Bitmap bmp, float x, float y, int clipWidth, int clipHeight, int clipX, int clipY, Paint paint) {
		if ( clipWidth == -1 ) {
			clipWidth = bmp.getWidth();
		}
		if ( clipHeight == -1 ) {
			clipHeight = bmp.getHeight();
		}
		if ( x == 999 ) {
			// The shift binds looser than the minus, so this is (canvas - bitmap) / 2. For
			// example, 480 and 100 give 190.
			x = c.getWidth()-bmp.getWidth() >> 1;
		}
		if ( y == 999 ) {
			y = c.getHeight()-bmp.getHeight() >> 1;
		}
		// Sets the clip and draws, then resets to the full canvas through clipRect's
		// restore-and-save.
		clipRect(c,x,y,clipWidth,clipHeight);
		// 20 sets none of the bits 1, 2, 8 or 32, so the bitmap is drawn top-left at the shifted
		// point.
		drawAligned(c, bmp, x-clipX, y-clipY, 20, paint);
		clipRect(c,0,0,c.getWidth(),c.getHeight());
	}


}
