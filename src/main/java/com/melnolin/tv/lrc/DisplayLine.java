package com.melnolin.tv.lrc;

/**
 * One drawn row of the lyric page: its row number, the sentence it belongs to and its text.
 */
public class DisplayLine {

	/**
	 * Position among all rows, counted from 0.
	 */
	private final int index;
	/**
	 * Index of the source sentence; several rows can share it.
	 */
	private final int lineIndex;
	private final String text;

	public DisplayLine(int index, int lineIndex, String text) {
		this.index = index;
		this.lineIndex = lineIndex;
		this.text = text;
	}

	public int getIndex() {
		return index;
	}

	public int getLineIndex() {
		return lineIndex;
	}

	public String getText() {
		return text;
	}
}
