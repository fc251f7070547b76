/*
 * Starts the BrIcc wrapper either as a Swing window or as a command-line run, after loading the
 * saved configuration and initialising Translator. The command-line path checks the ENSDF path,
 * picks an output directory and copies option flags into the static BriccControl fields. It then
 * stores the directories and input path in Setup, which also saves the configuration file, and
 * hands control to Run.start. Those static fields must therefore be set before start is called.
 * The remaining static methods are standalone checks that read a BrIcc listing and an ENSDF file
 * and print comparison tables.
 */
package lanlalor.main;

import lanlalor.bricc.BriccGammaEntry;
import lanlalor.bricc.BriccParser;
import lanlalor.ui.MasterFrame;

import tordevia.ensdf.ContRecord;
import tordevia.ensdf.ENSDF;
import tordevia.ensdf.FindValue;
import tordevia.ensdf.Gamma;
import tordevia.ensdf.ICC;
import tordevia.ensdf.Level;
import tordevia.ensdf.SDS2XDX;
import tordevia.ensdf.XDX2SDS;
import tordevia.nds.ensdf.EnsdfUtil;
import tordevia.nds.latex.Translator;
import tordevia.nds.util.Str;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Vector;

import javax.swing.UIManager;

/**
 * This class contains 'main()', the program starting point.
 */
public class Main {

	/**
	 * Main method: starts the BriccWrapper UI when no arguments are given,
	 * otherwise runs BriccWrapper with the given commands and arguments.
	 */
	public static void main(String[] args) throws Exception {
		// Setup.load runs first so that the saved directories and BrIcc paths are in place before
		// either the UI or a command-line run reads them.
		Setup.load();		
		Translator.init();
		if (args.length==0) {
			startUI();
		} else {
			runByCommand(args);
		}
	}
	
	/**
	 * Start the BrIcc wrapper UI.
	 * @throws Exception
	 */
	static void startUI() throws Exception {
		// Setting the look and feel has to happen before MasterFrame is built, or the frame keeps
		// the default look.
		try {
			UIManager.setLookAndFeel("com.sun.java.swing.plaf.nimbus.NimbusLookAndFeel");
		} catch (Exception e1) {
			// If Nimbus is not available, use System Look.
			try {
				// Fallback: search the installed looks for Nimbus. Each non-Nimbus entry reached
				// first applies the system look, and a later Nimbus match replaces it; any failure
				// leaves whatever look was last set.
				for (UIManager.LookAndFeelInfo info : UIManager.getInstalledLookAndFeels()) {
					if ("Nimbus".equals(info.getName())) {
						UIManager.setLookAndFeel(info.getClassName());
						break;
					} else {
						UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
					}
				}
			} catch (Exception e2) {
			}
		}
			
		MasterFrame frame = new MasterFrame();
		frame.setTitle("Wrapper of the BrIcc program from ANU (version " + BriccControl.version + ")" );
		frame.setVisible(true);
		frame.setResizable(false);
	}
	
