package com.melnolin.tv.lrc;

/**
 * Measures the drawn width of a text.
 */
public interface LyricMeasurer {
	float measure(String text);
}
