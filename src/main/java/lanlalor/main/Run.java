/*
 * Runs the BrIcc conversion-coefficient program on one ENSDF input and merges what it writes back
 * into the input's records. start calls runBricc, which copies and checks the bundled executables
 * in Setup.outdir, and checkBriccFolder sets the path fields. makeScript then writes two parameter
 * files, a trimmed temporary input and a shell or batch script, and runScript launches that
 * script. waitBricc polls for Cards.mrg or the dummy.txt marker. checkBriccOutput compares
 * Cards.mrg with BrIcc.lst data set by data set and writes new_Cards.mrg, and start may then
 * rewrite BrIcc.lst ordered by level. The path fields, outData and missingLineNoMap carry state
 * between these calls, so that order is required.
 */
package lanlalor.main;

import lanlalor.bricc.BriccGammaEntry;
import lanlalor.bricc.BriccParser;

import tordevia.base.BaseRun;
import tordevia.calc.BriccExeWrap;
import tordevia.calc.BriccsWrap;
import tordevia.calc.XDX;
import tordevia.ensdf.ENSDF;
import tordevia.ensdf.Gamma;
import tordevia.ensdf.ICC;
import tordevia.ensdf.Level;
import tordevia.ensdf.SDS2XDX;
import tordevia.ensdf.XDX2SDS;
import tordevia.nds.ensdf.EnsdfUtil;
import tordevia.nds.ensdf.MassChain;
import tordevia.nds.util.Str;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Vector;

import javax.swing.JTextArea;

/**
 * The fields and methods used here but not declared here, such as data, nBlocks, os, dirSeparator,
 * logFilename, printMessage, clear and init, are inherited from BaseRun.
 */
public class Run extends BaseRun<JTextArea> {
	/**
	 * tempInfilePath is the copy of the input that makeScript writes next to it and passes to
	 * BrIcc; deleteTempFiles removes it after a run.
	 */
	private String infilePath     = "", infileDir = "", tempInfilePath = "";
	/**
	 * briccOutfilePath is set by checkBriccFolder to Cards.mrg in briccOutfileDir, and waitBricc
	 * polls the .mrg file derived from it; reportFilePath is only stored and returned.
	 */
	private String briccOutfilePath = "", briccOutfileDir = "", reportFilePath = "";
	/**
	 * briccHome is set to Setup.outdir, the folder the executable is copied into; briccExecPath
	 * joins the two and is written into the script.
	 */
	private String briccHome = "", briccExecPath = "", briccExecName = "";
	private Vector<String> infileNamesV = new Vector<String>();
	/**
	 * makeScript fills this with the files BrIcc is told to write, and start lists them once the
	 * output checks out.
	 */
	private Vector<String> outfilePathsV = new Vector<String>();
	/**
	 * Result of the last start; checkBriccOutput returns false at once while it is false, and
	 * isRunSucess reads it.
	 */
	private boolean success = false;
	/**
	 * Only the bare file names are kept here; makeScript joins them with Setup.outdir into
	 * parFilePath and mergeParFilePath.
	 */
	private String parFileName = "bricc_pars.txt";
	private String mergeParFileName = "bricc_merge_pars.txt";
	private String scriptFileNamePrefix = "bricc";
	/**
	 * All three paths begin empty and are filled in by makeScript; runScript needs scriptFilePath
	 * to be set first.
	 */
	private String parFilePath = "", scriptFilePath = "", mergeParFilePath = "";

	/**
	 * Only checkBriccFolder writes this, when the executable is missing; the constructor prints it
	 * and errorMessage returns it.
	 */
	private String errorMsg = "";
	/**
	 * Maps each new BrIcc line not found in Cards.mrg to the 1-based line number of its gamma
	 * record in outData. Insertion order is kept for the report, and a line that is missing twice
	 * keeps one entry with the later number.
	 */
	private LinkedHashMap<String, Integer> missingLineNoMap = new LinkedHashMap<String, Integer>();
	/**
	 * Cards.mrg as loaded by checkBriccOutput, with every line passed through the 80-column length
	 * step, so getLineNo can find lines by exact string match.
	 */
	private MassChain outData = null;
	
	//====================================================
	
	//======== constructor
	public Run() {
		// Resets the run state before init; an exception is printed and not thrown, so the object
		// is still built.
		try {
			redirectToFile = false;
			redirectToMessenger = false;
			infileNamesV = new Vector<String>();
			outfilePathsV = new Vector<String>();
	        parFilePath = "";
	        mergeParFilePath = "";
	        scriptFilePath = "";
	        success = false;
	        data = null;
	        outData = null;
	        missingLineNoMap = new LinkedHashMap<String, Integer>();
			init();
		} catch(Exception e) {
			e.printStackTrace();
		}
		// Anything put into errorMsg during init is printed to standard output.
		if( errorMsg.length() > 0 ) {
			System.out.println(errorMsg);
		}
	}
	
	//======== start the whole process
	public boolean start() {
		try {
			success = false;

			// Files written by this run will carry modification times after startTime, and
			// waitBricc compares against it.
			long startTime = System.currentTimeMillis();
			Thread.sleep(200);

			//========= run Bricc
			success = runBricc();
			// On this early return deleteTempFiles is not reached, so the marker and temp input
			// stay in place.
			if( !success) {
				printMessage("*** Failed running BrIcc!");
				return false;
			}

			//==========check if bricc outfile has been created.
			success = waitBricc(startTime);

			if( !success ) {
				System.out.println("*** failed creating BrIcc output");
			} 
			//==== output is created
			else {
				// An output only counts as good if the comparison ran and makeScript registered at
				// least one output path.
				boolean isGoodOutput = checkBriccOutput();
				if( isGoodOutput && outfilePathsV.size()>0 ) {
					printMessage("The following BrIcc output files are successfully created!");
					for(int i=0; i<outfilePathsV.size(); i++) {
						printMessage("   " + outfilePathsV.get(i));
					}
				} else {
					success = false;
					printMessage("Nothing has been created.");
				}
			}
			
			//=== re-order BrIcc.lst levels
			if( BriccControl.isOrderCCListByLevel ) {
				String filePath = "";
				// The list file chosen here must match the one makeScript named in the parameter
				// file.
				if( BriccControl.isMakeNewCCList ) {
					filePath = Setup.outdir + File.separator + "newBrIcc.lst";
				} else {
					filePath = Setup.outdir + File.separator + "BrIcc.lst";
				}
				try {
					BriccParser briccParser = new BriccParser(filePath);

					// The input is parsed again so its gammas can be paired with BrIcc's entries
					// and grouped by level.
					ENSDF ens = new ENSDF();
					File f = new File(infilePath);
					ens.setValues(Str.readFile(f));

					Vector<String> linesV = new Vector<String>();
					f = new File(filePath);
					linesV = Str.readFile(f);
					// The whole file was read into linesV first. The new list is gathered in memory
					// and written over the file only once it is complete.
					StringWriter sw = new StringWriter();
					PrintWriter out = new PrintWriter(sw);
					// Copies the header of the list up to the first "BRICC ... EGAMMA=" line. The
					// "OPERATING SYSTEM" line is kept, but the lines after it are dropped up to
					// and including the next "DATA SET" line. Example: header, OS line, x, DATA
					// SET, y gives header, OS line, y.
					boolean skip = false;
					for(String line : linesV) {
						String s = line.toUpperCase().trim();
						if( s.startsWith("BRICC") && s.contains("EGAMMA=") ) {
							break;
						}
						if( !skip ) {
							out.write(line+"\n");
						}
						if( s.startsWith("DATA SET") ) {
							skip = false;
							continue;
						}
						if( s.startsWith("OPERATING SYSTEM") ) {
							skip = true;
						}
					}

					// Only the first BrIcc data set is used, and it is paired with the sorted
					// input gammas by position. The two lists must be in the same order, and
					// BrIcc's list must not be longer. An entry whose energy string differs is
					// reported and stays unpaired.
					Vector<BriccGammaEntry> briccGamsV = briccParser.briccGammasVV().get(0);
					Vector<Gamma> ensGamsV = ENSDF.sortRecords(ens.gammasV());
					HashMap<Gamma, BriccGammaEntry> ensGamBriccGamMap = new HashMap<Gamma, BriccGammaEntry>();
					for(int i=0; i<briccGamsV.size(); i++) {
						BriccGammaEntry briccGam = briccGamsV.get(i);
						Gamma gam = ensGamsV.get(i);
						if( !briccGam.es().trim().equals(gam.ES().trim()) ) {
							printMessage("***Error: gamma unmatch: input=" + gam.ES() + " bricc list=" + briccGam.es());
						} else {
							ensGamBriccGamMap.put(gam, briccGam);
						}
					}

					// Unplaced gammas come first, then each level's gammas, with headers of the
					// form "#n-index". With three unplaced gammas the headers read "#3-1", "#3-2"
					// and "#3-3". The index also advances past gammas that had no entry.
					int n=ens.unpGammas().size();
					int index=1;
					for(Gamma gam : ens.unpGammas()) {
						BriccGammaEntry briccGam = ensGamBriccGamMap.get(gam);
						if( briccGam == null ) {
							printMessage("***Error: no bricc found for unplaced gamma=" + gam.ES());
						} else {
							out.write("****** unplaced gamma #"+n+"-"+index+" =" +gam.ES() + " *******\n");
							Str.write(out, briccGam.linesV);
						}
						index++;
					}
					for(Level lev : ens.levelsV()) {
						String levES = lev.ES();
						index = 1;
						for(Gamma gam : lev.GammasV()) {
							BriccGammaEntry briccGam = ensGamBriccGamMap.get(gam);
							if( briccGam == null ) {
								printMessage("***Error: no bricc found for gamma=" + gam.ES() + " from level=" + levES);
							} else {
								out.write("****** Level= " + lev.ES() + " gamma #"+lev.nGammas()+"-"+index+"= "+gam.ES()+ " *******\n");
								Str.write(out, briccGam.linesV);
							}
							index++;
						}
					}
					// The in-memory copy is complete at this point, so the file is overwritten in
					// a single write.
					out.close();
					out = new PrintWriter(new File(filePath));
					out.write(sw.toString());
					out.close();
				} catch(Exception e) {
					e.printStackTrace();
				}
			}
			
			//==== delete some temp files which are no longer needed
			deleteTempFiles();			
		} catch(Exception e) {
			e.printStackTrace();
		}
		return success;
	}
	
