package lanlalor.main;

import java.beans.XMLDecoder;
import java.beans.XMLEncoder;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.HashMap;

/**
 * Setup class setting and storing program running configuration.
 */
public class Setup {
	private static String dirSeparator = File.separator;
	public static String filedir = null;
	// output directory, default is "out" under the working directory
	public static String outdir = System.getProperty("user.dir") + dirSeparator + "out";
	public static String configFileName = "BRICC_conf.xml";
	public static String briccHome = "";
	public static String briccExecPath = "";
	public static String briccExecName = "";
	public static String defaultInputName = "";

	/**
	 * Load the above Setup fields from the configuration file.
	 */
	public static void load() {
		// Hidden file in the user's home, for example ".BRICC_conf.xml".
		String fn = System.getProperty("user.home") + dirSeparator + "." + configFileName;

		try (XMLDecoder d = new XMLDecoder(new BufferedInputStream(new FileInputStream(fn)))) {
			// A missing or unreadable file is only reported, and the defaults are kept. Keys that
			// are missing from the file load as "" rather than null.
			HashMap<?, ?> hm = (HashMap<?, ?>) d.readObject();
			filedir = get(hm, "filedir");
			outdir = get(hm, "outdir");
			if (outdir==null || outdir.isEmpty()) {
				outdir = System.getProperty("user.dir") + dirSeparator + "out";
			}
			briccHome = get(hm, "briccHome");
			briccExecPath = get(hm, "briccExecPath");
			briccExecName = get(hm, "briccExecName");
			defaultInputName = get(hm, "defaultInputName");
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Save the Setup values to the configuration file.
	 */
	public static void save() {
		HashMap<String, String> hm = new HashMap<String, String>();
		// These two are stored as they are, even when null or blank. The others go through put(),
		// which trims them and drops blanks.
		hm.put("filedir", filedir);
		hm.put("outdir", outdir);
		put(hm, "briccHome", briccHome);
		put(hm, "briccExecPath", briccExecPath);
		put(hm, "briccExecName", briccExecName);
		put(hm, "defaultInputName", defaultInputName);

		String fn = System.getProperty("user.home") + dirSeparator + "." + configFileName;

		try {
			XMLEncoder e = new XMLEncoder(new BufferedOutputStream(new FileOutputStream(new File(fn))));
			e.writeObject(hm);
			// Save failures are ignored, so settings may silently not persist.
			e.close();
		} catch (Exception ex) {
			// Ignore
		}
	}
	
	/**
	 * Set default file path for ENSDF
	 * @param infilePath file path of ENSDF
	 */
	public static void setDefaultInput(String infilePath) {
		try {
			defaultInputName = infilePath.trim();
			save();
		} catch (Exception e) {
		}
	}
	
	/**
	 * Save path for running executables.
	 * @param dir directory of the executable.
	 * @param name name of the executable.
	 */
	public static void setBriccExec(String dir, String name) {
		try {
			dir = dir.trim();
			name = name.trim();
			String path = dir + dirSeparator + name;
			File f = new File(path);
			// Nothing is stored or saved unless dir + separator + name exists.
			if (f.exists()) {
				briccExecPath = path;
				briccExecName = name;
				briccHome = dir;
				save();
			}
		} catch (Exception e) {
		}
	}
	
	/**
	 * Set BrIcc executable path.
	 * @param path path of the executable.
	 */
	public static void setBriccPath( String path ) {
		try {
			File f = new File(path);
			if (f.exists()) {
				briccExecPath = path;
				briccExecName = f.getName();
				briccHome = f.getAbsoluteFile().getParentFile().getAbsolutePath();
				save();
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Add a key-value pair to a map.
	 * @param hm Hash map.
	 * @param key key.
	 * @param value value.
	 */
	private static void put(HashMap<String, String> hm, String key, String value) {
		try {
			if (key == null || value == null || key.trim().isEmpty() || value.trim().isEmpty()) {
				return;
			} else {
				hm.put(key.trim(), value.trim());
			}
		} catch (Exception e) {
			// Ignore.
		}
	}

	/**
	 * Get a value by a given key from a map.
	 * @param hm Hash map.
	 * @param key key.
	 * @return the Map value corresponding to the entered key.
	 */
	private static String get(HashMap<?, ?> hm, String key) {
		try {
			// A value that is not a String throws ClassCastException here, which returns "".
			String val = (String) hm.get(key);
			if (val != null) {
				return val;
			} else {
				return "";
			}

		} catch (Exception e) {
			return "";
		}
	}
}
