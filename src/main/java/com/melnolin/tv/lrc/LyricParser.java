package com.melnolin.tv.lrc;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Turns lyric text into a document in two steps: splitLines finds the timed sentences (with their
 * words) in text order and the tags, buildDocument sorts them by time, numbers them and gives
 * each sentence and word its duration.
 */
public abstract class LyricParser {

	/** Shown time of the last sentence, which has no next sentence to end it. */
	static final int LAST_LINE_DURATION = 5000;

	/**
	 * Filled by splitLines and passed on as is to the document, so one parser should build one
	 * document.
	 */
	protected final Map<String, String> tags = new LinkedHashMap<String, String>();

	public abstract List<SentenceEntity> splitLines(String text);

	public LyricDocument buildDocument(List<SentenceEntity> lines, String text) {
		// Sorts a copy, so the caller's list keeps text order; the sentence objects themselves are
		// shared and changed below.
		ArrayList<SentenceEntity> sorted = new ArrayList<SentenceEntity>(lines);
		Collections.sort(sorted, new Comparator<SentenceEntity>() {
			@Override
			public int compare(SentenceEntity a, SentenceEntity b) {
				// Collections.sort is stable, so sentences with equal times keep their text order.
				return a.getTime() < b.getTime() ? -1 : (a.getTime() == b.getTime() ? 0 : 1);
			}
		});
		for (int i = 0; i < sorted.size(); i++) {
			SentenceEntity line = sorted.get(i);
			line.setIndex(i);
			// e.g. sentences at 1000 and 4000 give the first one 3000; a last sentence at 9000
			// ends at 14000.
			long end = i + 1 < sorted.size() ? sorted.get(i + 1).getTime() : line.getTime() + LAST_LINE_DURATION;
			line.setDuration((int) (end - line.getTime()));
			// each word lasts until the next word starts, the last one until the sentence ends
			List<LyricLine> words = new ArrayList<LyricLine>(line.getLines());
			for (int w = 0; w < words.size(); w++) {
				LyricLine word = words.get(w);
				word.setIndex(w);
				long wordEnd = w + 1 < words.size() ? words.get(w + 1).getTime() : end;
				// A word timed past the next word or past the sentence end gets 0 instead of a
				// negative duration.
				word.setDuration((int) Math.max(0, wordEnd - word.getTime()));
			}
		}
		return new LyricDocument(sorted, tags);
	}
}
