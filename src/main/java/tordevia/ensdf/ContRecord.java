package tordevia.ensdf;

/**
 * <p>Title: ContRecord</p>
 * <p>Description: One "NAME=value unc" field of a continuation record, e.g. "EKC=0.0123 15".
 * The relation may also be &lt;, &gt;, &lt;=, &gt;= or a word such as LT, GT, AP.</p>
 */

public class ContRecord {

	private String name = "";
	private String s = "";
	private String ds = "";

	/**
	 * @param field the text of one field, without the '$' separators.
	 */
	public ContRecord(String field) {
		String f = field.trim();
		String rest = "";
		int p = -1;
		for (int i = 0; i < f.length(); i++) {
			char c = f.charAt(i);
			// The first of '=', '<' or '>' ends the name. For "<=" and ">=", the '=' that follows
			// is skipped below.
			if (c == '=' || c == '<' || c == '>') {
				p = i;
				break;
			}
		}
		// A relation sign in column 0 has no name before it, so such a field is read in the word
		// form instead.
		if (p > 0) {
			name = f.substring(0, p).trim();
			int q = p + 1;
			if (q < f.length() && f.charAt(q) == '=') {
				q++;
			}
			rest = f.substring(q).trim();
		} else {
			// "NAME LT value" form
			String[] t = f.split("\\s+", 3);
			name = t[0];
			if (t.length > 2) {
				rest = t[2];
			}
		}
		// An empty rest splits to {""}, so s becomes "" and ds stays "". The relation is not
		// stored.
		String[] t = rest.split("\\s+", 2);
		s = t[0].trim();
		if (t.length > 1) {
			ds = t[1].trim();
		}
	}

	/**
	 * Field name in upper case, e.g. "EKC".
	 */
	String name() {
		return name.toUpperCase();
	}

	public String s() {
		return s;
	}

	public String ds() {
		return ds;
	}
}