	//======== gethe line no. by searching in another line vector
	private int getLineNo(String line, Vector<String> linesV) {
		try {
			// The line goes through the same 80-column step as the outData lines, or indexOf would
			// miss lines that differ only in padding.
			line = Str.fixLineLength(line, 80);
			int lineNo = linesV.indexOf(line);
			if( lineNo <= 0 ) return -1;
			// indexOf is 0-based, so one is added to give the line number shown in messages.
			return lineNo+1;
		} catch(Exception e) {
			return -1;
		}
	}
	
	//======== check Bricc output
	private boolean checkBriccOutput() {
		try {
			// success here is the value waitBricc returned, so nothing is parsed when the wait
			// failed.
			if( !success ) return false;
			missingLineNoMap.clear();
			
			Vector<String> newLinesV = new Vector<String>();
			
			Vector<String> linesV = new Vector<String>();
			
			// BrIcc.lst is read from Setup.outdir under this fixed name.
			BriccParser briccParser = new BriccParser(Setup.outdir + File.separator + "BrIcc.lst");
			outData = new MassChain();
			File f = new File(Setup.outdir + File.separator + "Cards.mrg");
			linesV = Str.readFile(f);
			if( linesV.isEmpty() ) {
				printMessage("\n***File is empty: "+ f.getAbsolutePath());
				printMessage("     Please check if the input is correct.");
				return false;
			}

			// The file is loaded to split it into blocks, and then its raw lines are replaced by
			// 80-column versions so that later lookups compare equal strings.
			outData.load(f, "HEADER");
			outData.linesV().clear();
			outData.linesV().addAll(linesV);
			linesV.clear();
			for(String line : outData.linesV()) {
				line = Str.fixLineLength(line, 80);
				linesV.add(line);
			}
			outData.linesV().clear();
			outData.linesV().addAll(linesV);

			int nBlocks = outData.nBlocks();
			Vector<Integer> processedIndexesV = new Vector<Integer>();
			for(int iblock=0; iblock<nBlocks; iblock++) {
				linesV = outData.getBlockAt(iblock);

				// initialClean needs at least eight columns per line, which the 80-column step
				// above ensures.
				linesV = initialClean(linesV);
				
				String firstLine = linesV.get(0);
				// The NUCID comes from columns 1-5 and the data set ID from columns 10-39, or from
				// column 10 to the end on a short line. Together they pick the matching BrIcc data
				// set.
				String NUCID = firstLine.substring(0,5).trim();
				String dsid = "";
				if (firstLine.length() > 39) {
				    dsid = firstLine.substring(9, 39).trim();
				} else {
				    dsid = firstLine.substring(9).trim();
				}
				
				// A block with no matching BrIcc data set is copied unchanged, followed by the
				// same blank separator as every other block.
				Vector<Integer> indexesV = briccParser.findDatasetIndexesV(NUCID, dsid);
				if( indexesV.size() == 0 ) {
					newLinesV.addAll(linesV);
					newLinesV.add("      \n");
					continue;
				}
				int index = -1;
				// Picks the first matching index not used yet, so two blocks with the same NUCID
				// and ID map to successive BrIcc data sets. If every index was used, the loop
				// leaves the last one in index.
				for(int i=0; i<indexesV.size(); i++) {
					index = indexesV.get(i);
					if( !processedIndexesV.contains(index) )
						break;
				}
				if( index < 0 ) {
					newLinesV.addAll(linesV);
					newLinesV.add("      \n");
					continue;
				}
				processedIndexesV.add(index);
				Vector<BriccGammaEntry> briccGammasV = briccParser.briccGammasVV().get(index);
				
				Vector<String> newBlock = checkBriccOutput(linesV, briccGammasV);
				
				newLinesV.addAll(newBlock);
				newLinesV.add("      \n");
			}
			
			printMessage("\nDone");
			// Each missing line is reported under the gamma record it belongs to; the stored
			// number is 1-based, hence the minus one.
			if( missingLineNoMap.size() > 0 ) {
				if( missingLineNoMap.size() == 1 ) {
					printMessage("\n***Total "+ missingLineNoMap.size() + " new line from <BrIcc.lst> is missing in <Cards.mrg>");
				} else {
					printMessage("\n***Total "+ missingLineNoMap.size() + " new lines from <BrIcc.lst> are missing in <Cards.mrg>");
				}
				for(String key : missingLineNoMap.keySet() ) {
					int gamLine0No= missingLineNoMap.get(key);
					String gamLine0 = outData.linesV().get(gamLine0No-1);
					printMessage("-->At line=" + gamLine0);
					printMessage("   missing:" + key);
				}
			}
			
			// new_Cards.mrg is written whenever any block was produced, even if lines are still
			// missing. The method still returns true in that case.
			if( newLinesV.size() > 0 ) {
				insertVersionLine(newLinesV);
				File f1 = new File(Setup.outdir + File.separator + "new_Cards.mrg");
				PrintWriter out = new PrintWriter(f1);
				Str.write(out, newLinesV);
				out.close();
				printMessage("\nNew <Cards.mrg> with all missing new lines:\n    " + f1.getAbsolutePath());
			}
			
			return true;
		} catch(Exception e) {
			e.printStackTrace();
		}
		return false;
	}
	
	//======== clean the block lines at the top
	private Vector<String> initialClean(Vector<String> linesV) {
		// Drops the two assumed-MR comment lines, but only among the lines before the first record
		// whose columns 6-7 are blank and whose column 8 is neither blank nor H. All other lines
		// keep their order.
		Vector<String> out = new Vector<String>();
		Vector<String> tempV = new Vector<String>();
		tempV.addAll(linesV);
		for(String line : linesV) {
			String s = line.toUpperCase();
			// Columns 6-7 are the record type prefix and column 8 the record type, so the loop
			// stops at the first primary record other than the identification record or a history
			// record.
			String type = s.substring(5,7);
			char c = s.charAt(7);
			if( type.equals("  ") && c != ' ' && c != 'H' ) {
				break;
			}
			// Each line that is scanned is taken out of tempV, so tempV ends up holding only the
			// rest of the block, which is appended after the kept header lines.
			tempV.remove(line);
			if( (s.contains("MR$IF NO VALUE") && s.contains("ASSUME |D=1.00")) || 
				s.contains("|D=1.00 FOR E3/M2") ) {
				//remove these two lines
			} else {
				out.add(line);
			}
		}
		out.addAll(tempV);
		return out;
	}
	
	//======== insert the Version line to the proper place
	private void insertVersionLine(Vector<String> linesV) {
		// p becomes the index of the first line whose columns 7-8 are neither blank nor " H", that
		// is, the first line after the identification and history records. Example: ID at 0, H
		// records at 1 and 2, a comment at 3 gives p=3.
		int p = 0;
		String line = "";
		for(int i=0; i<linesV.size(); i++) {
			line = linesV.get(i);
			String s = line.substring(6,8);
			if( s.equals("  ") || s.equals(" H") ) continue;
			p = i;
			break;
		}
		// Nothing moves when that line is the first or last of the list, or when no such line
		// exists and p stays 0.
		if( p==linesV.size()-1 || p==0) {
			return;
		}
		
		String prevType = "", type = "";
		boolean isVersionLine = false;
		Vector<String> tempV = new Vector<String>();
		tempV.addAll(linesV);
		Vector<String> versionLinesV = new Vector<String>();
		for(String s : linesV) {
			line = s.toUpperCase();
			if( line.trim().isEmpty() ) break;
			type = line.substring(6,8);
			// A "CC$FROM BRICC ... FROZEN ... APPR" comment and its continuations (same columns
			// 7-8, non-blank column 6) are moved to index p. The scan stops at the first L or G
			// primary record, or at the blank line that ends the first data set.
			if( line.contains("CC$FROM BRICC") && line.contains("FROZEN") && line.contains("APPR") ) {
				isVersionLine = true;
				// tempV is the list without the version lines; they are collected in order so the
				// group can be inserted in one piece.
				tempV.remove(s);
				versionLinesV.add(s);
			} else if( type.equals(prevType) && line.charAt(5) != ' ' && isVersionLine ) {
				tempV.remove(s);
				versionLinesV.add(s);
			} else if( line.substring(5,7).trim().isEmpty() && "LG".contains(""+line.charAt(7)) ) {
				break;
			} else if ( !type.equals(prevType) && isVersionLine ){
				isVersionLine = false;
			}
			prevType = type;
		}
		
		// The caller's vector is changed in place, so the caller sees the reordered lines without
		// a return value.
		linesV.clear();
		linesV.addAll(tempV);
		if( versionLinesV.size() > 0 ) {
			linesV.addAll(p, versionLinesV);
		}
	}
	