	/**
	 * Start the BrIcc wrapper by commands.
	 * 
	 * @param args commands.
	 * @throws Exception
	 */
	static void runByCommand(String[] args) throws Exception {
		Run run = new Run();
		String s = "";
		
		System.out.println("Start running BriccWrapper (args): first argument must be the path to an ENSDF file.");
		
		if( args.length==0 ) {
			System.out.println("Error: no ENSDF file path is given!");
			return;
		}

		// Help is recognised only when it is the sole argument, for example "-help" or "--USAGE".
		s = args[0].toUpperCase();
		if (args.length==1 && (s.contains("-HELP") || s.contains("-USAGE"))) {
			System.out.println( run.usage() );
			return;
		}
		
		// An option in first position means no ENSDF path was given, because the path must always
		// come first.
		if (args[0].startsWith("-")) {
			System.out.println("Error: no input ENSDF file!\n");
			return;
		}
		
		// Parameter 1: ENSDF file path
		String inputfilePath = "";
		File f = new File(args[0]);
		if(!f.exists()) {
			 System.out.println("Error: ENSDF file does not exist or wrong file path:");
			 System.out.println(" " + f.getAbsolutePath());
			 return;
		} else {
			inputfilePath = args[0];
		}
		
		// Parameter 2: out path.
		String outputDir = "";
		String inputDir = "";
		// The input directory is the ENSDF file's parent directory, or "." when the path has no
		// parent. It is also the default output directory.
		File parentFile = f.getAbsoluteFile().getParentFile();
		if (parentFile==null) {
			inputDir = ".";
		} else {
			inputDir = parentFile.getAbsolutePath();
		}
		outputDir = inputDir;
		
		int count = 1;
		// A second argument that does not start with '-' is taken as the output directory. count
		// then becomes 2, so option parsing skips it.
		if (args.length>1) {
			if (!args[1].trim().startsWith("-")) {
				outputDir = new File(args[1]).getAbsolutePath();
				File fout = new File(outputDir);
				if( !fout.exists() ) {
					System.out.println("Warning: output path does not exist and will be created.:");
					System.out.println("  " + fout.getAbsolutePath());
					System.out.flush();
					fout.mkdirs();
				}
				count ++;
			}
		}
		
		// Optional parameter other than out path
		for (int i=count; i<args.length; i++) {
			// Options are matched by prefix after the leading dashes are stripped and the text is
			// upper-cased. For example, "--minicc=0.05" becomes "MINICC=0.05".
			s = args[i].trim();
			if (s.startsWith("-")) {
				while (s.length()>0 && s.charAt(0)=='-') s = s.substring(1);
				s = s.trim();
				if (s.length()>0) {
					s = s.toUpperCase();
					if (s.startsWith("ALLSHELLS")) {
						BriccControl.isListAllSubshells = true;
					} else if (s.startsWith("ALLGAMMAS")) {
						BriccControl.isCalcAllGammas = true;
					} else if (s.startsWith("ERRORLIMIT=") || s.startsWith("UNC_DIGIT") ) {
						// With no '=' present, indexOf gives -1, so the whole option text is kept,
						// fails the integer test and produces the warning.
						int n = s.indexOf("=");
						String limitS = s.substring( n+1 ).trim();
						if (Str.isInteger(limitS)) {
							BriccControl.errorLimit = Integer.parseInt( limitS );
						} else {
							System.out.println("Warning: wrong uncertainty limit setting! Default value ("+BriccControl.errorLimit+") will be used.");
						}
					} else if (s.startsWith("MINCC=") || s.startsWith("MINICC=")) {
						int n = s.indexOf("=");
						String ccS = s.substring( n+1 ).trim();
						if (Str.isNumeric(ccS)) {
							BriccControl.minICCForPrintInGRecord = Float.parseFloat( ccS );
							// Example: MINICC=0.05 stores 0.05 and, being above 0.0139, also sets
							// isBriccAbnormalForMinICC. MINICC=0.001 only stores the value.
							if (BriccControl.minICCForPrintInGRecord > 0.0139) {
								BriccControl.isBriccAbnormalForMinICC = true;
							}
						} else {
							System.out.println("Warning: wrong value for min ICC to be put in G Record! Default value ("+BriccControl.minICCForPrintInGRecord+"%) will be used.");
						}
					} else if (s.startsWith("ASSUMEDMR")) {
						// Any option starting with ASSUMEDMR is accepted. The value after '=' must
						// be numeric, otherwise assumedMR keeps its default of 1.0.
						int n = s.indexOf("=");
						String mrS = s.substring( n+1 ).trim();
						String errMsg = "Error: wrong value for assumed MR! Default value ("+BriccControl.assumedMR+") will be used.";
						if (Str.isNumeric(mrS)) {
							BriccControl.assumedMR = Float.parseFloat( mrS );
						} else {
							System.out.println(errMsg);
						}
					} else if (s.startsWith("SUP")) {
						// The checks run in order RATIO, SMALL, CONT, so an option such as
						// "SUPSMALLCONT" sets only the small-value suppression.
						if (s.contains("RATIO")) {
							BriccControl.isSuppressRatioinCont = true;
						} else if (s.contains("SMALL")) {
							BriccControl.isSuppressSmallCC = true;
						} else if (s.contains("CONT")) {
							BriccControl.isSuppressAllCCinCont = true;
						}
					}
				}
			}
		}
		
		// These must be set before run.start, which works from the Setup fields. setDefaultInput
		// also writes the configuration file.
		Setup.filedir = inputDir;
		Setup.outdir = outputDir;
		Setup.setDefaultInput(inputfilePath);
		
		run.start();
	}
	
