package lanlalor.main;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Shared set-up of the wrapper's tests: default options, a home of the tests' own, the sample
 * input, and a JVM started in a folder of its own as a user starts the program.
 */
public class TestSupport {

	/** Puts BriccControl and Setup back to the values a new start has. */
	public static void reset() {
		BriccControl.isListAllSubshells = true;
		BriccControl.isCalcAllGammas = true;
		BriccControl.isCalcDQGammas = false;
		BriccControl.isSuppressAllCCinCont = false;
		BriccControl.isSuppressRatioinCont = true;
		BriccControl.isSuppressSmallCC = false;
		BriccControl.minICCForPrintInGRecord = 0.001f;
		BriccControl.assumedMR = 1.0f;
		BriccControl.isBriccAbnormalForMinICC = false;
		BriccControl.isMakeNewCCList = false;
		BriccControl.isOrderCCListByLevel = false;
		BriccControl.errorLimit = 35;
		Setup.defaultInputName = "";
		// The home set for a test JVM may not exist yet. It is made so settings can be saved
		// there.
		new File(System.getProperty("user.home")).mkdirs();
	}

	public static File copySample(File dir) throws IOException {
		File f = new File(dir, "sample.ens");
		// REPLACE_EXISTING lets several tests copy the sample into one folder.
		Files.copy(TestSupport.class.getResourceAsStream("/sample.ens"), f.toPath(),
				StandardCopyOption.REPLACE_EXISTING);
		return f;
	}

	public static String read(File f) throws IOException {
		return new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
	}

	public static List<String> lines(File f) throws IOException {
		List<String> out = new ArrayList<String>();
		for (String line : Files.readAllLines(f.toPath())) {
			// Trailing white space is removed, so 80-column padding plays no part in comparisons.
			out.add(line.replaceAll("\\s+$", ""));
		}
		return out;
	}

	/** The line of a file that starts with the given text. */
	public static String lineStarting(List<String> lines, String start) {
		for (String line : lines) {
			if (line.startsWith(start)) {
				return line;
			}
		}
		// null when no line matches. A later indexOf(null) on the list then gives -1.
		return null;
	}

	/** Runs a class's main in a new JVM in dir (home dir/home), with stubs/ on the classpath. */
	public static String java(File dir, String mainClass, String... args) throws Exception {
		// Classpath: the wrapper's classes, the json-simple jar, the test classes, then the folder
		// that holds the "bricc" resource.
		String cp = path(Main.class) + File.pathSeparator + path(org.json.simple.JSONObject.class)
				+ File.pathSeparator + path(TestSupport.class) + File.pathSeparator
				+ new File(TestSupport.class.getClassLoader().getResource("bricc").toURI()).getParent();
		new File(dir, "home").mkdirs();
		List<String> cmd = new ArrayList<String>(Arrays.asList(
				System.getProperty("java.home") + "/bin/java", "-Duser.home=" + new File(dir, "home"),
				"-cp", cp, mainClass));
		cmd.addAll(Arrays.asList(args));
		// stderr is merged in, so "Error:" lines are part of the text returned.
		Process p = new ProcessBuilder(cmd).directory(dir).redirectErrorStream(true).start();
		// All output is read before waitFor. A full pipe could otherwise hold up the child
		// process.
		String out = new String(readAll(p), StandardCharsets.UTF_8);
		p.waitFor();
		return out;
	}

	private static byte[] readAll(Process p) throws IOException {
		java.io.ByteArrayOutputStream bos = new java.io.ByteArrayOutputStream();
		byte[] b = new byte[4096];
		int n;
		// read gives -1 at the end of the stream. With a non-empty buffer it never gives 0.
		while ((n = p.getInputStream().read(b)) > 0) {
			bos.write(b, 0, n);
		}
		return bos.toByteArray();
	}

	private static String path(Class<?> c) throws Exception {
		// The jar or folder the class was loaded from.
		return new File(c.getProtectionDomain().getCodeSource().getLocation().toURI()).getPath();
	}
}