	//======== move cc values to cont recs
	public void moveCCToCont(Vector<String> gamLinesV) {
		// Moves a gamma's CC out of the record and into an S G continuation line, but only when a
		// CC is present and below BriccControl.minICCForPrintInGRecord. Otherwise the lines are
		// left unchanged. The record's own CC field, ENSDF columns 56-62 and 63-64, is blanked
		// first.
		try {
			String ccs = "", dccs = "";
			Vector<String> tempLinesV = new Vector<String>();

			//===== get the existing CC value inside the gamma rec line
			Gamma gam = new Gamma();
			gam.setValues(gamLinesV);
			ccs = gam.CCS();
			dccs = gam.DCCS();
			float ccf = gam.CCF();
			String recordLine = gamLinesV.get(0);
			// When the Gamma parser gives no CC string, the raw record columns are read instead;
			// ccf is taken from them only if the text is numeric.
			if (ccs.isEmpty()) {
			    ccs = recordLine.substring(55,62).trim();
			    dccs = recordLine.substring(62,64).trim();
			    if (Str.isNumeric(ccs)) {
			        ccf = Float.parseFloat(ccs);
			    }
			}
			if (!ccs.isEmpty() && ccf < BriccControl.minICCForPrintInGRecord) {
				//remove cc from gamma rec
				String line0 = gamLinesV.get(0);
				line0 = EnsdfUtil.replaceCCOfGammaLine(line0, "", "");
				line0 = Str.fixLineLength(line0, 80);
				gamLinesV.remove(0);
				gamLinesV.add(0, line0);
			} else {
			    return;
			}
			
			//==== put the CC info into the cont records
			if( !BriccControl.isSuppressSmallCC ) {
				int nStart = 9;
				int startLineIndex = -1, cont2LineIndex=-1, contSLineIndex=-1;
				//find a line to start inserting the CC info: first see if there is a
				//cont line with C=, then see if there is a cont 1 (S) line, ao see if there is a cont 2 line
				Vector<String> tempV = new Vector<String>();
				tempV.addAll(gamLinesV);
				// k counts positions in the unchanged copy tempV. The first S G line holding "C="
				// marks where the CC text will go, and every such line is pulled out to receive
				// it. Lines before that position are not removed, so putting the pulled lines back
				// at startLineIndex returns them to where the first one stood.
				for (int k = 1; k < tempV.size(); k++) {
				    String tempLine = tempV.get(k);
				    char c1 = tempLine.charAt(5);
				    char c2 = tempLine.charAt(6);
				    char c3 = tempLine.charAt(7);
				    if(c1 != ' ' && c2 == ' ' && c3 == 'G') {
				        if (c1 == 'S' && tempLine.substring(9).contains("C=")) {
				            //==== move this line out of gamma records
				            tempLinesV.add(tempLine);
				            gamLinesV.remove(tempLine);
				            if (startLineIndex < 0) {
				                startLineIndex = k;
				            }
				            continue;
				        } else if (c1 == 'S') {
				            // These keep the last plain S continuation line and the last other G
				            // continuation line. They are used only when no "C=" line exists, and
				            // then no line was removed, so the indexes are still valid.
				            contSLineIndex = k;
				        } else {
				            cont2LineIndex = k;
				        }
				    }
				}
				
				if (startLineIndex < 0) {
				    if (contSLineIndex > 0) {
				        startLineIndex = contSLineIndex;
				    } else if (cont2LineIndex > 0) {
				        startLineIndex = cont2LineIndex;
				    } else {
				        // Index 1 puts the new continuation line straight after the gamma record.
				        startLineIndex = 1;
				    }
				}
				
				
				//cc=xxx $cc=...
				String toAdd = "CC=" + ccs;
				if( dccs.length() > 0 ) {
					toAdd += " " + dccs;
				}
				int k=0;
				while( toAdd.length() > 0 ) {
					String tempLine = "";
					// With no "C=" line to reuse, a new S G line is started from the record's
					// NUCID. Example: toAdd "CC=0.00012 3" gives len 12+8+1=21, which fits. nStart
					// moves from 9 to 10 because that column is blank, and the line becomes
					// NUCID+"S G  CC=0.00012 3".
					if( tempLinesV.size() == 0 ) {
						tempLine = gamLinesV.get(0).substring(0,5) + "S G  ";
					} else {
						tempLine = Str.rtrim(tempLinesV.get(k));
					}
					int len = toAdd.length() + Str.rtrim(tempLine).length() + 1;

					if( len <= 80 ) {
						// When an existing line is reused, the CC text goes first and the line's
						// old fields follow after a "$". Example: "KC=1.1E-4$LC=2E-5" becomes
						// "CC=... $KC=1.1E-4$LC=2E-5".
						if( tempLine.charAt(nStart) == ' ' ) {
							nStart++;
						}
						String s = tempLine.substring(nStart).trim();
						tempLine = tempLine.substring(0,nStart) + toAdd;
						if( !s.isEmpty() ) tempLine += "$" + s;
						toAdd = "";
						if( k<tempLinesV.size() ) {
							tempLinesV.remove(k);
							tempLinesV.add(k, tempLine);
						} else {
							tempLinesV.add(tempLine);
						}
						break;
					}
					
					if( tempLine.endsWith("$") ) {
						tempLine = tempLine.substring(0,tempLine.length()-1).trim();
					}
					//--
					int n = tempLine.lastIndexOf("$");
					while( n>0 ) {
						if( tempLine.substring(0,n+1).length() + toAdd.length() > 80 ) {
							n = tempLine.lastIndexOf("$", n-1);
						} else {
							break;
						}
					}
					//--
					//k<tempLinesV.size()-1 is to prevent infinite loop;
					if( n <= 0 || k >= tempLinesV.size()-1 ) {
						tempLine = tempLine.substring(0,nStart) + toAdd;
						tempLinesV.add(tempLine);
						break;
					}
					//--
					toAdd = tempLine.substring(n+1).trim();
					tempLine = Str.rtrim(tempLine.substring(0,n));
					tempLinesV.remove(k);
					tempLinesV.add(k, tempLine);
					k++;
				}
				
				if( tempLinesV.size() > 0 ) {
					if (startLineIndex > 0 && startLineIndex < gamLinesV.size()) {
					    gamLinesV.addAll(startLineIndex,tempLinesV);
					} else {
					    gamLinesV.addAll(tempLinesV);
					}
				}
			}

		} catch(Exception e) {
			e.printStackTrace();
		}
	}
    
    //====== clean the vector data by removing the mixe0 lines and put old gamma rec into the proper place
    private void cleanGammaWithMixE0(Vector<String> gamLinesV, BriccGammaEntry briccGam) {
        // Used for gammas whose multipolarity mixes E0 with another multipole. The old record and
        // old S G cards from BrIcc are put back in place of BrIcc's new S G cards. An exception is
        // swallowed and leaves whatever changes were made up to that point.
        try {
            String oldGamLine0 = briccGam.oldRecordLine;
            if( !oldGamLine0.isEmpty() ) {
                //use the gamma rec
                gamLinesV.remove(0);
                gamLinesV.add(0, oldGamLine0);
            }
            
            Vector<String> tempV = new Vector<String>();
            tempV.addAll(gamLinesV);
            Vector<String> oldCardsV = briccGam.oldCardsV;
            Vector<String> newCardsV = briccGam.newCardsV;
            //remove all cont E0 lines
            int insertIndex=-1;
            // New S G cards are removed, and the position of the first one becomes the place where
            // the old cards are inserted. Example: new cards at 2 and 3 with two old cards gives
            // old cards at 2 and 3 of tempV.
            for(int i=1; i<gamLinesV.size(); i++) {
                String line = gamLinesV.get(i);
                String lineType1 = line.substring(5,8);
                if( lineType1.equals("S G") && newCardsV.contains(line) ) {
                    tempV.remove(line);
                    if( insertIndex < 0 ) {
                        insertIndex =i;
                    }
                }
            }
            if( insertIndex <= 0 ) insertIndex = 1;
            for(String oldLine : oldCardsV) {
                // Old cards already in the list are skipped, so running this twice does not
                // duplicate them.
                if( tempV.contains(oldLine) ) continue;
                tempV.insertElementAt(oldLine, insertIndex);
                insertIndex++;
            }
            
            gamLinesV.clear();
            gamLinesV.addAll(tempV);
            
        } catch(Exception e) {
        }
    }
    
    //======== clean gamma line 0 by reformatting its CC and TI fields
    private void cleanGammaLine0(Vector<String> gamLinesV) {
        // The line is replaced only when the reformatting changed it; an exception leaves the list
        // as it was.
        try {
            String gamLine0 = gamLinesV.get(0);
            String tempLine = cleanGammaRecordLine(gamLine0);
            if( !tempLine.equals(gamLine0) ) {
                gamLinesV.remove(0);
                gamLinesV.add(0, tempLine);
            }
        } catch(Exception e) {}
    }
        