	/**
	 * Program test running the BrIcc check.
	 */
	static void test() {
		Run run = new Run();
		// The output directory is chosen by operating system before checkBricc runs.
		if (run.isWindows()) {
			Setup.outdir = "H:\\work\\evaluation\\ENSDF\\check";
		} else {
			Setup.outdir = "/Users/user1/work/evaluation/ENSDF/check";
		}
		run.checkBricc();
	}
	
	/**
	 * Program test for ECK and ECK0.
	 * @throws Exception
	 */
	static void calculateECK() throws Exception {
		Translator.init();
		ENSDF ens = new ENSDF();
		ens.setValues( Str.readFile(new File("H:\\work\\evaluation\\ENSDF\\check\\check.ens")) );
		
		String filepath = "./BrIcc.lst";
		BriccParser bp = new BriccParser( filepath );
		
		Vector<Gamma> gammasV = ens.gammasV();
		EnsdfUtil.sortRecordsByEnergy(gammasV);
		
		float norm1 = 3.0070589f; // normalization for gammas not flagged 'j'
		float norm2 = 15.7526f;   // normalization for gammas flagged 'j'
		for(Gamma g : gammasV) {
			String ELS = "";
			String JIS = "";
			String JFS = "";
			if (g.ILI()>0) {
				Level li = ens.levelAt( g.ILI() );
				ELS = li.ES();
				JIS = li.JPiS();
			}
			if (g.FLI()>=0) {
				Level lf = ens.levelAt( g.FLI() );
				JFS = lf.JPiS();
			}
			
			FindValue fv = EnsdfUtil.findValueInCommentByName(g, "Ice(K)");
			String ri = g.RIS();
			String dri = g.DRIS();
			
			// Only gammas that have both an Ice(K) value in their comments and a relative
			// intensity are reported. The K-conversion coefficient is derived as Ice(K)/RI times a
			// normalization, and the 'j' flag selects which normalization applies.
			if ( !fv.s().isEmpty() && !ri.isEmpty() ) {
				BriccGammaEntry ge = bp.findBriccGammaEntry(g, 0);
				SDS2XDX sx1 = new SDS2XDX(fv.s(), fv.ds());
				SDS2XDX sx2 = new SDS2XDX(ri, dri);

				SDS2XDX ick = null;
				if ( g.flag().contains("j") ) {
					ick = sx1.divided(sx2).multiply(norm2);
				} else {
					ick = sx1.divided(sx2).multiply(norm1);
				}
				
				String ck0 = g.EKCS();
				String dck0 = g.DEKCS();
				
				String rs = "";
				try {
					// ECK/ECK0 compares the derived value with the gamma's existing K coefficient.
					// When that field is empty or not numeric, the exception leaves the ratio
					// blank.
					float r = (float)(ick.X() / Float.parseFloat(ck0));
					rs =String.format("%.2f", r);
				} catch(Exception e) {}
				
				
				String briccResults = "";
				// When no BrIcc entry matches, ge is null and no BrIcc K values are appended.
				for(int i=0; ge != null && i<ge.multParts().size(); i++) {
					String mult = ge.multParts.get(i);
					ICC cc = ge.getCC("K", mult);
					briccResults += String.format("%3s=%10s", mult, cc.s());
				}

				System.out.println( String.format(" level=%10s gamma=%10s JI=%5s  JF=%5s     Ice(K)=%7s dIce(K)=%3s     RI=%7s  dRI=%3s     ECK=%6s  dECK=%3s    ECK0=%6s dECK0=%3s   ECK/ECK0=%4s  Mult=%10s   %s", 
						ELS, g.ES(), JIS, JFS, fv.s(), fv.ds(), ri, dri, ick.s(), ick.ds(), ck0, dck0, rs, g.MS(), briccResults ) );
			}
		}
	}
	
