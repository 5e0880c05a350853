/*
 * Chooses whether lyrics are laid out on one line or split across two lines.
 */
package com.melnolin.tv.lrc;

public enum LyricLayoutMode {
	
	/**都显示在一行		*/
	SINGLE_LINE_MODE,
	
	/**分别显示在两行		*/
	MUTI_LINE_MODE,
	
}
