/*
 * Turns an uncertainty written in units of the value's last digit (the second string) into an
 * absolute double, scaled by the decimal places and any exponent of the value string (the first).
 * If either string is blank, nothing is parsed; on a parse failure the result stays -1 and
 * canConvert() is false.
 */
package tordevia.ensdf;

/**
 * <p>Title: ConvDeltaed</p>
 * <p>Description: Converts a delta field to a double!</p>
 */

class convdelta {

	double ddelta = -1d;
	boolean bddelta = false; // canConvert?


	public convdelta(String st, String dst) {
		if ((st.trim().length() > 0) && (dst.trim().length() > 0)) {
			String sst = st.toLowerCase().trim();
			try {
				double x = Double.parseDouble(sst);
				double dx = Double.parseDouble(dst);
				int id = sst.indexOf(".");
				int ie = sst.indexOf("e");
				int il = sst.length();
				if (ie > 0) {
					il = ie;
				}
				double multiplier = 1d;
				// Example: "1.23e2" with "5" gives multiplier 123/1.23 = 100 and il = 4, so the
				// result is 100 * 5 * 10^-(4-1-1) = 5.
				if ((ie > 0) && (x != -1d)) {
					double xx = Double.parseDouble(sst.substring(0, ie));
					multiplier = x / xx;
				}
				if (id < 0) {
					this.ddelta = multiplier * dx;
				} else {
					// st known to have decimal

					this.ddelta = multiplier * dx * Math.pow(10, -(il - id - 1));
				}
				this.bddelta = true;
			} catch (NumberFormatException ex) {
				this.ddelta = -1d;
				this.bddelta = false;
			}
		}
	}

	public double DX() {
		return this.ddelta;
	}

	public double dx() {
		return this.ddelta;
	}

	public boolean canConvert() {
		return this.bddelta;
	}
}
