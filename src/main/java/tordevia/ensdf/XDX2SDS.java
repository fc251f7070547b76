package tordevia.ensdf;

import java.math.BigDecimal;
import java.math.MathContext;
import java.math.RoundingMode;

import tordevia.base.BaseControl;

/**
 * <p>Title: XDX2SDS</p>
 * <p>Description: Writes a value and its uncertainty as ENSDF strings: the value rounded so that
 * its uncertainty, in units of the last digits, is at most the error limit, e.g. 0.1234(35) with
 * limit 35 gives "0.1234" "35" and with limit 25 gives "0.123" "4".</p>
 */

public class XDX2SDS {

	/** Longest plain value kept as it is (the width of the CC field). */
	static final int MAX_PLAIN_LENGTH = 7;

	private String s = "";
	private String dsu = "";
	private String dsl = "";

	/**
	 * Symmetric uncertainty, rounded with BaseControl.errorLimit.
	 */
	public XDX2SDS(double x, double dx) {
		this(x, dx, BaseControl.errorLimit);
	}

	/**
	 * Symmetric uncertainty, rounded with the given error limit.
	 */
	public XDX2SDS(double x, double dx, int errorLimit) {
		// Zero, a negative value, NaN (since !(NaN > 0) holds) and infinity all mean no
		// uncertainty.
		if (!(dx > 0) || Double.isInfinite(dx)) {
			s = noUncertainty(x);
			return;
		}
		// For example, dx=0.0035 with limit 35 gives n=4 and d=35, while limit 25 gives n=3 and
		// d=4.
		int n = digitsAfterDot(dx, errorLimit);
		long d = roundScaled(dx, n);
		// an uncertainty ending in 0 loses that digit: 1.14(30) is written 1.14(3)
		while (n > 0 && d >= 10 && d % 10 == 0) {
			n--;
			d /= 10;
		}
		s = format(x, n);
		dsu = String.valueOf(d);
		dsl = dsu;
	}

	/**
	 * Asymmetric uncertainties (upper, lower), rounded with BaseControl.errorLimit: the precision is
	 * the one at which both rounded uncertainties are within the limit.
	 */
	public XDX2SDS(double x, double dxu, double dxl) {
		int errorLimit = BaseControl.errorLimit;
		boolean goodU = dxu > 0 && !Double.isInfinite(dxu);
		boolean goodL = dxl > 0 && !Double.isInfinite(dxl);
		if (!goodU && !goodL) {
			s = noUncertainty(x);
			return;
		}
		// The smaller n is the coarser precision, which keeps both rounded uncertainties within
		// the limit.
		int n = Integer.MAX_VALUE;
		if (goodU) {
			n = Math.min(n, digitsAfterDot(dxu, errorLimit));
		}
		if (goodL) {
			n = Math.min(n, digitsAfterDot(dxl, errorLimit));
		}
		long du = goodU ? roundScaled(dxu, n) : 0;
		long dl = goodL ? roundScaled(dxl, n) : 0;
		// A zero is dropped only when both sides end in 0; a missing side counts as 0.
		while (n > 0 && du % 10 == 0 && dl % 10 == 0 && Math.max(du, dl) >= 10) {
			n--;
			du /= 10;
			dl /= 10;
		}
		s = format(x, n);
		dsu = goodU ? String.valueOf(du) : "";
		dsl = goodL ? String.valueOf(dl) : "";
	}

	public String s() {
		return s;
	}

	/**
	 * The uncertainty; "+u-l" when the upper and lower ones differ.
	 */
	public String ds() {
		if (dsu.equals(dsl)) {
			return dsu;
		}
		return "+" + dsu + "-" + dsl;
	}

	public String dsu() {
		return dsu;
	}

	public String dsl() {
		return dsl;
	}

	/**
	 * Largest number of digits after the dot at which the rounded uncertainty is within the limit.
	 */
	static int digitsAfterDot(double dx, int errorLimit) {
		// For dx=0.0035, log10 is -2.46, so n0=3. The search starts one place coarser than the
		// leading digit, so the result is at least n0-1 even when the limit is never met. It stops
		// at n0+6.
		int n0 = -(int) Math.floor(Math.log10(dx)); // dx*10^n0 is in [1,10)
		int n = n0 - 1;
		while (n < n0 + 6 && roundScaled(dx, n + 1) <= errorLimit) {
			n++;
		}
		return n;
	}

	/**
	 * x*10^n rounded half up to an integer.
	 */
	static long roundScaled(double x, int n) {
		// BigDecimal.valueOf uses the double's shortest decimal string, so 0.0035 rounds to 4
		// rather than to its binary neighbour. A negative n moves the point left, e.g. 1234 at
		// n=-2 gives 12.
		return BigDecimal.valueOf(x).movePointRight(n).setScale(0, RoundingMode.HALF_UP).longValue();
	}

	/**
	 * The value with 3 significant digits.
	 */
	static String noUncertainty(double x) {
		if (Double.isNaN(x) || Double.isInfinite(x)) {
			return String.valueOf(x);
		}
		if (x == 0) {
			return "0";
		}
		// For example, 0.012345 gives scale 5 and "0.0123". 123456 gives scale -3, which format
		// writes as "1.23E5".
		BigDecimal bd = BigDecimal.valueOf(x).round(new MathContext(3, RoundingMode.HALF_UP));
		return format(x, bd.scale());
	}

	/**
	 * x rounded to n digits after the dot; E notation (the mantissa keeping the same last digit)
	 * when n < 0, or when the plain string is longer than the CC field and E notation is shorter.
	 */
	static String format(double x, int n) {
		if (Double.isNaN(x) || Double.isInfinite(x)) {
			return String.valueOf(x);
		}
		String plain = "";
		if (n >= 0) {
			plain = BigDecimal.valueOf(x).setScale(n, RoundingMode.HALF_UP).toPlainString();
			if (plain.length() <= MAX_PLAIN_LENGTH) {
				return plain;
			}
		}
		BigDecimal scaled = BigDecimal.valueOf(x).movePointRight(n).setScale(0, RoundingMode.HALF_UP);
		String digits = scaled.abs().toPlainString();
		String sign = scaled.signum() < 0 ? "-" : "";
		int len = digits.length();
		// For x=0.000012345 and n=9, the plain string "0.000012345" has 11 characters. The digits
		// are "12345" and exp = 5-1-9 = -5, so the result is "1.2345E-5".
		int exp = len - 1 - n;
		String e = sign + digits.charAt(0);
		if (len > 1) {
			e += "." + digits.substring(1);
		}
		e += "E" + exp;
		// A plain string is kept when E notation is not shorter. For example, 12345.67 at n=2
		// stays "12345.67" rather than "1.234567E4".
		if (n < 0 || e.length() < plain.length()) {
			return e;
		}
		return plain;
	}
}
