package tordevia.check;

/**
 * Recommended upper limits (RUL) of reduced transition strengths in W.u.: isovector for E1 and
 * M1-M4, isoscalar for E2-E4. None are given below A=6.
 */
public class RUL {
	private static final String[] TYPES = { "E1", "E2", "E3", "E4", "M1", "M2", "M3", "M4" };

	// rows: A=6-44, A=45-150, A=151 and up; -1 where no limit is given
	private static final float[][] LIMITS = {
		{ 0.3f, 100, 100, -1, 10, 3, 10, -1 },
		{ 0.01f, 300, 100, 100, 3, 1, 10, 30 },
		{ 0.01f, 1000, 100, -1, 2, 1, 10, 10 } };

	/**
	 * @return the RULs in force for mass A and type such as "E2"; empty when there are none.
	 */
	public static float[] getRULs(int A, String type) {
		String t = type.trim().toUpperCase();
		int row = -1;
		// Row bounds are inclusive at 6, 45 and 151. A below 6 leaves row at -1, so the loop does
		// not run and the result is empty.
		if (A >= 151) {
			row = 2;
		} else if (A >= 45) {
			row = 1;
		} else if (A >= 6) {
			row = 0;
		}
		for (int i = 0; i < TYPES.length && row >= 0; i++) {
			// The -1 entries count as "no limit". For example, E4 at A=30 gives an empty array,
			// while E2 at A=100 gives {300}.
			if (TYPES[i].equals(t) && LIMITS[row][i] > 0) {
				return new float[] { LIMITS[row][i] };
			}
		}
		return new float[0];
	}

	/**
	 * @return the first RUL in force, or -1 when there is none.
	 */
	public static float getRUL(int A, String type) {
		float[] ruls = getRULs(A, type);
		if (ruls.length == 0) {
			return -1;
		}
		return ruls[0];
	}
}
