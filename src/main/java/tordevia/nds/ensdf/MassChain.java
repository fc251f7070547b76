package tordevia.nds.ensdf;

import java.io.File;
import java.util.Vector;

import tordevia.nds.util.Str;

/**
 * The lines of an ENSDF file and its blocks. A block runs from a data set's identification
 * record to its END record (a blank line, or a line of blanks).
 */
public class MassChain {

	private Vector<String> linesV = new Vector<String>();

	public MassChain() {
	}

	/**
	 * Reads the file. A file that can not be read leaves no lines and is reported on stderr.
	 *
	 * @param option the block kind; "HEADER" (data sets from identification to END record) is the
	 * only one, any other is read the same way.
	 */
	public void load(File f, String option) {
		// v starts empty, so a file that can not be read still goes through load(Vector, String)
		// and leaves no lines.
		Vector<String> v = new Vector<String>();
		try {
			v = Str.readFile(f);
		} catch (Exception e) {
			System.err.println("Error: can not read file " + f.getAbsolutePath());
		}
		load(v, option);
	}

	/**
	 * Takes a copy of the lines.
	 *
	 * @param option see load(File, String).
	 */
	public void load(Vector<String> lines, String option) {
		linesV = new Vector<String>();
		if (lines != null) {
			linesV.addAll(lines);
		}
	}

	/**
	 * The live line list: blocks are always taken from its current content.
	 */
	public Vector<String> linesV() {
		return linesV;
	}

	public int nBlocks() {
		return blocks().size();
	}

	/**
	 * The lines of block i, without its END line.
	 */
	public Vector<String> getBlockAt(int i) {
		// Blocks are split again from linesV on each call, so edits made through linesV() show at
		// once. An index out of range throws.
		return blocks().get(i);
	}

	/**
	 * Splits the current lines into blocks at blank lines.
	 */
	private Vector<Vector<String>> blocks() {
		Vector<Vector<String>> out = new Vector<Vector<String>>();
		Vector<String> block = null;
		for (String line : linesV) {
			// A null or all-blank line ends the current block and is itself dropped. Several blank
			// lines in a row give no empty block, because a block is made only at its first
			// non-blank line.
			if (line == null || line.trim().isEmpty()) {
				block = null;
				continue;
			}
			if (block == null) {
				block = new Vector<String>();
				out.add(block);
			}
			block.add(line);
		}
		return out;
	}
}
