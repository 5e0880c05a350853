/*
 * Each tick reads the document held by LrcManager. It picks the playing sentence and word by start
 * time, computes how far each is sung, and passes a LyricInfo to the one attached listener.
 */
package com.melnolin.tv.lrc;

import java.util.ArrayList;
import java.util.List;

/**
 * On every tick, works out from the play position which sentence and word are playing and hands
 * the result to the attached view.
 */
public class LrcSyncController {

	private static final LrcSyncController instance = new LrcSyncController();

	private LyricListener listener;

	public static LrcSyncController getInstance() {
		return instance;
	}

	public void attachView(LyricListener view) {
		this.listener = view;
	}

	public void updateTime(int position) {
		// With no view attached nothing is computed.
		if (listener == null) {
			return;
		}
		LyricDocument document = LrcManager.getInstance().getDocument();
		if (document == null) {
			listener.setLyricInfo(null);
			return;
		}
		ArrayList<SentenceEntity> lines = document.getLines();
		int index = 0;
		// Keeps the last sentence whose time is at or before the position. With times 0, 5000 and
		// 9000, position 6000 gives index 1. A position before the first sentence leaves index 0.
		for (int i = 0; i < lines.size(); i++) {
			if (lines.get(i).getTime() <= position) {
				index = i;
			}
		}
		SentenceEntity line = lines.get(index);
		// At position 6000, a sentence at 5000 lasting 4000 gives 1000/4000 = 0.25.
		float progress = fraction(position - line.getTime(), line.getDuration());

		LyricLine word = null;
		int wordsBefore = 0;
		List<LyricLine> words = new ArrayList<LyricLine>(line.getLines());
		for (int w = 0; w < words.size(); w++) {
			// Word 0 is always taken, so word is null only when the sentence has no words.
			if (w == 0 || words.get(w).getTime() <= position) {
				word = words.get(w);
				wordsBefore = w;
			}
		}
		float wordDone = word == null ? 0 : fraction(position - word.getTime(), word.getDuration());
		listener.setLyricInfo(new LyricInfo(lines, position, index, progress, word, wordDone, wordsBefore));
	}

	/**
	 * The result is clamped to 0..1. A zero or negative total counts as fully sung once reached,
	 * and as 0 before.
	 */
	private static float fraction(long done, long total) {
		if (total <= 0) {
			return done >= 0 ? 1 : 0;
		}
		return Math.max(0f, Math.min(1f, (float) done / total));
	}
}
