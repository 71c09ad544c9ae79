/*
 * Static helpers over one shared Random.
 */
package oms.mmc.util;

import java.util.Random;

public class RandomUtils {
	private static Random random = new Random();

	public static int nextInt(int range) {
		// Returns 0 to range-1; range must be positive, or Random throws IllegalArgumentException.
		return random.nextInt(range);
	}

	/**
	 * 从min到max之间取一个随机的long值
	 * 
	 * @param min
	 * @param max
	 * @return
	 */
	public static long nextLongInRange(long min, long max) {
		return Math.abs(random.nextLong() % (max - min)) + min;
	}
}
