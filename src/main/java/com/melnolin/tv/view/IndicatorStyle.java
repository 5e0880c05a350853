package com.melnolin.tv.view;

/**
 * Visual style of the page indicator: dots or a bar.
 */
public enum IndicatorStyle {
	/**
	 * Displays small dots
	 */
	CIRCLE,
	
	/**
	 * Displays a horizontal bar
	 */
	HORIZONTAL,
}
