package tordevia.nds.latex;

/**
 * Text translation tables. This program translates no text, so nothing is loaded.
 */
public class Translator {
	/**
	 * Does nothing, so it can be called any number of times and in any order.
	 */
	public static void init() {
	}
}
