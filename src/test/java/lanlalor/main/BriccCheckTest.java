/*
 * Runs the wrapper once on the sample input so that BrIcc writes Cards.mrg and BrIcc.lst into a
 * temporary folder. Each test then edits a copy of that Cards.mrg, writes it back and calls Run's
 * private checkBriccOutput through reflection, then inspects new_Cards.mrg and the messages. The
 * folder and mrgV are shared by every test, while setUp puts the default options back before each
 * one, so BriccControl flags that a test changes do not reach the next test. Tests copy mrgV
 * before editing it because it is the common base for all of them.
 */
package lanlalor.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import lanlalor.bricc.BriccGammaEntry;
import lanlalor.bricc.BriccParser;

import tordevia.ensdf.ENSDF;
import tordevia.ensdf.Gamma;
import tordevia.ensdf.ICC;
import tordevia.nds.util.Str;

import java.io.File;
import java.io.PrintWriter;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

import javax.swing.JTextArea;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The rules by which Run checks Cards.mrg against BrIcc.lst, on Cards.mrg files changed from
 * the one BrIcc wrote, and the BrIcc.lst reader.
 */
public class BriccCheckTest {
	/**
	 * One folder for the whole class, so the single BrIcc run in runBriccOnce serves every test.
	 */
	@ClassRule
	public static TemporaryFolder tmp = new TemporaryFolder();
	static File dir, sample;
	static Vector<String> mrgV;
	/**
	 * Text of the message area after the last check call, used as the failure text of assertions.
	 */
	String messages;

	/**
	 * reset comes before Run is built so the run sees default options, and outdir sends its output
	 * into the temporary folder; start must succeed, and the Cards.mrg it leaves is kept as the
	 * base every test edits.
	 */
	@BeforeClass
	public static void runBriccOnce() throws Exception {
		TestSupport.reset();
		dir = tmp.getRoot();
		sample = TestSupport.copySample(dir);
		Setup.outdir = dir.getPath();
		Run run = new Run();
		run.setInfilePath(sample.getPath());
		assertTrue(run.start());
		mrgV = Str.readFile(new File(dir, "Cards.mrg"));
	}

	@Before
	public void setUp() {
		// reset does not set Setup.outdir, and WindowsTest points it at other folders, so it is
		// set again here.
		TestSupport.reset();
		Setup.outdir = dir.getPath();
	}

	/** Writes Cards.mrg, runs Run's check of it and returns new_Cards.mrg. */
	List<String> check(Vector<String> cardsV) throws Exception {
		PrintWriter out = new PrintWriter(new File(dir, "Cards.mrg"));
		Str.write(out, cardsV);
		out.close();
		Run run = new Run();
		JTextArea area = new JTextArea();
		run.setMessenger(area);
		// Both members are private and are reached by reflection; success is set to true before
		// the check is invoked, and the check itself must return true.
		Field success = Run.class.getDeclaredField("success");
		success.setAccessible(true);
		success.set(run, true);
		Method m = Run.class.getDeclaredMethod("checkBriccOutput");
		m.setAccessible(true);
		assertEquals(true, m.invoke(run));
		messages = area.getText();
		return TestSupport.lines(new File(dir, "new_Cards.mrg"));
	}

	/**
	 * Index of the first line with the prefix, or -1; callers add 1 to reach the line below a
	 * gamma record.
	 */
	static int indexStarting(Vector<String> v, String start) {
		for (int i = 0; i < v.size(); i++) {
			if (v.get(i).startsWith(start)) return i;
		}
		return -1;
	}

	@Test
	public void oldLineLeftInIsReportedAndDropped() throws Exception {
		Vector<String> v = new Vector<String>(mrgV);
		// A stale KC/LC continuation line is put right below the 121.78 keV record; the check must
		// report it and leave it out of new_Cards.mrg.
		v.add(indexStarting(v, "152SM  G 121.78") + 1, "152SMS G KC=0.6 $LC=0.2");
		List<String> cards = check(v);
		assertTrue(messages, messages.contains("old line hasn't been removed"));
		assertFalse(cards.contains("152SMS G KC=0.6 $LC=0.2"));
	}

	@Test
	public void missingNewLineIsReportedAndPutBack() throws Exception {
		Vector<String> v = new Vector<String>(mrgV);
		int i = indexStarting(v, "152SM  G 244.70");
		// The line below the 244.70 record is removed and kept; its trimmed form must reappear
		// right after the record in the output.
		String kc = v.remove(i + 1);
		List<String> cards = check(v);
		assertTrue(messages, messages.contains("***Total 1 new line from <BrIcc.lst> is missing"));
		int j = cards.indexOf("152SM  G 244.70    2 26.5    4 E2                      0.330  5");
		assertEquals(kc.trim(), cards.get(j + 1));
		// with an IPC= line right after the record, the missing line still goes below the record
		v.add(i + 1, "152SMS G IPC=1.2E-5");
		// v still lacks the removed line, so this check sees it absent with an IPC line in its
		// place; j from the first check still points at the record.
		cards = check(v);
		assertEquals(kc.trim(), cards.get(j + 1));
		assertEquals("152SMS G IPC=1.2E-5", cards.get(j + 2));
	}

