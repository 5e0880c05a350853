/*
 * Splits a sentence's text into timed words at inline time tags. The text before the first tag
 * starts at the sentence's own time, and the text after each tag starts at that tag's time. Empty
 * pieces are dropped, so adjacent tags give no word.
 */
package com.melnolin.tv.lrc;

import com.melnolin.library.lyric.LrcParser;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Parses enhanced LRC, where inline tags <mm:ss.xx> inside a sentence start its words.
 */
public class EnhancedLyricParser extends TextLyricParser {

	/**
	 * Minutes, one or two digits of seconds, and an optional one to three digit fraction after '.'
	 * or ':', as in <01:02.50>.
	 */
	private static final Pattern WORD_TAG = Pattern.compile("<(\\d+):(\\d{1,2})(?:[.:](\\d{1,3}))?>");

	@Override
	List<LyricLine> splitWords(String text, long time) {
		List<LyricLine> words = new ArrayList<LyricLine>();
		Matcher m = WORD_TAG.matcher(text);
		int last = 0;
		long wordTime = time;
		while (m.find()) {
			addWord(words, text.substring(last, m.start()), wordTime);
			wordTime = LrcParser.toMillis(m);
			last = m.end();
		}
		addWord(words, text.substring(last), wordTime);
		// Text made only of tags, or empty text, gives one empty word at the sentence time, as the
		// base class does.
		if (words.isEmpty()) {
			return super.splitWords("", time);
		}
		return words;
	}

	private static void addWord(List<LyricLine> words, String text, long time) {
		if (text.length() == 0) {
			return;
		}
		LyricLine word = new LyricLine();
		word.setTime(time);
		word.setText(text);
		words.add(word);
	}
}
