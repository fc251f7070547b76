package tordevia.calc;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.Vector;

/**
 * BrIccS, the one-gamma BrIcc: in a folder (Run.copy puts it there from the classpath), run
 * as "briccs Z E DE MULT MR DMR"; the total coefficient is read from its "TOT value unc" line.
 */
public class BriccsWrap {
	private static final String execName = "briccs";
	private static String execPath = "";

	//====
	public static String briccsExecName() { return execName; }
	public static String briccsExecPath() { return execPath; }

	/**
	 * Checks that briccs in dir runs. A failure is told by
	 * BriccExeWrap.errorMessage().
	 */
	public static boolean checkInternalBrIccs(String dir) {
		// Both checks share BriccExeWrap's error message, so a later check clears the message of
		// an earlier one.
		BriccExeWrap.setErrorMessage("");
		execPath = dir + File.separator + execName;
		return BriccExeWrap.checkExec(execName, dir);
	}

	/**
	 * Total coefficient of a gamma (energy and uncertainty as ENSDF strings, MR and its
	 * uncertainty as written); 0 when briccs could not give it.
	 */
	public static XDX icc(int Z, String es, String des, String mult, String mr, String dmr) {
		try {
			Vector<String> cmd = new Vector<String>();
			// execPath is only set by checkInternalBrIccs, so that must run first. Before it, the
			// start fails and the result is 0.
			cmd.add(new File(execPath).getAbsolutePath());
			// Every argument is passed even when empty, so Z E DE MULT MR DMR keep their
			// positions. A null becomes "".
			cmd.add(String.valueOf(Z));
			cmd.add(nz(es).trim());
			cmd.add(nz(des).trim());
			cmd.add(nz(mult).trim());
			cmd.add(nz(mr).trim());
			cmd.add(nz(dmr).trim());
			Process proc = new ProcessBuilder(cmd).redirectErrorStream(true).start();
			proc.getOutputStream().close();
			BufferedReader in = new BufferedReader(new InputStreamReader(proc.getInputStream()));
			String line;
			XDX out = null;
			while( (line = in.readLine()) != null ) {
				// Trimming first keeps a leading blank from making an empty first token.
				String[] tokens = line.trim().split("\\s+");
				// Only the first TOT line is used. Reading goes on to the end so the process is
				// not left blocked on output.
				if( out == null && tokens.length >= 3 && tokens[0].equals("TOT") ) {
					double x = Double.parseDouble(tokens[1]);
					double dx = Double.parseDouble(tokens[2]);
					// briccs gives one uncertainty, used for both upper and lower.
					out = new XDX(x, dx, dx);
				}
			}
			in.close();
			proc.waitFor();
			// A missing TOT line, an unparsable number or any exception all end in 0. A zero value
			// therefore stands for "no result".
			if( out != null ) return out;
		} catch(Exception e) {
		}
		return new XDX(0, 0, 0);
	}

	public static XDX icc(int Z, double e, String mult) {
		// The energy goes as Java writes a double, e.g. 122.0 gives "122.0", with no uncertainty,
		// MR or DMR.
		return icc(Z, String.valueOf(e), "", mult, "", "");
	}

	//====
	public static XDX iccE1(int Z, String es, String des) { return icc(Z, es, des, "E1", "", ""); }
	public static XDX iccM1(int Z, String es, String des) { return icc(Z, es, des, "M1", "", ""); }
	public static XDX iccE2(int Z, String es, String des) { return icc(Z, es, des, "E2", "", ""); }
	public static XDX iccM2(int Z, String es, String des) { return icc(Z, es, des, "M2", "", ""); }

	/** {mean, E1, M1} */
	public static XDX[] iccD(int Z, String es, String des) {
		return withMean(iccE1(Z, es, des), iccM1(Z, es, des));
	}

	/** {mean, E1, M1, E2} */
	public static XDX[] iccDE2(int Z, String es, String des) {
		return withMean(iccE1(Z, es, des), iccM1(Z, es, des), iccE2(Z, es, des));
	}

	/** {mean, E1, M1, E2, M2} */
	public static XDX[] iccDQ(int Z, String es, String des) {
		return withMean(iccE1(Z, es, des), iccM1(Z, es, des), iccE2(Z, es, des), iccM2(Z, es, des));
	}

	//======== the mean of the largest and smallest, half their spread as uncertainty, first
	private static XDX[] withMean(XDX... ccs) {
		double max = ccs[0].x, min = ccs[0].x;
		for(XDX cc : ccs) {
			max = Math.max(max, cc.x);
			min = Math.min(min, cc.x);
		}
		XDX[] out = new XDX[ccs.length + 1];
		out[0] = new XDX((max+min)/2, (max-min)/2, (max-min)/2);
		// The inputs follow the mean as the same objects, in the order given.
		System.arraycopy(ccs, 0, out, 1, ccs.length);
		return out;
	}

	private static String nz(String s) { return s == null ? "" : s; }
}
