/*
 * Tests the ENSDF reading and writing helpers against fixed 80-column strings and a sample data
 * set loaded from the classpath. Gamma records are parsed from column positions, and an ENSDF data
 * set links each gamma to its initial and final levels. Value and uncertainty strings are
 * converted to numbers and back under an uncertainty digit limit, including through division and
 * multiplication. A mass chain is split into blocks, and EnsdfUtil rewrites single gamma-line
 * fields and formats values as comments.
 */
package tordevia.ensdf;

import static org.junit.Assert.*;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Vector;

import org.junit.Test;

import tordevia.nds.ensdf.EnsdfUtil;
import tordevia.nds.ensdf.MassChain;
import tordevia.nds.util.Str;

public class EnsdfLayerTest {
	// E 10-19, DE 20-21, RI 22-29, DRI 30-31, M 32-41, MR 42-49, DMR 50-55, CC 56-62, DCC 63-64,
	// TI 65-74, DTI 75-76, flag 77
	static final String REC = "152SM  G 558.70    4 1.2     2 M1+E2     2.0     5     0.031  3 1.23      4 *";

	/**
	 * Reads every line of /sample.ens; if the resource is missing, getResource returns null and
	 * the call fails before reading.
	 */
	private Vector<String> sample() throws Exception {
		return Str.readFile(new File(getClass().getResource("/sample.ens").toURI()));
	}

	/**
	 * The first line is the gamma record, and any later lines are its continuation or comment
	 * lines.
	 */
	private static Gamma gamma(String... lines) {
		Gamma g = new Gamma();
		g.setValues(new Vector<String>(Arrays.asList(lines)));
		return g;
	}

	/**
	 * Matches the energy text exactly, so "558.70" and "558.7" are different; an AssertionError
	 * fails the test when nothing matches.
	 */
	private static Gamma find(Vector<Gamma> v, String es) {
		for (Gamma g : v)
			if (g.ES().equals(es))
				return g;
		throw new AssertionError("no gamma " + es);
	}

	@Test
	public void gammaReadsRecordContinuationAndCommentLines() {
		// A "2 G" line and an "S G" line are both continuation records, so EKC, KC and the
		// $-prefixed LC all reach the same map, while the "c G" line is kept as a comment.
		Gamma g = gamma(REC, "152SM2 G EKC=0.0123 15", "152SMS G KC=0.6 $LC=0.2",
				"152SM cG E          a comment");
		assertEquals(Arrays.asList("558.70", "4", "1.2", "2", "M1+E2", "2.0", "5", "0.031", "3", "*"),
				Arrays.asList(g.ES(), g.DES(), g.RIS(), g.DRIS(), g.MS(), g.MRS(), g.DMRS(), g.CCS(),
						g.DCCS(), g.flag()));
		assertEquals(0.031f, g.CCF(), 0f);
		assertEquals("0.0123", g.EKCS());
		assertEquals("15", g.DEKCS());
		assertEquals(new HashSet<String>(Arrays.asList("EKC", "KC", "LC")), g.contRecordsVMap().keySet());
		assertEquals(1, g.commentLinesV().size());
		// This record ends before the CC columns, so CCF falls back to 0.
		assertEquals(0f, gamma("152SM  G 1005.3    2 0.5     1").CCF(), 0f);
	}

	@Test
	public void dataSetPlacesGammasBetweenLevels() throws Exception {
		ENSDF e = new ENSDF();
		e.setValues(sample());
		assertEquals(7, e.nLevels());
		assertEquals(12, e.gammasV().size());
		assertEquals(2, e.nUnpGammas());
		Gamma g = find(e.gammasV(), "558.70");
		assertEquals("1243.45", g.ILS());
		assertEquals("684.75", e.levelAt(g.FLI()).ES());
		g = find(e.gammasV(), "121.78");
		assertEquals("0.0", e.levelAt(g.FLI()).ES());
		// 1005.3 is one of the two unplaced gammas, so it has no initial level text and both level
		// indices are -1.
		g = find(e.gammasV(), "1005.3");
		assertEquals("", g.ILS());
		assertEquals(-1, g.ILI());
		assertEquals(-1, g.FLI());
	}

	@Test
	public void sortRecordsReturnsNewEnergySortedVector() throws Exception {
		ENSDF e = new ENSDF();
		e.setValues(sample());
		Vector<Gamma> v = e.gammasV();
		Vector<String> es = new Vector<String>();
		for (Gamma g : ENSDF.sortRecords(v))
			es.add(g.ES());
		assertEquals(Arrays.asList("121.78", "244.70", "275.39", "433.00", "443.96", "558.70", "562.97",
				"688.67", "964.08", "1005.3", "1121.67", "1314.8"), es);
		// The input vector keeps its original order, which shows sortRecords returns a new vector.
		assertEquals("1005.3", v.get(0).ES());
		assertEquals("1314.8", v.get(1).ES());
	}

