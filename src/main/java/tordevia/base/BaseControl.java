package tordevia.base;

/**
 * Settings shared by the programs built on BaseRun.
 */
public class BaseControl {
	/**
	 * Largest uncertainty, in units of the last digits, that a rounded value may carry.
	 */
	public static int errorLimit = 25;
}
