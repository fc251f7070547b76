package tordevia.ensdf;

import tordevia.base.BaseControl;

/**
 * <p>Title: SDS2XDX</p>
 * <p>Description: An ENSDF value and its uncertainty (in units of the last digits) as strings
 * and as numbers, e.g. "0.0123" "15" is 0.0123 +- 0.0015.</p>
 */

public class SDS2XDX {

	private String s = "";
	private String ds = "";
	private double x = 0;
	private double dx = 0;
	/**
	 * The limit is copied from BaseControl when the object is made; later changes there do not
	 * reach this object.
	 */
	private int errorLimit = BaseControl.errorLimit;

	public SDS2XDX() {
	}

	/**
	 * Reads the numbers from the strings. A value that is not a number gives 0; an uncertainty
	 * that is missing, blank or not a number gives 0.
	 */
	public SDS2XDX(String s, String ds) {
		this.s = (s == null) ? "" : s.trim();
		this.ds = (ds == null) ? "" : ds.trim();
		convst c = new convst(this.s);
		x = c.canConvert() ? c.x() : 0;
		dx = 0;
		// ds is in units of the value's last digits, so convdelta needs both strings. For example,
		// "0.0123" "15" gives 0.0015.
		if (c.canConvert() && this.ds.length() > 0) {
			try {
				convdelta cd = new convdelta(this.s, this.ds);
				if (cd.canConvert()) {
					dx = Math.abs(cd.dx());
				}
			} catch (Exception e) {
				dx = 0;
			}
		}
	}

	/**
	 * Error limit for the strings made by setValues, divided and multiply.
	 */
	public void setErrorLimit(int errorLimit) {
		this.errorLimit = errorLimit;
	}

	/**
	 * Sets the numbers and makes the strings as XDX2SDS does with the error limit.
	 */
	public void setValues(double x, double dx) {
		this.x = x;
		this.dx = dx;
		XDX2SDS xs = new XDX2SDS(x, dx, errorLimit);
		s = xs.s();
		ds = xs.ds();
	}

	public String s() {
		return s;
	}

	public String ds() {
		return ds;
	}

	public double x() {
		return x;
	}

	/**
	 * Same as x().
	 */
	public double X() {
		return x;
	}

	public double dx() {
		return dx;
	}

	/**
	 * This value divided by another; relative uncertainties added in quadrature.
	 */
	public SDS2XDX divided(SDS2XDX other) {
		// A zero divisor gives infinite or NaN numbers, which XDX2SDS writes as "Infinity" or
		// "NaN". For example, 10(1)/5(0.5) gives q=2, d1=0.2, d2=0.2, and an uncertainty of 0.283.
		double q = x / other.x;
		double d1 = dx / other.x;
		double d2 = x * other.dx / (other.x * other.x);
		SDS2XDX out = new SDS2XDX();
		out.setErrorLimit(errorLimit);
		out.setValues(q, Math.sqrt(d1 * d1 + d2 * d2));
		return out;
	}

	/**
	 * This value times a factor; the uncertainty is scaled too.
	 */
	public SDS2XDX multiply(float f) {
		SDS2XDX out = new SDS2XDX();
		out.setErrorLimit(errorLimit);
		// The absolute value keeps the uncertainty positive for a negative factor.
		out.setValues(x * f, Math.abs(dx * f));
		return out;
	}
}
