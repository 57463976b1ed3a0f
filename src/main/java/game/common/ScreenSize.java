package game.common;

import com.evtano.fruitlinks.GameAssets;

/**
 * Values are copied from GameAssets when the class initializes and are never refreshed.
 */
public class ScreenSize {

	/**
	 * Static screen width in pixels
	 */
	public static int screenWidth = GameAssets.screenWidth;

	/**
	 * Static screen height in pixels
	 */
	public static int screenHeight = GameAssets.screenHeight;
}
