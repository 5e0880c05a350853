package com.melnolin.tv.lrc;

/**
 * Receives the lyric state on every tick; null means there is no lyric.
 */
public interface LyricListener {
	/**
	 * Called on every tick, even when nothing visible changed.
	 */
	void setLyricInfo(LyricInfo info);
}