	@Test
	public void smallCCIsMovedIntoTheContinuationRecord() throws Exception {
		// as -MINCC=0.05 sets it: BrIcc was given its default, the wrapper moves the CC
		BriccControl.minICCForPrintInGRecord = 0.05f;
		// With the threshold at 0.05 the 688.67 record's CC of 0.00309 falls below it, so CC must
		// lead the S continuation and the level record must follow with no other line between.
		List<String> cards = check(mrgV);
		assertFalse(messages, messages.contains("Warning"));
		int j = cards.indexOf("152SM  G 688.67    3 3.0     1 M1+E2     +4.5    14");
		assertTrue(cards.toString(), j > 0);
		assertTrue(cards.get(j + 1).startsWith("152SMS G CC=0.00309 5$KC="));
		assertTrue(cards.get(j + 2).startsWith("152SM  L"));
		// a nucleus id with a leading blank keeps its columns
		Vector<String> ni = new Vector<String>();
		// Lines are padded to 80 columns as in an ENSDF file; moveCCToCont edits the vector in
		// place, so line two is read back after the call.
		ni.add(Str.fixLineLength(" 60NI  G 346.93    7 0.0076  5 E2                      0.00632 9", 80));
		ni.add(Str.fixLineLength(" 60NIS G KC=0.00536 8 $LC=6.70E-4 9", 80));
		new Run().moveCCToCont(ni);
		assertEquals(" 60NIS G CC=0.00632 9$KC=0.00536 8 $LC=6.70E-4 9", Str.rtrim(ni.get(1)));
	}

	@Test
	public void firstDataSetWithoutGammasIsCopied() throws Exception {
		Vector<String> v = new Vector<String>(mrgV);
		// A data set of comments with no gammas, closed by a blank line, is put first; it must
		// pass through as line two of the output, with the gamma records still present after it.
		v.addAll(0, Arrays.asList("152SM    COMMENTS", "152SM  C  Evaluation notes only.", ""));
		List<String> cards = check(v);
		assertEquals("152SM  C  Evaluation notes only.", cards.get(1));
		assertTrue(TestSupport.lineStarting(cards, "152SM  G 121.78") != null);
	}

	@Test
	public void suppressOptionsDropContinuationLines() throws Exception {
		// The three flags accumulate: with ratios kept, K/T= lines appear; with small CCs
		// suppressed too, the 964.08 E1 record has no continuation while KC=6.47 stays; with all
		// continuation CCs suppressed, no KC= line is left.
		BriccControl.isSuppressRatioinCont = false;
		assertTrue(check(mrgV).toString().contains("152SMS G K/T="));
		BriccControl.isSuppressSmallCC = true;
		List<String> cards = check(mrgV);
		int j = cards.indexOf("152SM  G 964.08    2 49.0    5 E1");
		assertTrue(cards.get(j + 1).startsWith("152SM  L"));
		assertTrue(cards.toString().contains("152SMS G KC=6.47"));
		BriccControl.isSuppressAllCCinCont = true;
		assertFalse(check(mrgV).toString().contains("152SMS G KC="));
	}

	@Test
	public void malformedCCIsMendedFromTheListing() throws Exception {
		Vector<String> v = new Vector<String>(mrgV);
		int i = indexStarting(v, "152SM  G 244.70");
		// The record is padded first so substring(0, 55) holds, then a value with two dots is
		// written where its CC field starts at index 55.
		v.set(i, Str.fixLineLength(v.get(i), 80).substring(0, 55) + "0.33.E05" + v.get(i).substring(64));
		List<String> cards = check(v);
		String rec = Str.fixLineLength(TestSupport.lineStarting(cards, "152SM  G 244.70"), 80);
		String ccs = rec.substring(55, 62).trim();
		ICC tot = new BriccParser(new File(dir, "BrIcc.lst").getPath()).findBriccGammaEntries("244.70").get(0).getCC("TOT", "E2");
		assertFalse(ccs.contains(".E"));
		// The CC read from indexes 55 to 61 must have no ".E" and must agree with the listing's
		// total E2 coefficient within its uncertainty.
		assertEquals(tot.x, Double.parseDouble(ccs), tot.dx);
	}

	@Test
	public void listingReaderFindsDataSetsEntriesAndMixedValues() throws Exception {
		// The listing holds two data sets; the B- decay id matches the second (index 1) and the EC
		// decay id matches none.
		BriccParser bp = new BriccParser(new File(dir, "BrIcc.lst").getPath());
		assertEquals(2, bp.briccGammasVV().size());
		assertEquals(1, (int) bp.findDatasetIndexesV("152GD", "152EU B- DECAY (13.517 Y)").get(0));
		assertTrue(bp.findDatasetIndexesV("152GD", "152EU EC DECAY (13.517 Y)").isEmpty());

		ENSDF ens = new ENSDF();
		ens.setValues(Str.readFile(sample));
		Gamma g = ens.levelAt(4).gammaAt(1);
		BriccGammaEntry ge = bp.findBriccGammaEntry(g, 0);
		assertEquals("688.67", ge.es());
		assertEquals("[M1, E2]", ge.multParts().toString());
		// the mixture with d=4.5: (a(M1) + d^2 a(E2)) / (1 + d^2)
		double d2 = 4.5 * 4.5;
		// d^2 = 20.25, so MIXED must equal (a(M1) + 20.25 a(E2)) / 21.25 within 0.1 percent of
		// that value.
		double mixed = (ge.getCC("TOT", "M1").x + d2 * ge.getCC("TOT", "E2").x) / (1 + d2);
		assertEquals(mixed, ge.getCC("TOT", "MIXED").x, mixed * 1e-3);
		// K-TOT must equal K exactly, with delta 0, and this gamma has no E1 value.
		assertEquals(ge.getCC("K", "E2").x, ge.getCC("K-TOT", "E2").x, 0);
		assertNull(ge.getCC("TOT", "E1"));
		// a gamma without an E/M Mult lists every multipolarity
		assertEquals(8, bp.findBriccGammaEntries("275.39").get(0).multParts().size());
		// A listing path with no file behind it gives an empty list, not an exception.
		assertTrue(new BriccParser(new File(dir, "none.lst").getPath()).briccGammasVV().isEmpty());
	}
}
