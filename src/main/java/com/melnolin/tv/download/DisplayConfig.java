package com.melnolin.tv.download;

/**
 * Screen size and the app's storage directories: the screen size is set by MainActivity, the
 * directories by Utils.initFilePaths.
 */
public class DisplayConfig {
	/**
	 * Both stay 0 until set, so reading them earlier gives zero sizes.
	 */
	public static int screenWidth;
	public static int screenHeight;

	/**
	 * All six are null until set.
	 */
	public static String rootDir;
	public static String imageDir;
	public static String logDir;
	public static String downloadDir;
	public static String userDir;
	public static String configDir;
}
