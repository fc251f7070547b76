package tordevia.nds.util;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.PrintWriter;
import java.math.BigDecimal;
import java.util.Vector;

/**
 * String and text-file helpers.
 */
public class Str {

	/**
	 * Reads a text file into its lines.
	 */
	public static Vector<String> readFile(File f) throws IOException {
		Vector<String> linesV = new Vector<String>();
		BufferedReader in = new BufferedReader(new FileReader(f));
		String line;
		while ((line = in.readLine()) != null) {
			linesV.add(line);
		}
		in.close();
		return linesV;
	}

	/**
	 * Writes each line followed by a newline.
	 */
	public static void write(PrintWriter out, Vector<String> linesV) {
		for (String line : linesV) {
			// Always writes "\n", whatever the platform's line separator is.
			out.write(line + "\n");
		}
		out.flush();
	}

	/**
	 * Pads the line with blanks, or cuts it, to the given length.
	 */
	public static String fixLineLength(String line, int len) {
		// A line of exactly len comes back whole, and a longer one loses its tail.
		if (line.length() >= len) {
			return line.substring(0, len);
		}
		StringBuilder sb = new StringBuilder(line);
		while (sb.length() < len) {
			sb.append(' ');
		}
		return sb.toString();
	}

	public static boolean isInteger(String s) {
		try {
			// The text is trimmed first, so " 12 " counts. A null makes trim() throw inside the
			// try and gives false.
			Integer.parseInt(s.trim());
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	public static boolean isNumeric(String s) {
		try {
			// Double.parseDouble also takes "NaN", "Infinity" and a trailing 'd' or 'f' as
			// numbers.
			Double.parseDouble(s.trim());
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * Drops the brackets ( ) [ ] from a multipolarity, e.g. "[M1+E2]" gives "M1+E2".
	 */
	public static String removeAllBrackets(String s) {
		return s.replaceAll("[\\(\\)\\[\\]]", "");
	}

	/**
	 * Removes the trailing blanks.
	 */
	public static String rtrim(String s) {
		int n = s.length();
		// Only ' ' is removed; tabs and other white space stay.
		while (n > 0 && s.charAt(n - 1) == ' ') {
			n--;
		}
		return s.substring(0, n);
	}

	/**
	 * Rounds a number to n digits after the dot, e.g. ("1.2345", 1) gives "1.2".
	 */
	public static String roundToNDigitsAfterDot(String s, int n) {
		try {
			// Half-up rounding: "1.25" at 1 gives "1.3". toPlainString keeps the exponent out, so
			// "1E+3" at 0 gives "1000". Text that is not a number comes back as given.
			return new BigDecimal(s.trim()).setScale(n, BigDecimal.ROUND_HALF_UP).toPlainString();
		} catch (Exception e) {
			return s;
		}
	}

	/**
	 * Right-trims each line.
	 */
	public static Vector<String> trimV(Vector<String> linesV) {
		Vector<String> out = new Vector<String>();
		for (String line : linesV) {
			out.add(rtrim(line));
		}
		return out;
	}

	/**
	 * The path without its extension: ".../Cards.mrg" gives ".../Cards".
	 */
	public static String fileNamePrefix(String path) {
		int p = path.lastIndexOf('.');
		// The dot must lie after the first character of the last path part. So a dot in a folder
		// name, or a name starting with a dot such as ".../.cfg", keeps the path whole.
		int sep = Math.max(path.lastIndexOf('/'), path.lastIndexOf('\\'));
		if (p > sep + 1) {
			return path.substring(0, p);
		}
		return path;
	}

	/**
	 * Wraps a text into 80-column ENSDF records: NUCID in columns 1-5, blank column 6 on the
	 * first line and '2', '3', ... on the continuations, the type (e.g. "DG") in columns 7-8
	 * and the text from column 10.
	 */
	public static Vector<String> makeENSDFLines(String nucid, String type, String text) {
		Vector<String> linesV = new Vector<String>();
		String rest = text.trim();
		int n = 1;
		// Empty or all-blank text gives no records.
		while (rest.length() > 0) {
			String s = rest;
			// 71 = 80 columns less the 9-column prefix. The cut is at the last blank at or before
			// index 71, and that blank goes to the next record. A word with no blank in the first
			// 72 characters is cut hard at 71.
			if (s.length() > 71) {
				int p = s.lastIndexOf(' ', 71);
				if (p <= 0) {
					p = 71;
				}
				s = rest.substring(0, p);
			}
			rest = rest.substring(s.length()).trim();
			// Continuations are marked with Character.forDigit, which gives lowercase letters: n=2
			// gives '2', n=10 gives 'a', and n=36 wraps back to '0'.
			char c = (n == 1) ? ' ' : Character.forDigit(n % 36, 36);
			// The prefix is 5 + 1 + 2 + 1 = 9 characters, so the text starts in column 10.
			String prefix = fixLineLength(nucid, 5) + c + fixLineLength(type, 2) + " ";
			linesV.add(fixLineLength(prefix + s.trim(), 80));
			n++;
		}
		return linesV;
	}
}
