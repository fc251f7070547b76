package tordevia.ensdf;

/**
 * <p>Title: XRef</p>
 * <p>Description: This class is used to check the XREF field of the ENSDF.
 * It holds the data set ID, its old and new tags, and flags for the kind of
 * reaction or decay named in the data set ID.</p>
 */

public class XRef {

	private String dsid = "";
	private String dsid0 = "";
	private String oldTag;
	private String newTag;

	private boolean isNG = false;
	private boolean isNNpG = false;
	private boolean isNR = false;
	private boolean isDecay = false;
	private boolean isITDecay = false;
	private boolean isECBPDecay = false;
	private boolean isBMDecay = false;
	private boolean isPDecay = false;
	private boolean isADecay;
	private boolean isSFDecay = false;
	private boolean isHIR;

	public XRef() {
		this.isADecay = false;
		this.isHIR = false;
	}

	public void setValues(String soldtag, String snewtag, String sdsid) {
		this.dsid = sdsid;
		this.dsid0 = this.dsid;
		// The break search scans only indices 0 to 29, but brackets are still counted up to index
		// 30 first; a space, colon or comma outside brackets wins over one inside. With no usable
		// break, the ID is cut after character 30.
		if (this.dsid.trim().length() > 30) {
			// find a break point (space, colon or comma) within the first 30 characters,
			// preferably one outside of brackets
			String s = this.dsid.trim();
			int ibreakBest = -1;
			int ibreakAlt = -1;
			int ibreak = -1;

			int nbrackets = 0;
			for (int i = 0; i < s.length(); i++) {
				char c = s.charAt(i);
				if (c == '(')
					nbrackets++;
				if (c == ')')
					nbrackets--;
				if (i >= 30)
					break;
				if ((c == ' ' || c == ':' || c == ','))
					if (nbrackets == 0)
						ibreakBest = i;
					else
						ibreakAlt = i;
			}
			// determine break point
			ibreak = -1;
			// A break at index 0 is rejected, so the shortened ID never comes out empty from a
			// leading separator.
			if ((ibreakBest > 0) && (s.substring(0, ibreakBest).trim().length() > 0)) {
				ibreak = ibreakBest;
			} else if ((ibreakAlt > 0)
					&& (s.substring(0, ibreakAlt).trim().length() > 0)) {
				ibreak = ibreakAlt;
			} else {
				ibreak = 29;
			}
			// shortened data set ID
			this.dsid0 = s.substring(0, ibreak + 1).trim();
		}
		this.oldTag = soldtag;
		this.newTag = snewtag;
		// Look for certain keywords
		if (this.dsid.toUpperCase().indexOf("(N,G)") > 0)
			this.isNG = true;
		if (this.dsid.toUpperCase().indexOf("(N,N'G)") > 0)
			this.isNNpG = true;
		// "(N" also matches "(N,G)" and "(N,N'G)", so isNR is true whenever isNG or isNNpG is.
		if (this.dsid.toUpperCase().indexOf("(N") > 0)
			this.isNR = true;
		if (this.dsid.toUpperCase().indexOf("B- DECAY") > 0)
			this.isBMDecay = true;
		if (this.dsid.toUpperCase().indexOf("B-N DECAY") > 0)
			this.isBMDecay = true;
		if (this.dsid.toUpperCase().indexOf("B+ DECAY") > 0)
			this.isECBPDecay = true;
		if (this.dsid.toUpperCase().indexOf("EC DECAY") > 0)
			this.isECBPDecay = true;
		if (this.dsid.toUpperCase().indexOf("EC+B+ DECAY") > 0)
			this.isECBPDecay = true;
		if (this.dsid.toUpperCase().indexOf("ECP DECAY") > 0)
			this.isECBPDecay = true;
		if (this.dsid.toUpperCase().indexOf("IT DECAY") > 0)
			this.isITDecay = true;
		// "A DECAY" and "P DECAY" are plain substrings, so "EC+B+ DECAY" sets isPDecay and "ECP
		// DECAY" sets isPDecay too.
		if (this.dsid.toUpperCase().indexOf("A DECAY") > 0)
			this.isADecay = true;
		if (this.dsid.toUpperCase().indexOf("P DECAY") > 0)
			this.isPDecay = true;
		if (this.dsid.toUpperCase().indexOf("SF DECAY") > 0)
			this.isSFDecay = true;
		// Any ID containing "DECAY" past the first character sets isDecay, including every
		// specific decay above.
		if (this.dsid.toUpperCase().indexOf("DECAY") > 0)
			this.isDecay = true;
	}

	public String DSId() {
		return this.dsid;
	}

	public String DSId0() {
		return this.dsid0;
	}

	public String newTag() {
		return this.newTag;
	}

	/**
	 * tag() returns the new tag, same as newTag().
	 */
	public String tag() {
		return this.newTag;
	}

	public String oldTag() {
		return this.oldTag;
	}

	public boolean isDecay() {
		return this.isDecay;
	}

	public boolean isITDecay() {
		return this.isITDecay;
	}

	public boolean isBMDecay() {
		return this.isBMDecay;
	}

	public boolean isECBPDecay() {
		return this.isECBPDecay;
	}

	public boolean isPDecay() {
		return this.isPDecay;
	}

	public boolean isADecay() {
		return this.isADecay;
	}

	public boolean isSFDecay() {
		return this.isSFDecay;
	}

	/**
	 * Whether the data set ID names a neutron-induced reaction.
	 * @return
	 */
	public boolean isNR() {
		return this.isNR;
	}

	/**
	 * Whether the data set ID names an (N,G) reaction.
	 * @return
	 */
	public boolean isNG() {
		return this.isNG;
	}

	/**
	 * Whether the data set ID names an (N,N'G) reaction.
	 * @return
	 */
	public boolean isNNpG() {
		return this.isNNpG;
	}

}
