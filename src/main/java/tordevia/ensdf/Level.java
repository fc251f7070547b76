package tordevia.ensdf;

import java.util.Vector;

import tordevia.nds.util.Str;

/**
 * <p>Title: Level</p>
 * <p>Description: An ENSDF level record (E 10-19, J 22-39) and the gammas placed
 * from it.</p>
 */

public class Level {

	private String es = "";
	private String jpis = "";
	private Vector<Gamma> gammasV = new Vector<Gamma>();

	/**
	 * @param line the level record line.
	 */
	Level(String line) {
		// Padding keeps the substrings from throwing: E is 0-based [9, 19) and J is [21, 39).
		String s = Str.fixLineLength(line, 80);
		es = s.substring(9, 19).trim();
		jpis = s.substring(21, 39).trim();
	}

	public String ES() {
		return es;
	}

	public String JPiS() {
		return jpis;
	}

	public int nGammas() {
		return gammasV.size();
	}

	public Gamma gammaAt(int i) {
		return gammasV.get(i);
	}

	/**
	 * The gammas from this level, in file order.
	 */
	public Vector<Gamma> GammasV() {
		return gammasV;
	}

	/**
	 * Only ENSDF adds gammas here, in file order.
	 */
	void addGamma(Gamma g) {
		gammasV.add(g);
	}
}
