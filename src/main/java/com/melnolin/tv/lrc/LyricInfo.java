package com.melnolin.tv.lrc;

import java.util.ArrayList;

/**
 * The lyric at one moment of play: all sentences (the document's own list), the playing
 * sentence, how far it is sung, and the playing word within it.
 */
public class LyricInfo {

	private final ArrayList<SentenceEntity> lines;
	private final long currentTime;
	private final int playingIndex;
	private final float progress;
	private final LyricLine currentWord;
	private final float wordProgress;
	private final int wordsBefore;

	/**
	 * lines is shared with the document, not copied.
	 */
	LyricInfo(ArrayList<SentenceEntity> lines, long currentTime, int playingIndex, float progress,
			LyricLine currentWord, float wordProgress, int wordsBefore) {
		this.lines = lines;
		this.currentTime = currentTime;
		this.playingIndex = playingIndex;
		this.progress = progress;
		this.currentWord = currentWord;
		this.wordProgress = wordProgress;
		this.wordsBefore = wordsBefore;
	}

	public ArrayList<SentenceEntity> getLines() {
		return lines;
	}

	/**
	 * The position passed to updateTime.
	 */
	public long getCurrentTime() {
		return currentTime;
	}

	public int getTotalLines() {
		return lines.size();
	}

	public int getPlayingIndex() {
		return playingIndex;
	}

	/** Fraction 0..1 of the playing sentence already sung. */
	public float getProgress() {
		return progress;
	}

	public SentenceEntity getCurrentLine() {
		// playingIndex was chosen from this same list, so it is always in range.
		return lines.get(playingIndex);
	}

	/**
	 * Null when the playing sentence has no words.
	 */
	public LyricLine getCurrentWord() {
		return currentWord;
	}

	/** Fraction 0..1 of the playing word already sung. */
	public float getWordProgress() {
		return wordProgress;
	}

	/** Number of words of the playing sentence before the playing word. */
	public int getWordsBefore() {
		return wordsBefore;
	}
}
