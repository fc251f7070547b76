package tordevia.ensdf;

/**
 * One conversion coefficient of a BrIcc listing, with its uncertainty.
 */
public class ICC {
	public double x = 0;
	public double dx = 0;
	private String s = "";

	/**
	 * @param s the coefficient as listed, e.g. "1.23E-2".
	 * @param ds its absolute uncertainty as listed.
	 */
	public ICC(String s, String ds) {
		// s must not be null. The value is taken as convst gives it, while an uncertainty that
		// cannot be converted falls back to 0.
		this.s = s.trim();
		x = new convst(this.s).x();
		convst c = new convst(ds);
		dx = c.canConvert() ? c.x() : 0;
	}

	public double x() {
		return x;
	}

	public String s() {
		return s;
	}
}