    //======== check ICC values for consistency and to fix bad values, e.g. 0.000016.E4 --> 160
    private void checkGammaCCValues(Vector<String> gamLinesV, BriccGammaEntry briccGam) {
        // Reads the record's CC (columns 56-62), DCC (63-64) and MUL (32-41). A gamma with no
        // multipolarity is left alone, continuation lines included, because checkICC needs a
        // multipole to look up BrIcc values.
        try {
            String gamLine0 = gamLinesV.get(0);
            String ccs = gamLine0.substring(55,62).trim();
            String dccs = gamLine0.substring(62,64).trim();
            String mult = gamLine0.substring(31,41).trim();
            
            if( mult.isEmpty() ) return;
            
            mult = Str.removeAllBrackets(mult);
            String shellName = "TOT";
            String[] temp = checkICC(ccs, dccs, shellName, mult, briccGam);
            // A two-element result means the value was judged bad, and the record's CC field is
            // rewritten with the returned value and uncertainty.
            if( temp.length == 2 ) {
                gamLine0 = EnsdfUtil.replaceCCOfGammaLine(gamLine0, temp[0], temp[1]);
                gamLinesV.remove(0);
                gamLinesV.add(0, gamLine0);
            }
            
            for(int i=1; i<gamLinesV.size(); i++) {
                String gamLine = gamLinesV.get(i);
                // Only S G continuation lines that show a dot before "E", a blank, "$" or the end
                // of the line are rebuilt. All other lines are copied as they are.
                if( !gamLine.substring(5,8).equals("S G") ) continue;
                if( gamLine.contains(".E") || gamLine.contains(". ") || gamLine.contains(".$")
                        || gamLine.endsWith(".") ) {
                    String newLine = gamLine.substring(0,9);
                    
                    // The text after column 9 is split on "$"; the trailing "$" added here makes
                    // sure the last field is processed as well.
                    String s=gamLine.substring(9);
                    if( !s.endsWith("$") ) {
                        s+="$";
                    }
                    
                    int n = s.indexOf("$");
                    while( n>0 ) {
                        String vs = s.substring(0,n);
                        if( vs.trim().length()>0 ) {
                            int neq = vs.indexOf("=");
                            String  name0 = vs.substring(0, Math.max(neq, 0));
                            String name = name0.trim();
                            // Only two-letter names ending in C, such as KC or LC, are checked,
                            // against the matching shell, for example "K-TOT". A field with no "="
                            // gets an empty name and is kept unchanged. Example: "KC=1.E-4
                            // 5$LC=2.3E-5 4" sends only "1.E-4" "5" to checkICC.
                            if( name.length()==2 && name.endsWith("C") ) {
                                String vs1 = vs.substring(neq+1).trim();
                                temp = vs1.split("[\\s]+");
                                ccs = "";
                                if( temp.length == 2 ) {
                                    ccs = temp[0];
                                    dccs = temp[1];
                                } else if( temp.length == 1 ){
                                    ccs = temp[0];
                                    dccs = "";
                                }
                                if( ccs.contains(".E") || ccs.endsWith(".") ) {
                                    shellName = name.charAt(0) + "-TOT";
                                    temp = checkICC(ccs, dccs, shellName, mult, briccGam);
                                    if( temp.length == 2 ) {
                                        ccs = temp[0] + " " + temp[1];
                                        vs = name0+"="+ccs.trim();
                                    }
                                }
                            }
                        } else {
                            // Blank fields are dropped, so "$$" collapses when the line is
                            // rebuilt.
                            vs ="";
                        }
                        if( vs.length()>0 ) {
                            newLine += vs + "$";
                        }
                        s=s.substring(n+1);
                        n = s.indexOf("$");
                    }
                    if( newLine.endsWith("$") )
                        newLine = newLine.substring(0, newLine.length()-1);
                    gamLinesV.remove(i);
                    gamLinesV.add(i, newLine);
                }
            }
        } catch(Exception e) {}
    }

    //======== check one ICC value and return the corrected value and uncertainty, or an empty array if it is good
    private String[] checkICC(String ccs, String dccs, String shellName, String mult, BriccGammaEntry briccGam) {
        // A value is treated as bad when it contains ".E" or ends in "." such as "1.E-4". It is
        // also bad when it has no dot, a one-digit uncertainty, and that uncertainty is at least
        // half the mantissa. Example: "12" "7" is bad because 7 >= 6, and "3E-4" "2" is bad
        // because 2 >= 1.5. A good value returns the empty array.
        try {
            ICC cc = null;
            int intVal=-1, intUnc=-1;

            boolean isNumUnc = Str.isNumeric(dccs);
            boolean isGood = true;
            boolean toRemoveDot=false;
            
            if( ccs.contains(".E") || ccs.endsWith(".") ) {
                isGood = false;
            } else if( !ccs.contains(".") && dccs.length()==1 && Str.isInteger(dccs) ) {
                if( ccs.contains("E") ) {
                    int n = ccs.indexOf("E");
                    intVal = Integer.parseInt(ccs.substring(0,n));
                } else {
                    intVal = Integer.parseInt(ccs);
                }
                intUnc = Integer.parseInt(dccs);
                if( intUnc >= 0.5*intVal )
                    isGood = false;
            }

            if( !isGood ) {
                // A bad value with a two-digit numeric uncertainty, or with a multipolarity that
                // is neither mixed nor a single E or M multipole, only has its dots removed.
                // Otherwise BrIcc's value is looked up, as "MIXED" for ",", "+" forms or as the
                // single multipole.
                if( dccs.length() == 2 && isNumUnc ) {
                    toRemoveDot = true;
                } else if( mult.contains(",") || mult.contains("+") ) {
                    //--for multi-mult or M1+E2 mixing; use "MIXED"
                    //--no E0
                    cc = briccGam.getCC(shellName, "MIXED");
                } else if( mult.length() == 2 && "EM".contains(""+ mult.charAt(0)) ) {
                    //--single mult
                    cc = briccGam.getCC(shellName, mult);
                } else {
                    toRemoveDot=true;
                }
                if( toRemoveDot ) {
                    ccs = ccs.replace(".", "");
                } else {
                    // intVal is taken from the digits before the first dot; example: "1.E-4" gives
                    // 1.
                    if( ccs.contains(".") ) {
                        int p = ccs.indexOf(".");
                        String s = ccs.substring(0,p);
                        intVal = Integer.parseInt(s);
                    }
                    if( isNumUnc ) {
                        intUnc = Integer.parseInt(dccs);
                        // When the uncertainty is still at least half the mantissa, both value and
                        // uncertainty are replaced by BrIcc's value, formatted by SDS2XDX with an
                        // error limit of 99. Example: "1.E-4" "5": 5 >= 0.5, so BrIcc's value is
                        // used.
                        if( intUnc >= 0.5*intVal ) {
                            //convert to XDX format
                            SDS2XDX sx = new SDS2XDX();
                            sx.setErrorLimit(99);
                            sx.setValues(cc.x, cc.dx);
                            ccs = sx.s();
                            dccs = sx.ds();
                        } else {
                            ccs = ccs.replace(".", "");
                        }
                    } else {
                        //--non-numeric dccs
                        if( intVal >= 10 ) {
                            ccs = ccs.replace(".", "");
                        } else {
                            // With a non-numeric uncertainty and a mantissa below 10, BrIcc's
                            // value is scaled by the original exponent and rounded to one digit
                            // after the dot. Example: "1.E-4" with cc.x = 1.23E-4 gives f = 1E-4,
                            // then "1.2" + "E-4" = "1.2E-4".
                            int p = ccs.indexOf("E");
                            String expS = "";
                            float f = 1;
                            if( p>0 ) {
                                expS = ccs.substring(p);
                                int power = Integer.parseInt(ccs.substring(p+1));
                                f = (float)Math.pow(10, power);
                            }
                            ccs = Str.roundToNDigitsAfterDot(String.valueOf(cc.x / f), 1) + expS;
                        }
                    }
                }
                String[] out = new String[2];
                out[0] = ccs;
                out[1] = dccs;
                return out;
            }
        } catch(Exception e) {}
        // Any exception, such as a mantissa that is not an integer, also yields the empty array,
        // so the caller keeps the value as it was.
        return new String[0];
    }

    //======== clean the gamma rec by removing leading 0s
    private String cleanGammaRecordLine(String gamRecordLine) {
        // CC and DCC (columns 56-64) and TI and DTI (columns 65-76) are written back through
        // EnsdfUtil with their own trimmed values. Only the formatting changes. A line too short
        // for these columns stops at the exception and is returned as far as it was changed.
        try {
            {
                String ccs = gamRecordLine.substring(55,62).trim();
                String dccs = gamRecordLine.substring(62,64).trim();
                if( !ccs.isEmpty() ) {
                    gamRecordLine = EnsdfUtil.replaceCCOfGammaLine(gamRecordLine, ccs, dccs);
                }
            }
            {
                String tis = gamRecordLine.substring(64,74).trim();
                String dtis = gamRecordLine.substring(74,76).trim();
                if( !tis.isEmpty() ) {
                    gamRecordLine = EnsdfUtil.replaceTIOfGammaLine(gamRecordLine, tis, dtis);
                }
            }
        } catch(Exception e) {}
        return gamRecordLine;
    }    
    
