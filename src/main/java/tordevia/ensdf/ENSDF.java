package tordevia.ensdf;

import java.util.Collections;
import java.util.Comparator;
import java.util.Vector;

import tordevia.nds.util.Str;

/**
 * <p>Title: ENSDF</p>
 * <p>Description: The levels and gammas of one ENSDF data set: from its identification record to
 * the blank END record. Gamma records before the first level record are unplaced.</p>
 */

public class ENSDF {

	private Vector<Level> levelsV = new Vector<Level>();
	private Vector<Gamma> unpGammasV = new Vector<Gamma>();
	private Vector<Gamma> gammasV = new Vector<Gamma>();

	public ENSDF() {
	}

	/**
	 * Reads the first data set of the lines. Each gamma gets its record line and all following
	 * lines with 'G' in column 8 and a non-blank column 6 or 7.
	 */
	public void setValues(Vector<String> linesV) {
		// Starting over with fresh lists means a second call does not add to the first one's data.
		levelsV = new Vector<Level>();
		unpGammasV = new Vector<Gamma>();
		gammasV = new Vector<Gamma>();

		int i = 0;
		// Leading blank lines are skipped so they are not taken for the END record.
		while (i < linesV.size() && linesV.get(i).trim().isEmpty()) {
			i++;
		}
		Level level = null;
		for (; i < linesV.size(); i++) {
			String line = linesV.get(i);
			if (line.trim().isEmpty()) {
				// Only the first data set is read; anything after its first blank line is ignored.
				break; // END record
			}
			// Padding to 80 columns keeps charAt(7) and substring(5, 7) from throwing on short
			// lines.
			String s = Str.fixLineLength(line, 80);
			char type = Character.toUpperCase(s.charAt(7));
			// Only records with blank columns 6-7 start an entry. Level continuation and comment
			// lines are skipped; a gamma's own lines are gathered in the inner loop.
			boolean isPrimary = s.substring(5, 7).equals("  ");
			if (!isPrimary) {
				continue;
			}
			if (type == 'L') {
				level = new Level(line);
				levelsV.add(level);
			} else if (type == 'G') {
				Vector<String> gamLinesV = new Vector<String>();
				gamLinesV.add(line);
				int j = i + 1;
				for (; j < linesV.size(); j++) {
					String t = linesV.get(j);
					if (t.trim().isEmpty()) {
						break;
					}
					t = Str.fixLineLength(t, 80);
					// Gathering stops at the next primary record or at any line that is not a 'G'
					// line.
					if (Character.toUpperCase(t.charAt(7)) != 'G' || t.substring(5, 7).equals("  ")) {
						break;
					}
					gamLinesV.add(linesV.get(j));
				}
				// The outer i++ then lands on the line that stopped the inner loop.
				i = j - 1;

				Gamma g = new Gamma();
				g.setValues(gamLinesV);
				gammasV.add(g);
				if (level == null) {
					unpGammasV.add(g);
				} else {
					level.addGamma(g);
					g.setILS(level.ES());
					// The level was just added, so its index is the last one.
					g.setILI(levelsV.size() - 1);
				}
			}
		}

		// Final levels are looked up only after all levels are read, since the final level may
		// come later in the file.
		for (Gamma g : gammasV) {
			if (g.ILI() >= 0) {
				g.setFLI(findFinalLevel(g));
			}
		}
	}

	/**
	 * Index of the level other than the initial one whose energy is nearest Ei-Eg; -1 when the
	 * energies are not numeric.
	 */
	private int findFinalLevel(Gamma g) {
		String eis = levelsV.get(g.ILI()).ES();
		if (!Str.isNumeric(eis) || !Str.isNumeric(g.ES())) {
			return -1;
		}
		// The expected final energy is Ei minus Eg, e.g. 500 - 378.3 = 121.7. The nearest level is
		// taken with no tolerance. On a tie, the lower index wins because of the strict <.
		double ef = Double.parseDouble(eis) - Double.parseDouble(g.ES());
		int best = -1;
		double bestDiff = Double.MAX_VALUE;
		for (int k = 0; k < levelsV.size(); k++) {
			String es = levelsV.get(k).ES();
			if (k == g.ILI() || !Str.isNumeric(es)) {
				continue;
			}
			double diff = Math.abs(Double.parseDouble(es) - ef);
			if (diff < bestDiff) {
				bestDiff = diff;
				best = k;
			}
		}
		return best;
	}

	/**
	 * The levels, in file order.
	 */
	public Vector<Level> levelsV() {
		return levelsV;
	}

	public int nLevels() {
		return levelsV.size();
	}

	public Level levelAt(int i) {
		return levelsV.get(i);
	}

	/**
	 * The unplaced gammas (before the first level record), in file order.
	 */
	public Vector<Gamma> unpGammas() {
		return unpGammasV;
	}

	public int nUnpGammas() {
		return unpGammasV.size();
	}

	public Gamma unpGammaAt(int i) {
		return unpGammasV.get(i);
	}

	/**
	 * Every gamma, placed and unplaced, in file order: a new Vector holding the same Gamma objects
	 * as the levels and the unplaced list.
	 */
	public Vector<Gamma> gammasV() {
		// Adding to or removing from the result does not change this data set, but the Gamma
		// objects are shared.
		return new Vector<Gamma>(gammasV);
	}

	/**
	 * A new Vector of the gammas sorted by energy (EF); equal energies keep their order.
	 */
	public static Vector<Gamma> sortRecords(Vector<Gamma> gammasV) {
		Vector<Gamma> out = new Vector<Gamma>(gammasV);
		Collections.sort(out, new Comparator<Gamma>() {
			public int compare(Gamma g1, Gamma g2) {
				// Collections.sort is stable. A non-numeric energy sorts as 0.
				return Float.compare(g1.EF(), g2.EF());
			}
		});
		return out;
	}
}
