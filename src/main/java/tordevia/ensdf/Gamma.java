package tordevia.ensdf;

import java.util.HashMap;
import java.util.Vector;

import tordevia.nds.util.Str;

/**
 * <p>Title: Gamma</p>
 * <p>Description: An ENSDF gamma record with its continuation and comment lines. Record columns
 * (1-based): E 10-19, DE 20-21, RI 22-29, DRI 30-31, M 32-41, MR 42-49, DMR 50-55, CC 56-62,
 * DCC 63-64, TI 65-74, DTI 75-76, flag 77.</p>
 */

public class Gamma {

	private String recordLine = "";
	private Vector<String> commentLinesV = new Vector<String>();
	private HashMap<String, Vector<ContRecord>> contRecordsVMap = new HashMap<String, Vector<ContRecord>>();

	private String es = "", des = "", ris = "", dris = "", ms = "", mrs = "", dmrs = "";
	private String ccs = "", dccs = "", flag = "";
	private Nucleus nucleus = new Nucleus("");

	private String ils = "";
	private int ili = -1;
	private int fli = -1;

	public Gamma() {
	}

	/**
	 * @param linesV the record line first, then its continuation lines (column 6 non-blank,
	 * column 7 blank) and comment lines (column 7 non-blank).
	 */
	public void setValues(Vector<String> linesV) {
		// Reset so a reused Gamma keeps no old comments, fields or placement. ENSDF sets ILS, ILI
		// and FLI after this.
		commentLinesV = new Vector<String>();
		contRecordsVMap = new HashMap<String, Vector<ContRecord>>();
		ils = "";
		ili = -1;
		fli = -1;
		recordLine = linesV.get(0);
		// Padding to 80 columns keeps the fixed-column substrings from throwing on short lines.
		setFields(Str.fixLineLength(recordLine, 80));
		for (int i = 1; i < linesV.size(); i++) {
			String line = linesV.get(i);
			String s = Str.fixLineLength(line, 80);
			// Column 7 is checked first, so a line with both columns 6 and 7 non-blank counts as a
			// comment.
			if (s.charAt(6) != ' ') {
				commentLinesV.add(line);
			} else if (s.charAt(5) != ' ') {
				// Continuation fields start in column 10.
				readContFields(s.substring(9));
			}
		}
	}

	/**
	 * Reads the record fields from the 80-column record line.
	 */
	private void setFields(String s) {
		// The NUCID is taken from columns 1-5 of the record line.
		nucleus = new Nucleus(s.substring(0, 5));
		es = s.substring(9, 19).trim();
		des = s.substring(19, 21).trim();
		ris = s.substring(21, 29).trim();
		dris = s.substring(29, 31).trim();
		ms = s.substring(31, 41).trim();
		mrs = s.substring(41, 49).trim();
		dmrs = s.substring(49, 55).trim();
		ccs = s.substring(55, 62).trim();
		dccs = s.substring(62, 64).trim();
		// Only column 77 is read; TI and DTI in columns 65-76 are not kept as fields.
		flag = s.substring(76, 77).trim();
	}

	/**
	 * Reads the '$'-separated fields of a continuation record.
	 */
	private void readContFields(String text) {
		// Empty pieces, such as the one after a trailing '$', are skipped.
		String[] fields = text.split("\\$");
		for (String f : fields) {
			if (f.trim().isEmpty()) {
				continue;
			}
			ContRecord cr = new ContRecord(f);
			String name = cr.name();
			// A field with no name before its value is dropped.
			if (name.isEmpty()) {
				continue;
			}
			// A repeated name keeps all its fields in file order; EKCS and DEKCS use the first
			// one.
			Vector<ContRecord> v = contRecordsVMap.get(name);
			if (v == null) {
				v = new Vector<ContRecord>();
				contRecordsVMap.put(name, v);
			}
			v.add(cr);
		}
	}

	public String ES() {
		return es;
	}

	public String DES() {
		return des;
	}

	/**
	 * The energy as a number, 0 when it is not numeric.
	 */
	public float EF() {
		// A non-numeric energy gives 0, so such gammas sort first.
		if (Str.isNumeric(es)) {
			return Float.parseFloat(es);
		}
		return 0;
	}

	public String RIS() {
		return ris;
	}

	public String DRIS() {
		return dris;
	}

	public String MS() {
		return ms;
	}

	public String MRS() {
		return mrs;
	}

	public String DMRS() {
		return dmrs;
	}

	public String CCS() {
		return ccs;
	}

	public String DCCS() {
		return dccs;
	}

	/**
	 * The CC as a number, 0 when it is blank or not numeric.
	 */
	public float CCF() {
		if (Str.isNumeric(ccs)) {
			return Float.parseFloat(ccs);
		}
		return 0;
	}

	/**
	 * Value of the first EKC= continuation field, "" when there is none.
	 */
	public String EKCS() {
		// The key is upper case because name() upper-cases, so "ekc=" is found too.
		Vector<ContRecord> v = contRecordsVMap.get("EKC");
		if (v == null || v.isEmpty()) {
			return "";
		}
		return v.get(0).s();
	}

	/**
	 * Uncertainty of the first EKC= continuation field, "" when there is none.
	 */
	public String DEKCS() {
		Vector<ContRecord> v = contRecordsVMap.get("EKC");
		if (v == null || v.isEmpty()) {
			return "";
		}
		return v.get(0).ds();
	}

	/**
	 * Column 77.
	 */
	public String flag() {
		return flag;
	}

	/**
	 * Energy string of the initial level, "" for an unplaced gamma.
	 */
	public String ILS() {
		return ils;
	}

	/**
	 * Index of the initial level in its data set, -1 when none.
	 */
	public int ILI() {
		return ili;
	}

	/**
	 * Index of the final level in its data set, -1 when none.
	 */
	public int FLI() {
		return fli;
	}

	void setILS(String s) {
		ils = s;
	}

	void setILI(int i) {
		ili = i;
	}

	void setFLI(int i) {
		fli = i;
	}

	/**
	 * Continuation fields by upper-case name, e.g. "EKC", "KC", "EL1C".
	 */
	public HashMap<String, Vector<ContRecord>> contRecordsVMap() {
		return contRecordsVMap;
	}

	/**
	 * The record line as it was given.
	 */
	public String recordLine() {
		return recordLine;
	}

	/**
	 * The comment lines (column 7 non-blank) as they were given.
	 */
	public Vector<String> commentLinesV() {
		return commentLinesV;
	}

	public Nucleus nucleus() {
		return nucleus;
	}
}
