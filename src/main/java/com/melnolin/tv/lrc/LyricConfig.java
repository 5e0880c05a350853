/*
 * Global mutable static settings for lyric display: a display mode, text sizes, ARGB colours for
 * normal, highlighted and dimmed text with their outlines, and width margins.
 */
package com.melnolin.tv.lrc;

public  class LyricConfig {
	
	/**显示歌词的模式	 */
	public static int displayMode= 1; 
	/**字体大小		*/
	public static int baseTextSize= VCPlayLyricPage.TEXT_SIZE; 
	static int secondaryTextSize= VCPlayLyricPage.TEXT_SIZE + 1; 
	public static boolean isScroll = true; 
	/**正常的字的颜色		*/
	public static int normalColor = 0xd8ffffff;
	/**正常字的边框颜色		*/
	public static  int normalOutlineColor = 0xffffffff;
	/**高亮的字体颜色		*/
	public static int highlightColor =  0xff00b8ec;
	/**正在播放的字的边框颜色			*/
	public static  int highlightOutlineColor = 0xffffffff;
	/**暗显的字的颜色		*/
	public static int dimColor = 0xd8ffffff;
	/**暗显的字的边框颜色		 */
	public static int dimOutlineColor = 0xffffffff;
	static int scrollMinTextSize= VCPlayLyricPage.TEXT_SIZE ;
	/**
	 * Computed once at class initialisation as the sum of two initial values, so it equals twice
	 * VCPlayLyricPage.TEXT_SIZE and does not follow later changes to baseTextSize.
	 */
	static int maxTextSize= scrollMinTextSize + baseTextSize;

	static int lineWidthRemove = 40 ; 
	
	static int marginWidth = 40 ; 
	static boolean debugEnabled = false;  
	
}
