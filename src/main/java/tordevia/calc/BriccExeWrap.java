package tordevia.calc;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.concurrent.TimeUnit;

/**
 * The BrIcc executable: put into a folder from the classpath (resource "bricc") and checked that
 * it runs.
 */
public class BriccExeWrap {
	private static final String execName = "bricc";
	private static String execPath = "";
	private static String errorMsg = "";

	//====
	public static String briccExecName() { return execName; }
	public static String briccExecPath() { return execPath; }
	/** "" when the last check went fine. */
	public static String errorMessage() { return errorMsg; }

	static void setErrorMessage(String s) { errorMsg = s; }

	/**
	 * Puts bricc into dir when it is not there and checks that it runs (no arguments, exit 0).
	 */
	public static boolean checkInternalBricc(String dir) {
		errorMsg = "";
		execPath = dir + File.separator + execName;
		return checkExec(execName, dir);
	}

	//======== extract when missing, then run it once with no arguments
	static boolean checkExec(String name, String dir) {
		String path = dir + File.separator + name;
		if( !new File(path).exists() && !extract(name, dir) ) {
			errorMsg = "** Executable <" + name + "> is neither in " + dir + " nor on the classpath.\n";
			return false;
		}
		new File(path).setExecutable(true);
		try {
			Process proc = new ProcessBuilder(new File(path).getAbsolutePath()).redirectErrorStream(true).start();
			proc.getOutputStream().close();
			BufferedReader in = new BufferedReader(new InputStreamReader(proc.getInputStream()));
			while( in.readLine() != null ) {
				// drain its usage line
			}
			in.close();
			if( !proc.waitFor(30, TimeUnit.SECONDS) ) {
				proc.destroy();
				errorMsg = "** Executable <" + path + "> does not finish.\n";
				return false;
			}
			if( proc.exitValue() != 0 ) {
				errorMsg = "** Executable <" + path + "> exits with " + proc.exitValue() + ".\n";
				return false;
			}
			return true;
		} catch(Exception e) {
			errorMsg = "** Executable <" + path + "> does not run: " + e.getMessage() + "\n";
		}
		return false;
	}

	//======== copy a classpath resource into dir (as Run.copy does), executable
	private static boolean extract(String name, String dir) {
		try {
			InputStream is = BriccExeWrap.class.getClassLoader().getResourceAsStream(name);
			if( is == null ) return false;
			new File(dir).mkdirs();
			File file = new File(dir + File.separator + name);
			OutputStream os = new FileOutputStream(file);
			byte[] b = new byte[2048];
			int length;
			while( (length = is.read(b)) != -1 ) {
				os.write(b, 0, length);
			}
			is.close();
			os.close();
			file.setExecutable(true);
			return true;
		} catch(IOException e) {
			e.printStackTrace();
		}
		return false;
	}
}