	/**
	 * Calculate MR from given Gamma ICC for testing
	 *
	 */
	public static void calculateMR() {
		boolean sortGamma  = true;
		
		String filepath = "./BrIcc.lst";
		BriccParser bp = new BriccParser( filepath );
		ENSDF ens = new ENSDF();
		try {
			Translator.init();
			filepath = "./check.ens";
			ens.setValues( Str.readFile(new File(filepath)) );
			
			// Gammas under levels are collected first, then unplaced gammas. GComparator then
			// re-orders them all by energy and initial level.
			Vector<Gamma> gammas = new Vector<Gamma>();
			for (int i=0; i<ens.nLevels(); i++) {
				for (int j=0; j<ens.levelAt(i).nGammas(); j++) {
					gammas.addElement( ens.levelAt(i).gammaAt(j) );
				}
			}
			for (int i=0; i<ens.nUnpGammas(); i++) {
				gammas.addElement( ens.unpGammaAt(i) );
			}
			
			if (sortGamma) {
				Gamma[] TEMP = new Gamma[gammas.size()];
				for(int i=0; i<gammas.size(); i++) {
					TEMP[i] = gammas.elementAt(i);
				}
				Arrays.sort(TEMP, new GComparator());
				
				gammas = new Vector<Gamma>();
				for(int i=0; i<TEMP.length; i++) {
					gammas.addElement( TEMP[i] );
				}			
			}
			
			String line = "";
			String marker = "";
			String fs =	"%-12s";
			for (int i=0; i<gammas.size(); i++) {
				Gamma g = gammas.get(i);
				String es = g.ES();
				String mult = g.MS();
				String mrs = g.MRS();
				String dmrs = g.DMRS();
				
				line = String.format(fs+fs, es, mult );
				// Only a two-part multipolarity written with '+', with no comma or bracket and no
				// given MR, gets an MR calculated. Every other gamma keeps its own MR and
				// uncertainty strings.
				if (mult.contains("+") && !mult.contains(",") && !mult.contains("[") && mrs.isEmpty()) {
					// Ignore multiparts and unknown Mult and known MR
					BriccGammaEntry ge = bp.findBriccGammaEntry(g, 0);
					if (ge!=null) {
						HashMap<String, Vector<ContRecord>> crMap = g.contRecordsVMap();
						double ecc = 0.0;
						double decc = 0.0;
						String shellName = "";
						try {
							// The measured coefficient is taken from the first available of K, L1
							// or M1, in that order, with the same shell used for the BrIcc lookup.
							if (g.EKCS().length() > 0) {
								SDS2XDX s2x = new SDS2XDX(g.EKCS(), g.DEKCS());
								ecc = s2x.x();
								decc = s2x.dx();
								shellName = "K";
							} else if (g.contRecordsVMap().containsKey("EL1C")) {
								ContRecord cr = crMap.get("EL1C").get(0);
								SDS2XDX s2x = new SDS2XDX(cr.s(), cr.ds());
								ecc = s2x.x();
								decc = s2x.dx();
								shellName = "L1";
							} else if (g.contRecordsVMap().containsKey("EM1C")) {
								ContRecord cr = crMap.get("EM1C").get(0);
								SDS2XDX s2x = new SDS2XDX(cr.s(), cr.ds());
								ecc = s2x.x();
								decc = s2x.dx();
								shellName = "M1";
							}
							if (shellName.length() > 0 && ecc>0.0 && decc>=0.0) {
								double cc1 = ge.getCC(shellName, ge.multParts.get(0)).x();
								double cc2 = ge.getCC(shellName, ge.multParts.get(1)).x();
								double mr = 0.0;
								double dmr = 0.0;
								double dmrl = 0.0;
								double dmru = 0.0;
								
								// f is positive only when the measured coefficient lies strictly
								// between the two pure-multipole BrIcc values. Only then can the
								// mixing relation ecc = (cc1 + mr²·cc2)/(1 + mr²) be solved for a
								// real MR.
								double f = (ecc-cc1)*(cc2-ecc);
								double minEcc = ecc-decc;
								double maxEcc = ecc+decc;
								boolean isGoodMR = true;
								boolean isGoodDMRL = true;
								boolean isGoodDMRU = true;
								if (f>0) {
									// Solving that relation gives mr² = (cc1-ecc)/(ecc-cc2). For
									// example, cc1=0.1, cc2=0.3 and ecc=0.2 give f=0.01 and mr=1.
									mr = Math.sqrt( (cc1-ecc)/(ecc-cc2) );
									dmr = 0.5*Math.sqrt( (ecc-cc2)/(cc1-ecc) ) * Math.abs( (cc2-cc1)/((ecc-cc2)*(ecc-cc2)) ) * decc;
																		
									// The bounds are found by re-solving at ecc±decc. When
									// cc2>cc1, MR rises with ecc, so the lower measured value
									// gives the lower MR. Otherwise the roles are swapped.
									double fl = (minEcc-cc1)*(cc2-minEcc);
									double fu = (maxEcc-cc1)*(cc2-maxEcc);
									if (cc2 > cc1) {
										if (fl>0) {
											dmrl = mr - Math.sqrt((cc1-minEcc)/(minEcc-cc2));
										} else {
											dmrl = mr;
											isGoodDMRL = false;
										}
										if (fu> 0) {
											dmru = Math.sqrt((cc1-maxEcc)/(maxEcc-cc2))-mr;
										} else {
											isGoodDMRU = false;
											// When the shifted coefficient leaves the cc1–cc2
											// interval, that side has no finite bound. A
											// placeholder of 1000×MR is stored and the bound is
											// flagged as not usable.
											dmru = 1000.0*mr;
										}
									} else {
										if (fl>0) {
											dmru = Math.sqrt((cc1-minEcc)/(minEcc-cc2))-mr;
										} else {
											dmru = 1000.0*mr;
											isGoodDMRU = false;
										}
										if (fu>0) {
											dmrl = mr - Math.sqrt((cc1-maxEcc)/(maxEcc-cc2));
										} else {
											dmrl = mr;
											isGoodDMRL = false;
										}
									}
								} else {
									if(cc1 == cc2) {
										isGoodMR = false;
										isGoodDMRL = false;
										isGoodDMRU = false;
									} else {
										isGoodMR = false;
										isGoodDMRL = false;
										isGoodDMRU = false;
									}
								}
								
								// Reporting: an asymmetric "+u-l" string is written when both
								// bounds exist, or a single value when they round alike. Only "-l"
								// is written when just the lower bound exists.
								if (isGoodMR) {
									if (isGoodDMRU) {
										XDX2SDS x2s = new XDX2SDS(mr, dmru, dmrl);
										mrs = x2s.s();
										if (x2s.dsu().equals(x2s.dsl())) {
											dmrs = x2s.dsu();
										} else {
											dmrs = "+"+x2s.dsu()+"-"+x2s.dsl()+marker;
										}
									} else {
										if (isGoodDMRL) {
											XDX2SDS x2s = new XDX2SDS(mr, dmrl);
											mrs = x2s.s();
											dmrs = "-"+x2s.dsl()+marker;
										} else {
											// With no usable bound, 10% of MR is passed only to
											// set the rounding of the printed value.
											XDX2SDS x2s = new XDX2SDS(mr, 0.1*mr);
											mrs = x2s.s();
											dmrs = "NO UNCERTAINTY";
										}
									}									
								} else {
									mrs = "NO MR from ICC";
									dmrs = "";
								}							
								
							}

						} catch(Exception e2) {
						}
					}
				}
				
				if (!dmrs.isEmpty()) {
					line += String.format("%-24s", mrs+"("+dmrs+")" );
				} else {
					line += String.format("%-24s", mrs);
				}
				
				// A line is printed only when an MR string exists. Gammas with neither a given nor
				// a calculated MR are skipped.
				if (!mrs.isEmpty()) {
					System.out.println( line );
				}
			}
			
		} catch(IOException e) {
			e.printStackTrace();
		} catch(Exception e) {
			e.printStackTrace();
		}

	}
	

}
