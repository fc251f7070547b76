package lanlalor.bricc;

import tordevia.ensdf.Gamma;
import tordevia.nds.util.Str;

import java.io.File;
import java.util.Vector;

/**
 * Reads a BrIcc listing (BrIcc.lst): a "DATA SET  NUCID=... DSID=..." line opens each data set,
 * and a line starting "BRICC" and holding "EGAMMA=" opens each gamma entry of it.
 */
public class BriccParser {
	private Vector<Vector<BriccGammaEntry>> briccGammasVV = new Vector<Vector<BriccGammaEntry>>();
	private Vector<String> nucidsV = new Vector<String>();
	private Vector<String> dsidsV = new Vector<String>();

	//======== constructor
	/**
	 * A missing or unreadable file leaves the parser empty and says so.
	 */
	public BriccParser(String path) {
		try {
			File f = new File(path);
			if( !f.exists() ) {
				System.out.println("*** BrIcc listing not found: " + f.getAbsolutePath());
				return;
			}
			parse(Str.readFile(f));
		} catch(Exception e) {
			System.out.println("*** Cannot read BrIcc listing: " + path);
		}
	}

	//======== split the listing into data sets and gamma entries
	private void parse(Vector<String> linesV) {
		Vector<BriccGammaEntry> currentV = null;
		BriccGammaEntry entry = null;
		for(String line : linesV) {
			String s = line.trim().toUpperCase();
			if( s.startsWith("DATA SET") ) {
				// The open entry is finished before a new data set starts, so its multParts are
				// set from its own table.
				finish(entry);
				entry = null;
				String t = line.trim();
				int p1 = t.toUpperCase().indexOf("NUCID=");
				int p2 = t.toUpperCase().indexOf("DSID=");
				String nucid = "", dsid = "";
				// Here 6 is the length of "NUCID=". The NUCID runs up to DSID= when DSID= follows
				// it, else to the end of the line.
				if( p1 >= 0 ) nucid = t.substring(p1+6, p2 > p1 ? p2 : t.length()).trim();
				if( p2 >= 0 ) dsid = t.substring(p2+5).trim();
				currentV = new Vector<BriccGammaEntry>();
				briccGammasVV.add(currentV);
				nucidsV.add(nucid);
				dsidsV.add(dsid);
			} else if( s.startsWith("BRICC") && s.contains("EGAMMA=") ) {
				finish(entry);
				// Entries before any DATA SET line (e.g. a listing rewritten level by level)
				// go into a data set of their own.
				if( currentV == null ) {
					currentV = new Vector<BriccGammaEntry>();
					briccGammasVV.add(currentV);
					nucidsV.add("");
					dsidsV.add("");
				}
				entry = new BriccGammaEntry(line);
				currentV.add(entry);
			} else if( s.startsWith("******") ) {
				// a banner of a listing ordered by level
				finish(entry);
				entry = null;
			} else if( entry != null ) {
				entry.addLine(line);
			}
		}
		// The last entry of the file has no following line to close it.
		finish(entry);
	}

	private void finish(BriccGammaEntry entry) {
		if( entry != null ) entry.finish();
	}

	//====
	public Vector<Vector<BriccGammaEntry>> briccGammasVV() {
		return briccGammasVV;
	}

	/**
	 * Indexes of the data sets with this NUCID and DSID, in file order.
	 */
	public Vector<Integer> findDatasetIndexesV(String nucid, String dsid) {
		Vector<Integer> out = new Vector<Integer>();
		for(int i=0; i<nucidsV.size(); i++) {
			// Stored NUCIDs and DSIDs are already trimmed, so only the arguments are trimmed. The
			// compare is exact and case-sensitive.
			if( nucidsV.get(i).equals(nucid.trim()) && dsidsV.get(i).equals(dsid.trim()) ) {
				out.add(i);
			}
		}
		return out;
	}

	/**
	 * The entry with the gamma's energy string; when several share it, the one whose old or new
	 * record line is the gamma's record line (80 columns), else the first. Null when none.
	 */
	public static BriccGammaEntry findBriccGammaEntry(Gamma gam, Vector<BriccGammaEntry> entriesV) {
		if( gam == null || entriesV == null ) return null;
		String es = gam.ES().trim();
		// The record is brought to 80 columns as the cards were, so equal records compare equal.
		String recordLine = Str.fixLineLength(gam.recordLine(), 80);
		BriccGammaEntry first = null;
		for(BriccGammaEntry entry : entriesV) {
			if( !entry.es().equals(es) ) continue;
			// A record match wins even when an earlier entry with the same energy was seen.
			if( entry.oldRecordLine.equals(recordLine) || entry.newRecordLine.equals(recordLine) ) {
				return entry;
			}
			if( first == null ) first = entry;
		}
		return first;
	}

	public BriccGammaEntry findBriccGammaEntry(Gamma gam, int datasetIndex) {
		if( datasetIndex < 0 || datasetIndex >= briccGammasVV.size() ) return null;
		return findBriccGammaEntry(gam, briccGammasVV.get(datasetIndex));
	}

	/**
	 * Entries of every data set whose energy equals es as a number ("558.7" finds "558.70").
	 */
	public Vector<BriccGammaEntry> findBriccGammaEntries(String es) {
		Vector<BriccGammaEntry> out = new Vector<BriccGammaEntry>();
		String s = es.trim();
		boolean isNum = Str.isNumeric(s);
		for(Vector<BriccGammaEntry> entriesV : briccGammasVV) {
			for(BriccGammaEntry entry : entriesV) {
				String t = entry.es().trim();
				if( isNum && Str.isNumeric(t) ) {
					// Both values are compared as numbers, so "558.7" and "558.70" match. If
					// either is not numeric, the strings must be equal after trimming.
					if( Math.abs(Double.parseDouble(s) - Double.parseDouble(t)) < 1e-9 ) out.add(entry);
				} else if( s.equals(t) ) {
					out.add(entry);
				}
			}
		}
		return out;
	}
}
