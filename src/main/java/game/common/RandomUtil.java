/*
 * Static helpers reduce one shared generator's ints by remainder into a range.
 */
package game.common;

import java.util.Random;

/**
 * 
 * Miscellaneous Random utility functions.
 */
public class RandomUtil {


	static Random random = new Random();
	public static int randomNonNegative(int range) {
		return Math.abs(random.nextInt()%range);
	}
	
	public static int randomSigned(int range) {
		// Sign follows the drawn int, so results run from -(range-1) to range-1.
		return random.nextInt()%range;
	}
	
}