	@Test
	public void valueAndUncertaintyStrings() {
		SDS2XDX a = new SDS2XDX("0.0123", "15");
		assertEquals(0.0123, a.x(), 1e-12);
		// The uncertainty counts units of the value's last digit: 15 × 0.0001 = 0.0015.
		assertEquals(0.0015, a.dx(), 1e-12);
		convdelta limit = new convdelta("LT", "3");
		// A limit such as "LT" has no numeric uncertainty, so dx is -1 and no conversion is
		// possible.
		assertEquals(-1, limit.dx(), 0);
		assertFalse(limit.canConvert());
		XDX2SDS b = new XDX2SDS(a.x(), a.dx(), 25);
		assertEquals("0.0123 15", b.s() + " " + b.ds());
		// 0.000123 needs 8 columns
		b = new XDX2SDS(1.234e-4, 5e-6, 25);
		assertEquals("1.23E-4 5", b.s() + " " + b.ds());
		b = new XDX2SDS(0.1234, 0.0035, 35);
		assertEquals("0.1234 35", b.s() + " " + b.ds());
		b = new XDX2SDS(0.1234, 0.0035, 25);
		// 0.0035 gives 35, which is above the limit 25, so it is rounded to one digit (4) and the
		// value is cut to 0.123.
		assertEquals("0.123 4", b.s() + " " + b.ds());
		// both 0.12 and 0.10 fit the default limit 25 at 2 digits
		b = new XDX2SDS(1.2, 0.12, 0.10);
		assertEquals("1.20 12 10 +12-10", b.s() + " " + b.dsu() + " " + b.dsl() + " " + b.ds());
	}

	@Test
	public void divideAndMultiplyPropagateUncertainty() {
		SDS2XDX a = new SDS2XDX("10.0", "5");
		a.setErrorLimit(25);
		// 5 +- 5*sqrt(0.05^2+0.02^2) = 0.2693
		SDS2XDX q = a.divided(new SDS2XDX("2.00", "4"));
		assertEquals(5.0, q.x(), 1e-12);
		assertEquals(0.26926, q.dx(), 1e-5);
		// 0.269 gives 27 at two digits, which is above 25, so it becomes 3 and the value becomes
		// 5.0.
		assertEquals("5.0 3", q.s() + " " + q.ds());
		SDS2XDX m = a.multiply(3f);
		// Scaling by 3 gives 30.0 ± 0.5 × 3 = 1.5, written as 15 in the last digit.
		assertEquals(1.5, m.dx(), 1e-12);
		assertEquals("30.0 15", m.s() + " " + m.ds());
	}

	@Test
	public void massChainBlocksFollowLinesPaddedInPlace() throws Exception {
		MassChain mc = new MassChain();
		mc.load(sample(), "HEADER");
		Vector<String> padded = new Vector<String>();
		for (String l : mc.linesV())
			padded.add(String.format("%-80s", l));
		// The list is refilled in place, so the blocks counted below are built from the padded
		// lines.
		mc.linesV().clear();
		mc.linesV().addAll(padded);
		assertEquals(2, mc.nBlocks());
		assertEquals(25, mc.getBlockAt(0).size());
		assertEquals(8, mc.getBlockAt(1).size());
		assertEquals(String.format("%-80s", "152GD    152EU B- DECAY (13.517 Y)"), mc.getBlockAt(1).get(0));
		assertEquals(String.format("%-80s", "152GD  G 970.38    5 0.9     1 M1,E2"), mc.getBlockAt(1).get(7));
	}

	@Test
	public void replaceWritesTrimmedValuesIntoTheirColumns() {
		String s = "152SM  G 558.70    4";
		// The result is 55 + 7 + 2 + 16 = 80 columns: CC sits left-aligned and trimmed at columns
		// 56-62, DCC at 63-64.
		assertEquals(String.format("%-55s%-7s%-2s%-16s", s, "0.0123", "15", ""),
				EnsdfUtil.replaceCCOfGammaLine(s, " 0.0123 ", " 15"));
		assertEquals(String.format("%-64s%-10s%-2s%-4s", s, "2.5", "3", ""),
				EnsdfUtil.replaceTIOfGammaLine(s, "2.5 ", "3"));
		// Blank inputs clear both the MR and DMR fields, columns 42-55. The result is trimmed
		// because padding may follow the flag.
		String t = EnsdfUtil.replaceMROfGammaLine(REC, " ", "");
		assertEquals(REC.substring(0, 41) + String.format("%14s", "") + REC.substring(55), t.trim());
		t = EnsdfUtil.replaceMULTOfGammaLine(REC, " E2 ");
		assertEquals(REC.substring(0, 31) + "E2        " + REC.substring(41), t.trim());
	}

	@Test
	public void valueAsComment() {
		// An empty name gives only the value. A name is trimmed and joined with "=", and a blank
		// uncertainty drops the braces.
		assertEquals("0.0123 {I12}", EnsdfUtil.printValueAsComment("", "0.0123", "12"));
		assertEquals("MR=1.2 {I+12-10}", EnsdfUtil.printValueAsComment(" MR ", "1.2", "+12-10"));
		assertEquals("MR=1.2", EnsdfUtil.printValueAsComment("MR", "1.2", " "));
	}
}
