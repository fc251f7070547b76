package tordevia.ensdf;

/**
 * <p>Title: FindValue</p>
 * <p>Description: A value and its uncertainty found in a text; both empty when not found.</p>
 */

public class FindValue {

	private String s = "";
	private String ds = "";

	public FindValue() {
	}

	public FindValue(String s, String ds) {
		// A null is stored as "" and both values are trimmed, so callers can test isEmpty().
		this.s = (s == null) ? "" : s.trim();
		this.ds = (ds == null) ? "" : ds.trim();
	}

	public String s() {
		return s;
	}

	public String ds() {
		return ds;
	}
}