    //======== check Bricc output
    public Vector<String> checkBriccOutput(Vector<String> block, Vector<BriccGammaEntry> briccGammasV) {
        // Merges one Cards.mrg data set block with BrIcc's gamma entries for it. Each gamma group
        // is rebuilt, old BrIcc cards are dropped with a warning, and new cards that are still
        // missing are reported and inserted. All other lines pass through unchanged.
        Vector<String> newBlock = new Vector<String>();
        try {
            Vector<String> gamLinesV = new Vector<String>();
            for(int i=0; i<block.size(); i++) {
                String line = block.get(i);
                String lineType = line.substring(5,8).toUpperCase();
                // An ENSDF gamma record has blank columns 6-7 and G in column 8. The group also
                // takes every following line with G in column 8 and a non-blank column 6 or 7,
                // which covers continuation, comment and documentation lines. i is then moved to
                // the last line taken.
                if( lineType.equals("  G") ) {
                    gamLinesV.clear();
                    gamLinesV.add(line);
                    boolean isMixE0 = false;
                    int j=i+1;
                    for(; j<block.size(); j++) {
                        line = block.get(j);
                        if( line.charAt(7)!='G' || line.substring(5,7).equals("  ") ) break;
                        gamLinesV.add(line);
                    }
                    i=j-1;
                    
                    String gamLine0 = gamLinesV.get(0);
                    gamLine0 = Str.fixLineLength(gamLine0, 80);
                    // The record's 1-based line in outData is kept for the warnings; missing lines
                    // are filed under it.
                    int gamLine0No = getLineNo(gamLine0, outData.linesV());
                    
                    Gamma gam = new Gamma();
                    gam.setValues(gamLinesV);
                    BriccGammaEntry briccGam = BriccParser.findBriccGammaEntry(gam, briccGammasV);
                    String ms = gam.MS().trim();
                    ms = Str.removeAllBrackets(ms);
                    // A multipolarity containing both E0 and "+", such as "E0+M1", takes the E0
                    // route: the D/Q calculation and the small-CC move are skipped, and
                    // cleanGammaWithMixE0 runs later.
                    if( ms.contains("E0") && ms.contains("+") ) isMixE0  = true;
                    
                    Vector<String> oldCardsV = new Vector<String>();
                    Vector<String> newCardsV = new Vector<String>();
                    String oldRecordLine = "";
                    String newRecordLine = "";
                    // The card lists are copied, so the removals below leave the BrIcc entry's own
                    // lists intact for cleanGammaWithMixE0.
                    if( briccGam != null ) {
                        oldCardsV.addAll(briccGam.oldCardsV);
                        newCardsV.addAll(briccGam.newCardsV);
                        oldRecordLine = briccGam.oldRecordLine;
                        newRecordLine = briccGam.newRecordLine;
                        //remove cc records if they're the same as the new ones
                        if( !oldRecordLine.isEmpty() && !newRecordLine.isEmpty() ) {
                            String ccS1 = oldRecordLine.substring(55,62).trim();
                            String dccS1 = oldRecordLine.substring(62,64).trim();
                            String ccS2 = newRecordLine.substring(55,62).trim();
                            String dccS2 = newRecordLine.substring(62,64).trim();
                            
                            if( ccS1.equals(ccS2) && dccS1.equals(dccS2) ) {
                                oldCardsV.remove(oldRecordLine);
                                newCardsV.remove(newRecordLine); 
                            }
                        }
                    }
                    
                    if( !isMixE0 ) {
                        // Gammas with no BrIcc entry, or with a D or Q multipolarity, are computed
                        // here through BriccsWrap when isCalcDQGammas is set. This branch ends
                        // with continue, so none of these gammas goes through the old and new card
                        // checks below.
                        if( briccGam == null || ms.contains("D") || ms.startsWith("Q") ) {
                            if( BriccControl.isCalcDQGammas ) {
                                int Z = gam.nucleus().z();
                                XDX cc = null;
                                String comS = "";
                                if( ms.equals("D") ) {
                                    XDX[] ccA = BriccsWrap.iccD(Z, gam.ES(), gam.DES());
                                    cc = ccA[0];
                                    //--report E1, M1
                                    XDX ccE1 = ccA[1];
                                    XDX ccM1 = ccA[2];
                                    String sE1 = ccE1.printAsComment(BriccControl.errorLimit);
                                    String sM1 = ccM1.printAsComment(BriccControl.errorLimit);
                                    comS = "CC$mean of CC(E1)=" + sE1 +
                                            " and CC(M1)=" + sM1 + " by BrIcc";
                                } else if( ms.equals("D,E2") || ms.equals("D+Q") || ms.equals("Q+D") ) {
                                    XDX[] ccA = BriccsWrap.iccDE2(Z, gam.ES(), gam.DES());
                                    cc = ccA[0];
                                    //--report E1, M1, E2
                                    XDX ccE1 = ccA[1];
                                    XDX ccM1 = ccA[2];
                                    XDX ccE2 = ccA[3];
                                    String sE1 = ccE1.printAsComment(BriccControl.errorLimit);
                                    String sM1 = ccM1.printAsComment(BriccControl.errorLimit);
                                    String sE2 = ccE2.printAsComment(BriccControl.errorLimit);
                                    comS = "CC$mean of max and min values of CC(E1)=" + sE1 +
                                        ", CC(M1)=" + sM1 + 
                                        " and CC(E2)=" + sE2 + " by BrIcc";
                                } else if( ms.startsWith("Q") ) {
                                    // For a Q multipolarity only a comment with the E2 and M2
                                    // values is made; cc stays null, so the record's CC is not
                                    // changed.
                                    XDX tempCC = BriccsWrap.iccE2(Z, gam.ES(), gam.DES());
                                    XDX2SDS xs = new XDX2SDS(tempCC.x, tempCC.dxl, BriccControl.errorLimit);
                                    String tempS = EnsdfUtil.printValueAsComment("", xs.s(), xs.ds());
                                    comS = "CC$" + tempS + " if E2";
                                    tempCC = BriccsWrap.iccM2(Z, gam.ES(), gam.DES());
                                    xs = new XDX2SDS(tempCC.x, tempCC.dxl, BriccControl.errorLimit);
                                    tempS = EnsdfUtil.printValueAsComment("", xs.s(), xs.ds());
                                    comS += ", " + tempS + " if M2";
                                } else if( ms.equals("D,Q") ) {
                                    //--report E1, M1, E2, M2
                                    XDX[] ccA = BriccsWrap.iccDQ(Z, gam.ES(), gam.DES());
                                    cc = ccA[0];
                                    XDX ccE1 = ccA[1];
                                    XDX ccM1 = ccA[2];
                                    XDX ccE2 = ccA[3];
                                    XDX ccM2 = ccA[4];
                                    String sE1 = ccE1.printAsComment(BriccControl.errorLimit);
                                    String sM1 = ccM1.printAsComment(BriccControl.errorLimit);
                                    String sE2 = ccE2.printAsComment(BriccControl.errorLimit);
                                    String sM2 = ccM2.printAsComment(BriccControl.errorLimit);
                                    comS = "CC$mean of max and min values of CC(E1)=" + sE1 +
                                            ", CC(M1)=" + sM1 +
                                            " CC(E2)=" + sE2 +
                                            " CC(M2)=" + sM2 + " by BrIcc";
                                }
                                
                                // A multipolarity matching none of the four forms, such as "E2"
                                // with no BrIcc entry, leaves comS empty and falls to the branches
                                // below.
                                if( !comS.isEmpty() ) {
                                    if( cc != null ) {
                                        //--update the gamma line
                                        XDX2SDS xs = new XDX2SDS(cc.x, cc.dxl, BriccControl.errorLimit);
                                        String ccs = xs.s();
                                        String dccs = xs.ds();
                                        String line0 = gamLinesV.get(0);
                                        line0 = EnsdfUtil.replaceCCOfGammaLine(line0, ccs, dccs);
                                        line0 = Str.fixLineLength(line0, 80);
                                        line0 = cleanGammaRecordLine(line0);
                                        gamLinesV.remove(0);
                                        gamLinesV.add(0, line0);
                                    }
                                    // The DG comment lines go straight after the record, at index
                                    // 1, ahead of any existing continuation lines.
                                    Vector<String> tempLinesV = Str.makeENSDFLines(gam.nucleus().nameENSDF(), "DG", comS);
                                    if( tempLinesV.size() > 0 ) {
                                        gamLinesV.addAll(1, tempLinesV);
                                    }
                                    if( cc != null && cc.x < BriccControl.minICCForPrintInGRecord ) {
                                        moveCCToCont(gamLinesV);
                                    }
                                } else if( !gam.CCS().isEmpty() && gam.CCF() < BriccControl.minICCForPrintInGRecord ) {
                                    moveCCToCont(gamLinesV);
                                } else {
                                    //-- clean other Mult= or MR etc, before adding to output list
                                    cleanGammaLine0(gamLinesV);
                                }
                                newBlock.addAll(gamLinesV);
                                continue;
                            }
                        }
                        // Other gammas with a small CC have it moved into a continuation line.
                        // Lines that the move replaced or removed are taken off newCardsV, so they
                        // are not reported as missing.
                        if( !gam.CCS().isEmpty() && gam.CCF() < BriccControl.minICCForPrintInGRecord ) {
                            String recordLine = Str.fixLineLength(gam.recordLine(), 80);
                            String ccs = recordLine.substring(55,62).trim();
                            if( !ccs.isEmpty() ) {
                                //--remove the cc vlaes from gam rec
                                Vector<String> movedLinesV = new Vector<String>(gamLinesV);
                                moveCCToCont(gamLinesV);
                                // new lines that now carry the moved CC are not missing
                                movedLinesV.removeAll(gamLinesV);
                                newCardsV.removeAll(movedLinesV);
                                
                                String revisedLine = gamLinesV.get(0);
                                // The changed record is not an old card to warn about, and the
                                // original record is not a missing new one.
                                if( oldCardsV.contains(revisedLine) ) {
                                    oldCardsV.remove(revisedLine);
                                }
                                if( newCardsV.contains(recordLine) ) {
                                    newCardsV.remove(recordLine);
                                }
                            }
                        }
                    }
                    
                    //remove old cards first
                    int lineNo=-1;
                    Vector<String> tempGammaLinesV = new Vector<String>();
                    // Each line in the group is compared in its 80-column form. Old cards are
                    // dropped with a warning. New cards that are found are taken off newCardsV, so
                    // whatever stays in that list is missing.
                    for(int k=0; k<gamLinesV.size(); k++) {
                        String line1 = gamLinesV.get(k);
                        line1 = Str.fixLineLength(line1, 80);
                        String lineType1 = line1.substring(5,8);
                        boolean toAdd = true;
                        if( oldCardsV.contains(line1) ) {
                            lineNo = getLineNo(line1, outData.linesV());
                            printMessage(String.format(
                                    "<Cards.mrg:%5d>*** Warning: old line hasn't been removed:\n", lineNo) +
                                    "       --->"+ line1 + "\n");
                            toAdd = false;
                        } else if( newCardsV.contains(line1) ) {
                            newCardsV.remove(line1);
                            
                            // A found new S G card is still left out if isSuppressAllCCinCont is
                            // set, if isSuppressSmallCC is set and the CC is small, or if
                            // isSuppressRatioinCont is set and the line holds a "/T=" ratio. These
                            // are checked in that order.
                            if( lineType1.equals("S G") ) {
                                if( BriccControl.isSuppressAllCCinCont ) {
                                    toAdd = false;
                                } else if( BriccControl.isSuppressSmallCC && gam.CCF() < BriccControl.minICCForPrintInGRecord ) {
                                    toAdd = false;
                                } else if( BriccControl.isSuppressRatioinCont && line1.contains("/T=") ) {
                                    toAdd = false;
                                }
                            }
                        }
                        if( toAdd ) {
                            tempGammaLinesV.add(line1);
                        }
                    }

                    if( newCardsV.size() > 0 ) {
                        String s = "new line is";
                        if( newCardsV.size() > 1 ) {
                            s = "new lines are";
                        }
                        printMessage(String.format(
                            "<Cards.mrg:%5d>*** Warning: " + s + " missing here:\n", gamLine0No));
                        for(int k=0; k<newCardsV.size(); k++) {
                            String  line1 = newCardsV.get(k);
                            missingLineNoMap.put(line1, gamLine0No);
                            String lineType1 = line1.substring(5,8);
                            printMessage("       --->"+ line1 + "\n");
                            if( !lineType1.equals("  G") ) {
                                // A missing IPC line goes after the last S G line (searching from
                                // the end) that holds "C=". Failing that it goes after the last S
                                // G line, and failing that straight after the record. Example:
                                // [record, "S G KC=..", " CG comment"] puts it at index 2.
                                if( line1.contains("IPC=") ) {
                                    int pos=-1;
                                    boolean done = false;
                                    for(int m=tempGammaLinesV.size()-1; m>0; m--) {
                                        String line2 = tempGammaLinesV.get(m);
                                        if( line2.substring(5,8).equals("S G") ) {
                                            pos = m+1;
                                            if( line2.contains("C=") ) {
                                                tempGammaLinesV.add(m+1, line1);
                                                done = true;
                                                break;
                                            }
                                        }
                                    }
                                    if( !done ) {
                                        if( pos>0 ) {
                                            tempGammaLinesV.add(pos, line1);
                                        } else {
                                            tempGammaLinesV.add(1, line1);
                                        }
                                    }
                                } else {
                                    // Other missing continuation lines go after the last S G line
                                    // that holds "C=" but not "IPC=". If only IPC lines hold "C=",
                                    // placement uses the position of the earliest one, and never
                                    // goes before index 1.
                                    int pos=-1, ipcPos=-1;
                                    boolean done = false;
                                    for(int m=tempGammaLinesV.size()-1; m>0; m--) {
                                        String line2 = tempGammaLinesV.get(m);
                                        if( line2.substring(5,8).equals("S G") ) {
                                            pos = m+1;
                                            if( line2.contains("C=") ) {
                                                if( line2.contains("IPC=") ) {
                                                    ipcPos = m;
                                                    continue;
                                                } else {
                                                    tempGammaLinesV.add(m+1, line1);
                                                    done = true;
                                                    break;
                                                }
                                            }
                                        }
                                    }
                                    if( !done ) {
                                        if( ipcPos>0 ) {
                                            tempGammaLinesV.add(Math.max(ipcPos-1, 1), line1);
                                        } else if( pos>0 ) {
                                            tempGammaLinesV.add(pos, line1);
                                        } else {
                                            tempGammaLinesV.add(1, line1);
                                        }
                                    }
                                }
                            } else {
                                // A missing gamma record line is put first in the group, ahead of
                                // the record already there.
                                tempGammaLinesV.add(0, line1);
                            }
                        }
                    }
                    
                    if( isMixE0 ) {
                        cleanGammaWithMixE0(tempGammaLinesV, briccGam);
                    }
                    
                    // Every gamma that reaches this point gets its record reformatted and its CC
                    // values checked after the merge.
                    cleanGammaLine0(tempGammaLinesV);
                    checkGammaCCValues(tempGammaLinesV, briccGam);

                    newBlock.addAll(tempGammaLinesV);
                } else {
                    newBlock.add(line);
                }
            }

        } catch(Exception e) {
            // After an exception the block holds only the lines processed so far, and that partial
            // block is returned.
            e.printStackTrace();
        }
        return newBlock;
    }
    
