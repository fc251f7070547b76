package lanlalor.main;

import tordevia.base.BaseControl;

public class BriccControl extends BaseControl {
	/**
	 * Indicator whether the BrIcc input and output files are good.
	 */
	public static boolean isGoodBricc = false;
	
	public static boolean isGoodBriccs = false;
	
	/**
	 * Whether recreate the output directory.
	 */
	public static boolean isNewOutpath = true;

	/**
	 * Whether keep assigned or newly evaluated gamma ICC values.
	 */
	public static boolean isKeepOldValues = false;
	
	/**
	 * If no multipole mixing ratio is given, skip adjusting ICC.
	 */
	public static boolean isSkipMultWithoutMR = false;
	
	/**
	 * If no multipole mixing ratio is given, MR is assumed to be 1.
	 */
	public static boolean isAssumeOneForNoMR = false;
	
	/**
	 * Whether print all subshell CCs including those having value 0.
	 */
	public static boolean isListAllSubshells = true;

	/**
	 * Whether calculate ICC values for all gammas.
	 */
	public static boolean isCalcAllGammas = true;

	/**
	 * Whether calculate DQ gammas.
	 */
	public static boolean isCalcDQGammas = false;

	/**
	 * Whether suppress all gamma ICC values in CONTINUATION records.
	 */
	public static boolean isSuppressAllCCinCont = false;

	/**
	 * Whether suppress ICC ratios in CONTINUATION records.
	 */
	public static boolean isSuppressRatioinCont = true;

	/**
	 * Whether suppress small ICC values in CONTINUATION records.
	 */
	public static boolean isSuppressSmallCC = false;

	/**
	 * The minimum gamma ICC value (%) to be put in the evaluated G record.
	 */
	public static float minICCForPrintInGRecord = 0.001f;

	/**
	 * Replaced by the ASSUMEDMR option only when its value is numeric; otherwise it stays 1.0.
	 */
	public static float assumedMR = 1.0f;
	
	/**
	 * BrIcc is abnormal for specified MIN-ICC value, no result is generated.
	 */
	public static boolean isBriccAbnormalForMinICC = false;
	
	/**
	 * The MINCC option sets isBriccAbnormalForMinICC when its value is above 0.0139, and still
	 * keeps that value.
	 */
	public static boolean isMakeNewCCList = false;
	
	public static boolean isOrderCCListByLevel = false;
	
	
	/**
	 * Also appears in the UI window title and in the title string below.
	 */
	public static final String version = "12/10/2025";

	public static final String title = "**BrIcc Java Wrapper " + version + "**";

	public static final String name = "BriccWrapper";

	static {
		// Overrides the BaseControl default for errorLimit when this class loads; the ERRORLIMIT=
		// or UNC_DIGIT= option can replace it later.
		errorLimit = 35;
	}
}
