package tordevia.calc;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.concurrent.TimeUnit;

/**
 * The BrIcc executable in a folder (Run.copy puts it there from the classpath), checked that it
 * runs.
 */
public class BriccExeWrap {
	/**
	 * The name is fixed; only the folder varies. briccExecPath() is this name joined to the folder
	 * given to checkInternalBricc.
	 */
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
	 * Checks that bricc in dir runs (no arguments, exit 0).
	 */
	public static boolean checkInternalBricc(String dir) {
		errorMsg = "";
		// execPath is set before the check, so it holds the path even when the check fails.
		execPath = dir + File.separator + execName;
		return checkExec(execName, dir);
	}

	//======== run it once with no arguments
	static boolean checkExec(String name, String dir) {
		String path = dir + File.separator + name;
		if( !new File(path).exists() ) {
			errorMsg = "** Executable <" + name + "> is neither in " + dir + " nor on the classpath.\n";
			return false;
		}
		// The copy from the classpath may not carry the execute bit. The result of this call is
		// not checked; a failure shows up when the process starts.
		new File(path).setExecutable(true);
		try {
			Process proc = new ProcessBuilder(new File(path).getAbsolutePath()).redirectErrorStream(true).start();
			// Closing stdin means bricc sees end of input rather than waiting on it.
			proc.getOutputStream().close();
			BufferedReader in = new BufferedReader(new InputStreamReader(proc.getInputStream()));
			// All output is read before waitFor, so the process cannot block on a full output
			// pipe.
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
}
