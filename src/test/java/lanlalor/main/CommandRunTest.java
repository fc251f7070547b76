package lanlalor.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import lanlalor.bricc.BriccGammaEntry;
import lanlalor.bricc.BriccParser;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The command run as a user starts it (relative paths, a JVM of its own), help, the mistakes
 * Main checks for, and the programs that read the run's output.
 */
public class CommandRunTest {
	/**
	 * One command run in one folder serves every test of the class.
	 */
	@ClassRule
	public static TemporaryFolder tmp = new TemporaryFolder();
	static File dir, out;
	static String report;

	@BeforeClass
	public static void runOnce() throws Exception {
		dir = tmp.getRoot();
		TestSupport.copySample(dir);
		// The blank in "my out" checks that paths with spaces pass through. "x" is not a number,
		// which leads to the warning and the default limit of 35.
		report = TestSupport.java(dir, "lanlalor.main.Main", "sample.ens", "my out", "-ALLSHELLS", "-ERRORLIMIT=x");
		out = new File(dir, "my out");
	}

	@Test
	public void commandRunWritesNewCardsFromBriccOutput() throws Exception {
		assertTrue(report, report.contains("successfully created"));
		assertTrue(report.contains("Warning: wrong uncertainty limit setting! Default value (35)"));
		// "***" starts the run's error lines and lines reporting new lines absent from Cards.mrg.
		assertFalse(report, report.contains("***"));
		List<String> pars = TestSupport.lines(new File(out, "bricc_pars.txt"));
		assertEquals(new File(out, "BrIcc.lst").getPath(), pars.get(0));
		assertEquals("YES", pars.get(3));
		assertFalse(new File(out, "dummy.txt").exists());
		assertFalse(new File(dir, "sample.tmp").exists());
		// The configuration goes to the home that TestSupport.java sets for the child JVM, not to
		// the user's own home.
		assertTrue(TestSupport.read(new File(dir, "home/.BRICC_conf.xml")).contains("sample.ens"));

		List<String> cards = TestSupport.lines(new File(out, "new_Cards.mrg"));
		BriccParser bp = new BriccParser(new File(out, "BrIcc.lst").getPath());
		BriccGammaEntry e2 = bp.findBriccGammaEntries("121.78").get(0);
		// the new record from the listing, and the old KC/LC line gone
		String rec = TestSupport.lineStarting(cards, "152SM  G 121.78");
		assertEquals(e2.newRecordLine.trim(), rec);
		assertFalse(cards.contains("152SMS G KC=0.6 $LC=0.2"));
		// the version comment moved up to the first comment, the assumed-MR comment dropped
		assertTrue(cards.get(2).contains("CC$From BrIcc"));
		assertFalse(TestSupport.read(new File(out, "new_Cards.mrg")).contains("assume |d="));
		// a mixed-E0 gamma keeps its old record; a CC below 0.001 goes to a continuation record
		assertEquals("152SM  G 562.97    5 0.9     1 E0+M1+E2  2.0     5",
				TestSupport.lineStarting(cards, "152SM  G 562.97"));
		int i = cards.indexOf("152SM  G 964.08    2 49.0    5 E1");
		assertTrue(i > 0);
		assertTrue(cards.get(i + 1).startsWith("152SMS G CC="));
		// ratios are suppressed by default
		assertFalse(cards.toString().contains("K/T="));
	}

	@Test
	public void helpAndMistakesStopCleanly() throws Exception {
		String help = runMain("-help");
		for (String o : new String[] {"<ENSDF file> [output folder]", "-ALLSHELLS", "-ALLGAMMAS", "-ERRORLIMIT=n",
				"-UNC_DIGIT=n", "-MINCC=x", "-MINICC=x", "-ASSUMEDMR=x", "-SUPRATIO", "-SUPSMALL", "-SUPCONT"})
			assertTrue(o, help.contains(o));
		assertFalse(help.contains("Checking if BrIcc"));
		assertTrue(runMain("-ALLSHELLS").contains("Error: no input ENSDF file!"));
		String s = runMain(new File(dir, "nothing.ens").getPath());
		assertTrue(s.contains("Error: ENSDF file does not exist"));
		assertFalse(s.contains("Checking if BrIcc"));
	}

	@Test
	public void testProgramPrintsTheGammaOfTheListing() throws Exception {
		String s = TestSupport.java(dir, "lanlalor.main.Test");
		assertTrue(s, s.contains("Mult=M1+E2 MR=1.0 MRS= $"));
	}

	@Test
	public void calculateMRFromMeasuredK() throws Exception {
		// Main.calculateMR reads ./check.ens and ./BrIcc.lst, so both are put in the JVM's working
		// folder.
		TestSupport.copySample(dir).renameTo(new File(dir, "check.ens"));
		java.nio.file.Files.copy(new File(out, "BrIcc.lst").toPath(), new File(dir, "BrIcc.lst").toPath(),
				java.nio.file.StandardCopyOption.REPLACE_EXISTING);
		String s = TestSupport.java(dir, CalculateMR.class.getName());
		// EKC=0.0050(3) between K(M1) and K(E2) of the listing: d^2 = (K1-ecc)/(ecc-K2)
		BriccGammaEntry ge = new BriccParser(new File(out, "BrIcc.lst").getPath()).findBriccGammaEntries("558.70").get(0);
		double k1 = ge.getCC("K", "M1").x, k2 = ge.getCC("K", "E2").x;
		// d^2 = (K1 - ecc)/(ecc - K2) is positive only when ecc lies between K2 and K1.
		double mr = Math.sqrt((k1 - 0.0050) / (0.0050 - k2));
		String line = null;
		for (String l : s.split("\n")) {
			if (l.startsWith("558.70")) line = l;
		}
		assertNotNull(s, line);
		// The MR starts at index 24 of the line. Its bracketed uncertainty is cut off before
		// parsing.
		String mrs = line.substring(24).trim();
		assertEquals(mr, Double.parseDouble(mrs.substring(0, mrs.indexOf('('))), 0.02);
		assertTrue(s.contains("+4.5(14)"));
	}

	/** Main.calculateMR() reads ./BrIcc.lst and ./check.ens, so it runs in the test's folder. */
	public static class CalculateMR {
		public static void main(String[] args) {
			Main.calculateMR();
		}
	}

	static String runMain(String... args) throws Exception {
		// Output is captured by swapping System.out, and the finally puts it back even when main
		// throws.
		PrintStream old = System.out;
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		System.setOut(new PrintStream(bos, true));
		try {
			// main sets the statics from its options, so each call starts from the defaults.
			TestSupport.reset();
			Main.main(args);
		} finally {
			System.setOut(old);
		}
		return bos.toString();
	}
}
