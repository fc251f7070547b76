package tordevia.ensdf;

/**
 * <p>Title: Nucleus</p>
 * <p>Description: The nucleus named by an ENSDF NUCID (columns 1-5): mass number in columns 1-3,
 * element symbol in columns 4-5, e.g. "152SM", " 99TC", "  1H ".</p>
 */

public class Nucleus {

	/** Element symbols in upper case, index = Z. "NN" is the neutron. */
	private static final String[] SYMBOLS = {
		"NN", "H", "HE", "LI", "BE", "B", "C", "N", "O", "F", "NE",
		"NA", "MG", "AL", "SI", "P", "S", "CL", "AR", "K", "CA",
		"SC", "TI", "V", "CR", "MN", "FE", "CO", "NI", "CU", "ZN",
		"GA", "GE", "AS", "SE", "BR", "KR", "RB", "SR", "Y", "ZR",
		"NB", "MO", "TC", "RU", "RH", "PD", "AG", "CD", "IN", "SN",
		"SB", "TE", "I", "XE", "CS", "BA", "LA", "CE", "PR", "ND",
		"PM", "SM", "EU", "GD", "TB", "DY", "HO", "ER", "TM", "YB",
		"LU", "HF", "TA", "W", "RE", "OS", "IR", "PT", "AU", "HG",
		"TL", "PB", "BI", "PO", "AT", "RN", "FR", "RA", "AC", "TH",
		"PA", "U", "NP", "PU", "AM", "CM", "BK", "CF", "ES", "FM",
		"MD", "NO", "LR", "RF", "DB", "SG", "BH", "HS", "MT", "DS",
		"RG", "CN", "NH", "FL", "MC", "LV", "TS", "OG"
	};

	private String nucid = "";
	private String symbol = "";
	private int a = -1;
	private int z = -1;

	/**
	 * @param nucid the NUCID, e.g. "152SM"; only its first 5 columns are read.
	 */
	public Nucleus(String nucid) {
		String s = (nucid == null) ? "" : nucid;
		// Only the first 5 characters are read; the untrimmed NUCID is kept for nameENSDF.
		if (s.length() > 5) {
			s = s.substring(0, 5);
		}
		this.nucid = s;
		// Trimming lets " 99TC" start with its digits.
		s = s.trim();
		int p = 0;
		while (p < s.length() && Character.isDigit(s.charAt(p))) {
			p++;
		}
		// With no leading digits, A stays -1.
		if (p > 0) {
			a = Integer.parseInt(s.substring(0, p));
		}
		// The symbol keeps the case it was written in and is compared in upper case. For example,
		// "152Sm" gives A 152 and Z 62. An unknown symbol leaves Z at -1.
		symbol = s.substring(p).trim();
		String sym = symbol.toUpperCase();
		for (int i = 0; i < SYMBOLS.length; i++) {
			if (SYMBOLS[i].equals(sym)) {
				z = i;
				break;
			}
		}
	}

	/**
	 * Atomic number, or -1 when the element symbol is not known.
	 */
	public int z() {
		return z;
	}

	/**
	 * The 5-column NUCID: mass number right-justified in columns 1-3, symbol in columns 4-5,
	 * e.g. "152SM", "  1H ". An unreadable NUCID is given back as it was.
	 */
	public String nameENSDF() {
		// The NUCID is given back as it was when A is missing or needs more than 3 columns, or
		// when the symbol is empty or longer than 2 characters.
		if (a < 0 || symbol.isEmpty() || symbol.length() > 2 || a > 999) {
			return nucid;
		}
		// For example, A=1 and "H" gives "  1H ". The symbol keeps its original case.
		return String.format("%3d%-2s", a, symbol);
	}
}