    //======== check if Bricc is there
    public String checkBricc() {
    	String msg = "", msg1 = "";
   		msg += "Checking if BrIcc exists and works...\n";
   		printMessage(msg);
   		
   		//==== check the internal BrIcc in the output folder
   		copy(BriccExeWrap.briccExecName(), Setup.outdir);
   		BriccControl.isGoodBricc = BriccExeWrap.checkInternalBricc(Setup.outdir);
   		String briccName = BriccExeWrap.briccExecName();
   		String briccPath = BriccExeWrap.briccExecPath();

    	// Only a working executable leads to checkBriccFolder, which sets the path fields that
    	// makeScript and waitBricc use.
    	if( !BriccControl.isGoodBricc ) {
    		msg1 = BriccExeWrap.errorMessage();
    		if( msg1.length()==0 ) msg1 += "** Bricc executable <" + briccName + "> are not found.\n";
    		printMessage(msg1);
    		msg += msg1;
    	} else {
    		msg1 = "  --> BrIcc is working ok: " + briccPath + "\n";
    		printMessage(msg1);
    		checkBriccFolder();
    		msg += msg1;
    	}
    	return msg;
    }
    
    /**
     * Same check as checkBricc for BrIccs, setting BriccControl.isGoodBriccs. runBricc decides
     * whether to run from isGoodBricc alone.
     */
    public String checkBriccs() {
        String msg = "", msg1 = "";
           msg += "Checking if BrIccs exists and works...\n";
           printMessage(msg);
           
           //==== check the internal BrIccs in the output folder
           copy(BriccsWrap.briccsExecName(), Setup.outdir);
           BriccControl.isGoodBriccs = BriccsWrap.checkInternalBrIccs(Setup.outdir);
           String briccsName = BriccsWrap.briccsExecName();
           String briccsPath = BriccsWrap.briccsExecPath();

        if( !BriccControl.isGoodBriccs ) {
            msg1 = BriccExeWrap.errorMessage();
            if( msg1.length()==0 ) msg1 += "** Briccs executable <" + briccsName + "> are not found.\n";
            printMessage(msg1);
            msg += msg1;
        } else {
            msg1 = "  --> BrIccs is working ok: " + briccsPath + "\n";
            printMessage(msg1);
            checkBriccFolder();
            msg += msg1;
        }
        return msg;
    }
    
    public boolean checkBriccFolder() {
    	briccExecName = BriccExeWrap.briccExecName();
		briccHome = Setup.outdir;
		infileDir = Setup.filedir;
		// All BrIcc files live in Setup.outdir: the executable, its output Cards.mrg and the
		// script, so the script runs with that folder as BrIccHome.
		briccExecPath = briccHome + dirSeparator() + briccExecName;
		Setup.setBriccPath(briccExecPath);

		if( Setup.filedir!=null && !Setup.filedir.isEmpty() ) {
			infileDir = Setup.filedir;
		}
		// An input already set by loadENSDFFile or setInfilePath is kept. Otherwise the default
		// input name is used, or check.ens in the input folder, which is then registered as the
		// default.
		if( infilePath.isEmpty() ) {
			if( !Setup.defaultInputName.isEmpty() ) {
				infilePath = Setup.defaultInputName;
			} else {
				infilePath = infileDir + dirSeparator() + "check.ens";
				Setup.setDefaultInput(infilePath);
			}
		}
		briccOutfileDir = briccHome;
		briccOutfilePath = briccOutfileDir + dirSeparator() + "Cards.mrg";
		File f = new File(briccExecPath);
		// A missing executable sets errorMsg and returns false, but the path fields have already
		// been updated.
		if( !f.exists() ) {
			errorMsg = "BrIcc executable="+briccExecName+" does not exist!";
			return false;
		}
    	return true;
    }
    
