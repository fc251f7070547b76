/*
 * Checks library helpers against hand-worked values. These cover the lowest gamma energy at which
 * a Weisskopf estimate reaches the RUL, the multipolarities and table that follow from it, how
 * data-set ids are cut and which decay and reaction flags their keywords set, and a JSON object
 * that keeps insertion order until naturalSort and writes a file the json-simple parser reads
 * back.
 */
package tordevia;

import static org.junit.Assert.*;

import java.io.File;
import java.io.FileReader;

import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import tordevia.calc.BXLBase;
import tordevia.ensdf.XRef;
import tordevia.json.MyJSONObject;

public class LibraryTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void minEGInvertsWeisskopfHalfLifeAtTheRUL() {
		// E1, A=100: RUL 0.01 W.u.; Eg^3 = 6.764e-6/100^(2/3)/1e-9/0.01 = 31396 -> 31.547 keV
		assertEquals(31.547, BXLBase.findMinEGForRUL(100, "E1", 1e-9), 0.01);
		// no RUL: E4 above A=150, and every type below A=6
		assertEquals(-1f, BXLBase.findMinEGForRUL(200, "E4", 1e-9), 0f);
		assertEquals(-1f, BXLBase.findMinEGForRUL(5, "M1", 1e-9), 0f);
	}

	@Test
	public void possibleMultipolaritiesAreThoseAbove80PercentOfMinEG() {
		// A=100, 1e-9 s: min Eg E1 31.5, M1 19.4, E2 146.9, M2 1076 (0.8*1076 > 200), ...; in
		// the order of the min Eg
		assertEquals("M1,E1,E2", BXLBase.findPossibleMULForEG("200", 100, 1e-9));
	}

	@Test
	public void mixedOptionsAreSortedAndTheHigherLIsMarked() {
		// Input order does not matter: both orders give M1 as L and E2 as L+1.
		assertEquals("{M1=L, E2=L+1}", BXLBase.sortEMs(new String[] {"E2", "M1"}, true).toString());
		assertEquals("{M1=L, E2=L+1}", BXLBase.sortEMs(new String[] {"M1", "E2"}, true).toString());
	}

	@Test
	public void minEGTableHasHeaderAndOneRowPerMass() {
		// For 1e-9 s the table has a header row and one row per mass from 10 to 290 in steps of
		// 10, 29 rows, each in columns 10 characters wide.
		String[] rows = BXLBase.printMinEGForAllRULs(1e-9).split("\n");
		assertEquals(1 + 29, rows.length);
		assertEquals("Mass", rows[0].substring(0, 10).trim());
		assertEquals("M1", rows[0].substring(10, 20).trim());
		assertEquals("10", rows[1].substring(0, 10).trim());
		assertEquals("290", rows[29].substring(0, 10).trim());
		// A=100: M1 19.43, E1 31.55, E2 146.9, M2 1075.6, E3 1539.0, M3 3924.7, E4 5247.8, M4 9620.1
		assertEquals(String.format("%-10s%-10s%-10s%-10s%-10s%-10s%-10s%-10s%-10s",
				"100", "19", "32", "147", "1076", "1539", "3925", "5248", "9620"), rows[10]);
	}

	@Test
	public void longDataSetIdIsCutAtLastBreakOutsideBrackets() {
		XRef x = new XRef();
		// breaks within 30 chars: ' ' at 5 and 13 outside, ',' ' ' at 21, 22, 29 inside
		x.setValues("A", "B", "152SM ADOPTED (LEVELS, GAMMAS AND MORE)");
		assertEquals("152SM ADOPTED", x.DSId0());
		x.setValues("A", "B", "ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789");
		// With no break in the first 30 characters, the id is cut at 30.
		assertEquals("ABCDEFGHIJKLMNOPQRSTUVWXYZ0123", x.DSId0());
	}

	@Test
	public void keywordsSetReactionAndDecayFlags() {
		XRef d = new XRef();
		d.setValues("A", "B", "152EU EC DECAY (13.517 Y)");
		// EC decay sets both isDecay and isECBPDecay, and no B-, IT or reaction flag.
		assertTrue(d.isDecay() && d.isECBPDecay());
		assertFalse(d.isBMDecay() || d.isITDecay() || d.isNR() || d.isNG());
		XRef n = new XRef();
		n.setValues("A", "B", "150SM(N,G) E=THERMAL");
		// (N,G) sets both NG and NR, but neither decay nor NNpG.
		assertTrue(n.isNG() && n.isNR());
		assertFalse(n.isDecay() || n.isNNpG());
	}

	private static MyJSONObject zam() {
		MyJSONObject o = new MyJSONObject();
		o.put("zeta", 1);
		o.put("alpha", "a");
		o.put("mid", 2.5);
		return o;
	}

	@Test
	public void jsonKeepsInsertionOrderAndNaturalSortOrdersKeys() {
		MyJSONObject o = zam();
		assertEquals("{\"zeta\":1,\"alpha\":\"a\",\"mid\":2.5}", o.toJSONString());
		o.naturalSort();
		assertEquals("{\"alpha\":\"a\",\"mid\":2.5,\"zeta\":1}", o.toJSONString());
	}

	@Test
	public void writtenJSONFileReadsBack() throws Exception {
		File f = tmp.newFile("o.json");
		zam().writeJSONFile(f.getPath());
		FileReader r = new FileReader(f);
		JSONObject p = (JSONObject) new JSONParser().parse(r);
		r.close();
		assertEquals(3, p.size());
		// json-simple reads whole numbers back as Long, hence 1L, and 2.5 as Double.
		assertEquals(1L, p.get("zeta"));
		assertEquals("a", p.get("alpha"));
		assertEquals(2.5, p.get("mid"));
	}
}
