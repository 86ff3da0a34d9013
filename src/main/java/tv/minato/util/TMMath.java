/*
 * Gives the cosine of an angle in degrees by converting it to radians first.
 */
package tv.minato.util;

public class TMMath {
	private TMMath() {
	}

	public static double cosByDegree(double degree) {
		return Math.cos(Math.toRadians(degree));
	}
}