    public void makeScript() throws Exception {
    	try {
    		// All three paths start as Setup.outdir, and the file names are appended below.
    		scriptFilePath = Setup.outdir;
    		parFilePath = Setup.outdir;
    		mergeParFilePath = Setup.outdir;
    		
    		String scripthead = "";
    		String outdir = Setup.outdir;
   			if( System.getProperty("os.name").toLowerCase().contains("mac") ) {
   				scripthead = "";
   			}
   			boolean isWin = false;
   			
   			// os is the inherited field; only the value "windows" produces a .bat script, and
   			// every other value produces a .sh script.
   			if( os.equals("windows") ) {
    			scriptFilePath += "\\"+scriptFileNamePrefix+".bat";
    			isWin = true;
    		} else {
    			scriptFilePath += "/"+scriptFileNamePrefix+".sh";
    		}
   			
   			outfilePathsV.clear();
   			
    		//==== create parfile
    		parFilePath += File.separator + parFileName;
    		// The parameter file answers BrIcc's questions through the "<" redirection in the
    		// script, one per line, in this order. The lines are: list path, Cards.new,
    		// Compar.lst, all-subshells YES/NO, all-gammas YES/NO, minimum CC, assumed MR.
    		// Changing the order changes the answers.
    		PrintWriter parFile = new PrintWriter(new File(parFilePath));
    		String filePath = "";
    		//BrIcc.lst
    		if( BriccControl.isMakeNewCCList ) {
    			filePath = outdir + File.separator + "newBrIcc.lst";
    		} else {
    			filePath = outdir + File.separator + "BrIcc.lst";
    		}
    		parFile.write(filePath+"\n");
    		outfilePathsV.add(filePath);
    		//Cards.new
			filePath = outdir+File.separator+"Cards.new";
			parFile.write(filePath+"\n");
			outfilePathsV.add(filePath);
			//Compar.lst
			filePath = outdir+File.separator+"Compar.lst";
			parFile.write(filePath+"\n");
			outfilePathsV.add(filePath);
    		if( BriccControl.isListAllSubshells ) {
    			parFile.write("YES\n");
    		} else {
    			parFile.write("NO\n");
    		}
    		
    		//isCalcAllGammas
    		if( BriccControl.isCalcAllGammas ) {
    		    parFile.write("YES\n");
    		} else {
    		    parFile.write("NO\n");
    		}
    		
    		//minICCForPrintInGRecord
    		if( BriccControl.minICCForPrintInGRecord > 0 && !BriccControl.isBriccAbnormalForMinICC) {
    		    // A minimum of zero or below, or the isBriccAbnormalForMinICC flag, falls back to
    		    // the 1.00E-3 default; assumedMR of zero or below falls back to 1.00.
    		    parFile.write(BriccControl.minICCForPrintInGRecord+"\n");
    		} else {
    		    parFile.write("1.00E-3\n");
    		}
    		
    		//assumedMR
    		if( BriccControl.assumedMR > 0 ) {
    		    parFile.write(BriccControl.assumedMR+"\n");
    		} else {
    		    parFile.write("1.00\n");
    		}
    		
    		parFile.close();

    		//==== create merge par file
    		mergeParFilePath += File.separator + mergeParFileName;
    		// The MERGE run reads Cards.new and writes Cards.mrg, and this second file tells it
    		// which paths to use.
    		PrintWriter mergeParFile = new PrintWriter(new File(mergeParFilePath));
    		//Cards.new
    		filePath = outdir+File.separator+"Cards.new";
    		mergeParFile.write(filePath+"\n");
    		//Cards.mrg
    		filePath = outdir+File.separator+"Cards.mrg";
    		mergeParFile.write(filePath+"\n");
    		outfilePathsV.add(filePath);
    		mergeParFile.close();

    		File f = new File(infilePath);
    		String filename = f.getName();
    		// The temp name is the input name up to its first dot, in the input's own folder.
    		// Example: "a.b.ens" gives "a.tmp".
    		int p = filename.indexOf(".");
    		if( p > 0 ) {
    			filename = filename.substring(0,p).trim();
    		}
    		Vector<String> linesV = Str.readFile(f);
    		linesV = Str.trimV(linesV);
    		tempInfilePath = f.getAbsoluteFile().getParentFile().getAbsolutePath() + File.separator + filename + ".tmp";
    		PrintWriter tempFile = new PrintWriter(new File(tempInfilePath));
    		//--- clean input by removing Mult if BriccControl.isMakeNewCCList=true
    		if( BriccControl.isMakeNewCCList ) {
    		    Vector<String> tempV = new Vector<String>();
    		    for(int i=0; i<linesV.size(); i++) {
    		        String line = linesV.get(i);
    		        String lineType = EnsdfUtil.getENSDFLineType(line);
    		        char c1 = lineType.charAt(0);
    		        char c2 = lineType.charAt(1);
    		        char c3 = lineType.charAt(2);
    		        if( c1 == ' ' && c2 == ' ' && c3 == 'G' ) {
    		            line = EnsdfUtil.replaceMULTOfGammaLine(line, "");
    		            line = EnsdfUtil.replaceMROfGammaLine(line, "", "");
    		        }
    		        tempV.add(line);
    		    }
    		    linesV.clear();
    		    linesV.addAll(tempV);
    		    
    		    printMessage("** All input Mults are ignored to list all Mult components in a new BrIcc.lst");
    		}
    		
    		Str.write(tempFile, linesV);
    		// The input always ends with a blank line, even if the original did not.
    		tempFile.write("            \n"); //append a blank line to the end of file
    		tempFile.flush();
    		tempFile.close();
    		
    		//==== create script
    		File file = new File(scriptFilePath);
    		PrintWriter script = new PrintWriter(file);

    		// Both scripts run BrIcc twice, first with the parameter file and then with MERGE and
    		// the merge file. They then write dummy.txt, whose timestamp lets waitBricc see that
    		// both runs have ended.
    		if( isWin ) {
    			script.write(scripthead + "cd \"" + briccHome + "\"\n");
    			script.write(scripthead + "set BrIccHome="+briccHome+"\n");
    			script.write(scripthead + "\"" + briccExecPath + "\" \"" + tempInfilePath + "\"<\"" + parFilePath + "\"\n");
    			script.write(scripthead + "\"" + briccExecPath + "\" \"" + tempInfilePath + "\" MERGE<\"" + mergeParFilePath + "\"\n");
    			//generate a file to indicate the script will end here
    			script.write("echo done>\""+briccOutfileDir+"\\dummy.txt\"\n");
    			script.write("exit\n");
    		} else {
    			script.write(scripthead+"#!/bin/zsh\n");
    			script.write(scripthead + "cd \"" + briccHome + "\"\n");
    			script.write(scripthead + "export BrIccHome=\""+briccHome+"\"\n");
    			script.write(scripthead + "\"" + briccExecPath + "\" \"" + tempInfilePath + "\"<\"" + parFilePath + "\"\n");
    			script.write(scripthead + "\"" + briccExecPath + "\" \"" + tempInfilePath + "\" MERGE<\"" + mergeParFilePath + "\"\n");
        		//generate a file to indicate the script will end here
        		script.write("echo done>\""+briccOutfileDir+"/dummy.txt\"\n");
    		}
    		script.flush();
    		script.close();
    		System.out.println("** script has been successfully created!"); 
    	} catch(Exception e) {
    		e.printStackTrace();
    		// The exception is rethrown after printing so runBricc stops before runScript and
    		// returns false.
    		throw e;
    	}
    }
    
    //=========
    public void runScript() throws Exception {
    	String scriptPath = scriptFilePath;
    	String[] command = null;
    	
        String os = System.getProperty("os.name").toLowerCase();
        printMessage("\nRunning the following shell script to run BrIcc");
        printMessage("  "+scriptPath);
        
        Process proc = null;
		// On Linux and macOS a bash process is started in Setup.outdir and fed commands on its
		// standard input. On macOS its environment holds only PATH; with a null array the child
		// inherits this process's environment. No other system besides Windows starts anything.
		if( os.contains("linux") || os.contains("mac") ) {
            String shell = "/bin/bash";
            String[] envs = null;
            if( os.contains("mac") ) {
                envs = new String[] {"PATH=" + System.getenv("PATH")};
            }
            File wd = new File(Setup.outdir);
            proc = Runtime.getRuntime().exec(shell, envs, wd);
            if (proc != null) {
                BufferedReader in = new BufferedReader(new InputStreamReader(proc.getInputStream()));
                PrintWriter out = new PrintWriter(new BufferedWriter(new OutputStreamWriter(proc.getOutputStream())),true);
                out.println("source ~/.bashrc");
                out.println("source ~/.zshrc");
                out.println("source \""+scriptPath+"\"");
                out.println("pwd");
                out.println("exit");
                String line = "";
                boolean isBriccError = false;
                // Reading stdout until it closes makes this call block until the shell exits, so
                // on these systems BrIcc has finished when it returns. A trimmed line beginning
                // with "?" is taken as a BrIcc error and stops the reading.
                while ((line = in.readLine()) != null) {
                	if( line.trim().indexOf('?') == 0 ) {
                		isBriccError = true;
                		break;
                	}
                }
                in.close();
                out.close();
                proc.destroy();
                if( isBriccError ) {
                	throw new Exception("Error when running BrIcc");
                }
            }			
		} else if( os.contains("windows") ) {
			Runtime rt = Runtime.getRuntime();
			String[] envs = null;
			// "start" launches the script separately and returns at once, so completion is seen
			// only through waitBricc. Its first quoted argument is the window title.
			command = new String[] {"cmd", "/c", "start", "\"\"", scriptPath};
			proc = rt.exec(command, envs, new File(Setup.outdir));
		}
    }
    
	//=====
    public boolean waitBricc(long startTime) {
    	// Polls every 200 ms; the loop ends only through a break or an exception. Success means
    	// the .mrg file appeared or changed after startTime, or dummy.txt was written after it.
    	String filepath = briccOutfilePath;
    	String filedir = briccOutfileDir;
    	
		long oldOutTime = 0, outIdleTime = 0, oldDUMTime=0, newDUMTime=0;
		int totalTime = 0;
		int interval = 200;
		boolean updating = false, isOutUpdated=false, fail=false;

		try {
			String filename = Str.fileNamePrefix(filepath);

	    	printMessage("Waiting for BrIcc output file to be created...");
	
	    	//=== output has been updated?
			File out = new File(filename + ".mrg");
			File dum = new File(filedir + dirSeparator() + "dummy.txt");
			// The starting timestamps are taken before polling, so a file left over from a
			// previous run is not mistaken for a new one.
			if( out.exists() ) {
				oldOutTime = out.lastModified();
			}
			if( dum.exists() ) {
				oldDUMTime = dum.lastModified();
			}
			
			while( Thread.currentThread().isAlive() ) {
				Thread.sleep(interval);
				totalTime += interval;
				//--BrIcc is still running?
				updating = false;
				
				out = new File(filename + ".mrg");
				dum = new File(filedir + dirSeparator() + "dummy.txt");
				// The first sign of a .mrg file newer than its last seen time, or modified after
				// startTime, ends the wait successfully.
				if( out.exists() && (isFileUpdated(out, oldOutTime) ||
						out.lastModified() > startTime) ) {
					oldOutTime = out.lastModified();
					updating=true;
					isOutUpdated = true;
					outIdleTime = 0;
					break;
				}
				
				// If dummy.txt was already newer than startTime when waiting began, the first five
				// seconds are spent waiting for the .mrg file before that marker counts.
				if( oldDUMTime >= startTime && totalTime/1000 < 5 ) {
					continue;
				} else if( oldOutTime >= startTime && out.length() > 0 ) {
					isOutUpdated = true;
					break;
				} else if( dum.lastModified()>startTime ) break;
				//--bricc has been too long, stop waiting
				if( totalTime/1000 > 1000 ) {
					fail = true;
					break;
				} 
				
				if( !updating ) {
					if( dum.exists() && dum.lastModified()>=startTime ) {
						//--fail is false
						break;
					} else if( isOutUpdated ) {
						// Once the output had been seen, more than 200 seconds without a further
						// update counts as failure.
						outIdleTime += interval;
						if( outIdleTime/1000 > 200 ) {
							fail = true;
							break;
						}
					} else if( totalTime/1000 >= 10 && totalTime/1000 >= 50 && totalTime/1000 >= 100 &&
							totalTime/1000 >= 150 && totalTime/1000 >= 200 && totalTime/1000 >= 250 &&
							totalTime/1000 >= 300 && totalTime/1000 >= 500 ) {
						fail=true;
						break;
					}
				}
			}  

			if( fail ) {
				printMessage("Something possibly wrong when waiting for BrIcc output file to be created.");
				printMessage("Please check it by manually running the script if BrIcc output not created.");
			}
		} catch(Exception e) {
			fail = true;
			printMessage("Failed to get BrIcc output file.");
			e.printStackTrace();
		}
		// The result is success unless one of the failure paths set fail, and an exception also
		// counts as failure.
		return !fail;
    }
 
