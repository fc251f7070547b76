package lanlalor.bricc;

import tordevia.ensdf.ICC;
import tordevia.nds.util.Str;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Vector;

/**
 * One gamma entry of a BrIcc listing: its "BRICC ... EGAMMA=" line and what follows it up to the
 * next entry or data set. It holds the Mult and MR as written, the MR BrIcc used, the coefficient
 * table (shell by multipolarity part) and the old and new cards (80-column lines).
 */
public class BriccGammaEntry {
	public Vector<String> linesV = new Vector<String>();
	public String mult = "";
	public float mr = 0;
	public String mrs = "", dmrs = "";
	public Vector<String> multParts = new Vector<String>();
	public Vector<String> oldCardsV = new Vector<String>();
	public Vector<String> newCardsV = new Vector<String>();
	public String oldRecordLine = "", newRecordLine = "";

	private String es = "";
	private Vector<String> columnsV = new Vector<String>();
	// shell ("TOT", "K", "L", ...) -> multipolarity column -> coefficient
	private HashMap<String, LinkedHashMap<String, ICC>> ccMap = new HashMap<String, LinkedHashMap<String, ICC>>();

	//=== the keys of the BRICC line, in the order they are written
	private static final String[] KEYS = {"EGAMMA=", "DEG=", "MULT=", "MR=", "DMR=", "MRUSED="};
	private static final int NONE = 0, OLD = 1, NEW = 2;
	private int section = NONE;

	//======== constructor
	/**
	 * @param briccLine the line that opens the entry ("BRICC  EGAMMA=... MRUSED=...").
	 */
	public BriccGammaEntry(String briccLine) {
		// The opening line is kept as the first entry of linesV, so linesV holds every line of the
		// entry in file order.
		linesV.add(briccLine);
		String[] values = new String[KEYS.length];
		int from = 0;
		int[] starts = new int[KEYS.length];
		for(int i=0; i<KEYS.length; i++) {
			// Each key is searched for only after the end of the last key found. A missing key
			// stays at -1 and does not move the search start.
			int p = briccLine.indexOf(KEYS[i], from);
			starts[i] = p;
			if( p >= 0 ) from = p + KEYS[i].length();
		}
		// Each value runs from its key to the next key found, or to the end of the line.
		for(int i=0; i<KEYS.length; i++) {
			values[i] = "";
			if( starts[i] < 0 ) continue;
			int begin = starts[i] + KEYS[i].length();
			int end = briccLine.length();
			for(int j=i+1; j<KEYS.length; j++) {
				// The value ends at the next key that was found. With "MULT=E2 MR=" and no DMR=,
				// MULT ends at MR= and MR runs to the next key present or to the end of the line.
				if( starts[j] >= begin ) {
					end = starts[j];
					break;
				}
			}
			values[i] = briccLine.substring(begin, end).trim();
		}
		es = values[0];
		mult = values[2];
		mrs = values[3];
		dmrs = values[4];
		// An MRUSED value that is blank or not numeric leaves mr at 0.
		if( Str.isNumeric(values[5]) ) {
			mr = Float.parseFloat(values[5]);
		}
	}

	//======== read one more line of the entry
	void addLine(String line) {
		linesV.add(line);
		String s = line.trim();
		String u = s.toUpperCase();
		if( u.startsWith("OLD CARDS") ) {
			section = OLD;
		} else if( u.startsWith("NEW CARDS") ) {
			section = NEW;
		} else if( section != NONE ) {
			// Once an OLD or NEW CARDS line is seen, every later non-blank line of the entry is
			// taken as a card. A SHELL table has to come before the cards to be read.
			if( s.isEmpty() ) return;
			String card = Str.fixLineLength(line, 80);
			// Columns 6-8 reading "  G" mark the gamma record. If a section holds several such
			// cards, the last one is kept.
			boolean isRecord = card.substring(5,8).equals("  G");
			if( section == OLD ) {
				oldCardsV.add(card);
				if( isRecord ) oldRecordLine = card;
			} else {
				newCardsV.add(card);
				if( isRecord ) newRecordLine = card;
			}
		} else if( u.startsWith("SHELL") ) {
			// A new SHELL header replaces the columns. Rows after it are read against the new
			// header.
			columnsV.clear();
			String[] tokens = s.split("\\s+");
			for(int i=1; i<tokens.length; i++) {
				columnsV.add(tokens[i].toUpperCase());
			}
		} else if( columnsV.size() > 0 && !s.isEmpty() ) {
			// A table row: the shell, then value and uncertainty for each column.
			String[] tokens = s.split("\\s+");
			// One shell token plus a value and an uncertainty per column. With 3 columns a row has
			// 7 tokens; rows of any other length, or with a non-numeric first value, are skipped.
			if( tokens.length != 1 + 2*columnsV.size() || !Str.isNumeric(tokens[1]) ) return;
			LinkedHashMap<String, ICC> row = new LinkedHashMap<String, ICC>();
			for(int i=0; i<columnsV.size(); i++) {
				row.put(columnsV.get(i), new ICC(tokens[1+2*i], tokens[2+2*i]));
			}
			// A later row for the same shell key replaces the earlier one, so "L-TOT" and a later
			// "L" row share one slot.
			ccMap.put(shellKey(tokens[0]), row);
		}
	}

	//======== set the Mult's parts once the entry is read
	void finish() {
		multParts.clear();
		Vector<String> listedV = new Vector<String>();
		for(String c : columnsV) {
			// MIXED is a column of the table but not a multipolarity part.
			if( !c.equals("MIXED") ) listedV.add(c);
		}
		// Brackets are dropped and the Mult is split at "+" and ",". "[E2+M1]" gives E2 and M1;
		// "D,E2" gives D and E2.
		String[] parts = Str.removeAllBrackets(mult).toUpperCase().split("[+,]");
		boolean isListed = true;
		for(String p : parts) {
			p = p.trim();
			if( p.isEmpty() ) continue;
			multParts.add(p);
			// E0 counts as listed even when the table has no E0 column.
			if( !p.equals("E0") && !listedV.contains(p) ) isListed = false;
		}
		// A gamma with no E/M Mult (blank, D, Q, ...) has every multipolarity listed.
		if( !isListed || multParts.isEmpty() ) {
			multParts.clear();
			multParts.addAll(listedV);
		}
	}

	//======== "L-TOT" and "L" are one shell, so are "K-TOT" and "K"
	private static String shellKey(String shell) {
		String s = shell.trim().toUpperCase();
		if( s.endsWith("-TOT") ) s = s.substring(0, s.length()-4);
		// "-TOT" alone strips down to "" and becomes "TOT".
		if( s.isEmpty() ) s = "TOT";
		return s;
	}

	//====
	public String es() { return es; }
	public Vector<String> multParts() { return multParts; }

	/**
	 * The coefficient of a shell ("TOT", "K", "L-TOT", ...) for a multipolarity part or "MIXED";
	 * null when the listing does not hold it.
	 */
	public ICC getCC(String shell, String mult) {
		if( shell == null || mult == null ) return null;
		LinkedHashMap<String, ICC> row = ccMap.get(shellKey(shell));
		if( row == null ) return null;
		return row.get(Str.removeAllBrackets(mult).trim().toUpperCase());
	}
}
