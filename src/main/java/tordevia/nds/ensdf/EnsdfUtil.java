package tordevia.nds.ensdf;

import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import tordevia.ensdf.ENSDF;
import tordevia.ensdf.FindValue;
import tordevia.ensdf.Gamma;
import tordevia.nds.util.Str;

/**
 * Static helpers for ENSDF records: sorting, reading values from comments, writing fields of a
 * gamma record line and comment notation.
 */
public class EnsdfUtil {

	/** A number such as 12.3, .5, -1.2E-3. */
	private static final Pattern NUMBER = Pattern.compile("[-+]?(\\d+\\.?\\d*|\\.\\d+)([Ee][-+]?\\d+)?");

	/**
	 * Sorts the gammas by energy (EF) in place; equal energies keep their order.
	 */
	public static void sortRecordsByEnergy(Vector<Gamma> gammasV) {
		// Clear and addAll sort the caller's own Vector in place.
		Vector<Gamma> sortedV = ENSDF.sortRecords(gammasV);
		gammasV.clear();
		gammasV.addAll(sortedV);
	}

	/**
	 * Finds "name=value {Iunc}" in the gamma's comment lines (text from column 10, lines joined
	 * by a blank), e.g. "Ice(K)=12.3 {I5}" gives "12.3" "5". The name is matched ignoring case.
	 * Empty FindValue when not found.
	 */
	public static FindValue findValueInCommentByName(Gamma g, String name) {
		if (g == null || name == null || name.trim().isEmpty()) {
			return new FindValue();
		}
		StringBuilder sb = new StringBuilder();
		for (String line : g.commentLinesV()) {
			// Padding keeps substring(9) from throwing on lines shorter than 10 columns.
			String s = Str.fixLineLength(line, 80).substring(9).trim();
			// Joining with one blank lets a value continue onto the next line; blanks around '='
			// are skipped below.
			if (sb.length() > 0) {
				sb.append(' ');
			}
			sb.append(s);
		}
		String text = sb.toString();
		String key = name.trim();
		int n = key.length();
		for (int i = 0; i + n <= text.length(); i++) {
			if (!text.regionMatches(true, i, key, 0, n)) {
				continue;
			}
			// The name must not follow a letter or digit, so "KC" is not found inside "EKC".
			if (i > 0 && Character.isLetterOrDigit(text.charAt(i - 1))) {
				continue;
			}
			int p = skipBlanks(text, i + n);
			// After the name, only blanks and '=' may come, so "Ice(K)X=" does not match "Ice(K)".
			if (p >= text.length() || text.charAt(p) != '=') {
				continue;
			}
			p = skipBlanks(text, p + 1);
			Matcher m = NUMBER.matcher(text);
			m.region(p, text.length());
			// When no number follows, the search goes on to later places where the name occurs.
			if (!m.lookingAt()) {
				continue;
			}
			String s = m.group();
			String ds = "";
			p = skipBlanks(text, m.end());
			// "{I" must follow the number after only blanks and is matched with case. Without it,
			// or without a closing '}', ds is "".
			if (text.startsWith("{I", p)) {
				int q = text.indexOf('}', p);
				if (q > p) {
					ds = text.substring(p + 2, q).trim();
				}
			}
			// The first place that gives a number wins.
			return new FindValue(s, ds);
		}
		return new FindValue();
	}

	private static int skipBlanks(String s, int p) {
		while (p < s.length() && s.charAt(p) == ' ') {
			p++;
		}
		return p;
	}

	/**
	 * Writes CC into columns 56-62 and DCC into 63-64.
	 */
	public static String replaceCCOfGammaLine(String line, String cc, String dcc) {
		line = replaceField(line, 55, 62, cc);
		return replaceField(line, 62, 64, dcc);
	}

	/**
	 * Writes TI into columns 65-74 and DTI into 75-76.
	 */
	public static String replaceTIOfGammaLine(String line, String ti, String dti) {
		line = replaceField(line, 64, 74, ti);
		return replaceField(line, 74, 76, dti);
	}

	/**
	 * Writes the multipolarity into columns 32-41.
	 */
	public static String replaceMULTOfGammaLine(String line, String m) {
		return replaceField(line, 31, 41, m);
	}

	/**
	 * Writes MR into columns 42-49 and DMR into 50-55.
	 */
	public static String replaceMROfGammaLine(String line, String mr, String dmr) {
		line = replaceField(line, 41, 49, mr);
		return replaceField(line, 49, 55, dmr);
	}

	/**
	 * Pads the line to 80 columns and writes the trimmed value left-justified into the columns
	 * [start, end) (0-based); a blank value blanks them, a longer one is cut.
	 */
	private static String replaceField(String line, int start, int end, String value) {
		String s = Str.fixLineLength(line == null ? "" : line, 80);
		String v = (value == null) ? "" : value.trim();
		// Start and end are 0-based with end at most 80, and the field width is end-start, e.g. 7
		// for CC and 2 for DCC.
		return s.substring(0, start) + Str.fixLineLength(v, end - start) + s.substring(end);
	}

	/**
	 * Columns 6-8 of the line, e.g. "  G", "S G", " cG".
	 */
	public static String getENSDFLineType(String line) {
		// A null line gives three blanks.
		return Str.fixLineLength(line == null ? "" : line, 80).substring(5, 8);
	}

	/**
	 * The value in comment notation: "name=s {Ids}", e.g. "0.0123 {I12}" without a name,
	 * "MR=1.2 {I+12-10}"; just s when ds is empty.
	 */
	public static String printValueAsComment(String name, String s, String ds) {
		String out = "";
		// A null or blank name gives no "name=" prefix.
		if (name != null && !name.trim().isEmpty()) {
			out = name.trim() + "=";
		}
		out += (s == null) ? "" : s.trim();
		if (ds != null && !ds.trim().isEmpty()) {
			out += " {I" + ds.trim() + "}";
		}
		return out;
	}
}
