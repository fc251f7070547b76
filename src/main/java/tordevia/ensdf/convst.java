package tordevia.ensdf;

/**
 * <p>Title: ConvST</p>
 * <p>Description: Converts a string field to a double.</p>
 */

class convst {

	boolean bx;
	double x;

	/**
	 * Unparsable text gives x = -1 and canConvert() false, so check canConvert() before trusting
	 * -1.
	 */
	public convst(String st) {
		String sst = st.toLowerCase().trim();
			try {
				this.x = Double.parseDouble(sst);
				this.bx = true;
			} catch (NumberFormatException ex) {
				this.x = -1d;
				this.bx = false;
			}
	}

	public double X() {
		return this.x;
	}

	public double x() {
		return this.x;
	}

	public boolean canConvert() {
		return this.bx;
	}
}