	//===== main function to run Bricc
    public boolean runBricc() {
    	try {
        	long startTime = System.currentTimeMillis();

        	// The messages of any previous run are cleared first.
        	clear();//clear the messenger

        	String msg = "";
        	checkBricc();
        	checkBriccs();
        	boolean isGoodExec = BriccControl.isGoodBricc;
        	// checkBricc has just set briccOutfileDir and infileDir through checkBriccFolder, and
        	// they are copied back into Setup here.
        	Setup.outdir = briccOutfileDir;
        	Setup.filedir = infileDir;
        	printMessage("      Input file: " + infilePath);
        	printMessage("   Output folder: " + briccOutfileDir);

        	printMessage("\nRunning BrIcc...\n");

        	boolean isGood = false;
        	// The script is made and run only when the BrIcc check passed. Any exception from
        	// either step is caught below and gives false.
        	if( isGoodExec ) {
    			makeScript();
        		runScript();   
        		isGood = true;
        	}
          	
    		if( !msg.trim().isEmpty() ) {
    			printMessage(msg);
    		} else {
    			if( !isGoodExec ) {
    				printMessage("\nNothing has been run\n\n");
    				return false;
    			} else {
    				printMessage("\nDone running Bricc\n\n");
    			}
    		}
    		
    		setOutfilePath(briccOutfilePath);
            // Record the ending time
            long endTime = System.currentTimeMillis();
            
            // Calculate the elapsed time in seconds
            float timeElapsed = (endTime - startTime) / 1000.0f;
            
    		printMessage("Time elapsed: " + String.format("%.3f", timeElapsed) + " seconds");
        	// True here means the script was started. Whether the output exists is for waitBricc
        	// to decide.
        	return isGood;
    	} catch(Exception e) {
    		e.printStackTrace();
    	}
    	return false;
    }

    //==== check if the output has been created
    boolean isFileUpdated(String filepath, long oldTime) {
		try {
			File f = null;
			// A name with no "/" or "\\" is resolved in Setup.outdir; anything else is taken as a
			// path.
			if( !(filepath.contains("/") || filepath.contains("\\")) ) {
				f = new File(Setup.outdir + dirSeparator + filepath);
			} else {
				f = new File(filepath);
			}
			return isFileUpdated(f, oldTime);
		} catch(Exception e) {
		}
		return false;
    }
    
	//======
	 boolean isRunSucess() { return success; }
	 boolean isFileUpdated(File f, long oldTime) {
		 try {
			 // A file counts only if it is strictly newer than oldTime and not empty. A missing
			 // file reports length 0, so it never counts.
			 if( f.lastModified() > oldTime && f.length() > 0 ) {
				 return true;
			 }
		 } catch(Exception e) {}
		 return false;
	}
    
	 public boolean copy(String filename, String dir) {
		 return copy(filename, dir, "");
	 }
	 
	 public boolean copy(String filename, String dir, String option) {
		// The resource is looked up by bare name through BriccExeWrap's class loader, and false is
		// returned when it is not there.
		try (InputStream is = BriccExeWrap.class.getClassLoader().getResourceAsStream(filename)) {
		    if (is == null) {
		        return false;
		    }
		    String op = option.toUpperCase().trim();
		    String filePath = dir + dirSeparator() + filename;
		    File file = new File(filePath);
		    // An existing file is kept unless the option, trimmed and upper-cased, starts with
		    // 'F'. Copy and check calls pass "", so they never overwrite.
		    if( file!=null && file.exists() && (op.isEmpty() || op.charAt(0) != 'F') ) {
		    	return true;
		    } 
		    try (OutputStream os = new FileOutputStream(filePath)) {
		        byte[] b = new byte[2048];
		        int length;
		        while ((length = is.read(b)) != -1) {
		            os.write(b, 0, length);
		        }
		    }
		    // The copy is marked executable so the script can launch it directly.
		    file.setExecutable(true);
		    return true;
		} catch (IOException e) {
			e.printStackTrace();
		}
		return false;
	}
    
	public void deleteFile(String fileName, String path) {
        File f = null;
        // An empty path means fileName is used as given, which is how the absolute tempInfilePath
        // is deleted. A file that does not exist is skipped.
        if (path.trim().length()>0) {
            f= new File(path + dirSeparator+fileName);
        } else {
            f = new File(fileName);
        }
        if (f.exists()) {
            f.delete();
        }
    }
    
    public void deleteFiles(Vector<String> fileNames, String path) {
        for(int i=0; i<fileNames.size(); i++) {
            deleteFile(fileNames.get(i), path);
        }
    }
    
    /**
     * Only the completion marker and the temp input are removed; the parameter files, the script
     * and BrIcc's outputs stay in Setup.outdir.
     */
    public void deleteTempFiles() {
        //==== delete the dummy.txt file
    	deleteFile("dummy.txt", Setup.outdir);
        deleteFile(tempInfilePath, "");
    }
    
    //====
    public void loadENSDFFile(String ensfilePath) throws IOException {
        try {
            // infilePath is set only after the file has been read and loaded, and makeScript later
            // copies that same file as BrIcc's input. Any failure is rethrown as an IOException.
            Vector<String> linesV= Str.readFile(new File(ensfilePath));
            load(linesV);
            setInfilePath(ensfilePath);
        } catch(Exception e) {
        	e.printStackTrace();
            throw new IOException("Error: ENSDF file does not exist: " + ensfilePath);
        }
    }
    
    //====
    public void loadENSDFLines(Vector<String> lines) {
        try {
            load(lines);
        } catch(Exception e) {
            e.printStackTrace();
        }
    }
    
	@Override
	public void load(Vector<String> lines) {
		// Replaces the inherited data with a new MassChain and records its block count. An
		// exception is printed, leaving data as a new MassChain and nBlocks unchanged.
		try {
			data = new MassChain();
			data.load(lines, "HEADER");
			nBlocks = data.nBlocks();
		} catch(Exception e) {
			e.printStackTrace();
		}
	}
    
	@Override
	public void setNFiles(int n) {
		
	}

	public String errorMessage() {
		return errorMsg;
	}
	
	public Vector<String> infileNamesV() { return infileNamesV; }
    public String getOutfileDir()           { return briccOutfileDir;  };
    public String getInfileDir()            { return infileDir;      };
    public String getOutfilePath()          { return briccOutfilePath; };
    public String getInfilePath()           { return infilePath;     };
    public String getReportFilePath()       { return reportFilePath;  };

    public void setInfileDir(String s)      { infileDir = s;  }
    public void setOutfileDir(String s)     { briccOutfileDir = s;  }
    public void setInfilePath(String s)     { infilePath = s; }
    public void setOutfilePath(String s)    { briccOutfilePath = s;}
    public void setReportFilePath(String s) { reportFilePath = s;  }
    
    @Override
    public String title() {
    	return BriccControl.title;
    }

	@Override
	public String version() {
		return BriccControl.version;
	}
	
	public String usage() {
		String s = "";
		s += "------------------------------------------------------------------------------------    \n";
		s += "Usage: Main <ENSDF file> [output folder] [options]   (no arguments: the window)\n";
		s += "  output folder: a second argument not starting with '-'; the input's folder if left out\n";
		s += "Options:\n";
		s += "  -ALLSHELLS               list all subshell CCs, zeros too (isListAllSubshells)\n";
		s += "  -ALLGAMMAS               calculate CCs for all gammas (isCalcAllGammas)\n";
		s += "  -ERRORLIMIT=n            uncertainty limit n (errorLimit); also -UNC_DIGIT=n\n";
		s += "  -MINCC=x                 min CC put in the G record (minICCForPrintInGRecord); also -MINICC=x\n";
		s += "  -ASSUMEDMR=x             MR assumed where none is given (assumedMR)\n";
		s += "  -SUPRATIO                suppress CC ratios in continuation records (isSuppressRatioinCont)\n";
		s += "  -SUPSMALL                suppress small CCs in continuation records (isSuppressSmallCC)\n";
		s += "  -SUPCONT                 suppress all CCs in continuation records (isSuppressAllCCinCont)\n";
		s += "  -help                    print this usage\n";
		s += "------------------------------------------------------------------------------------    \n";
		return s;
		
	}

	@Override
	public String getLogFilePath() {
		// The log file is named by the inherited logFilename and kept in Setup.outdir with the
		// rest of the output.
		return Setup.outdir + dirSeparator + logFilename;
	}

	@Override
	public String printDeclaration(String indent) {
		// This run has no declaration text, so an empty string is returned.
		return "";
	}

	@Override
	public String name() {
		return BriccControl.name;
	}

	@Override
	public String outdir() {
		return Setup.outdir;
	}
}
