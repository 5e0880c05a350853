package com.melnolin.tv.lrc;

import com.melnolin.library.lyric.LrcParser;
import com.melnolin.library.lyric.LyricSentence;

import java.util.ArrayList;
import java.util.List;

/**
 * Parses LRC text ([mm:ss.xx] tags, which may follow each other with no line break between
 * them). Each sentence is one word.
 */
public class TextLyricParser extends LyricParser {

	@Override
	public List<SentenceEntity> splitLines(String text) {
		List<SentenceEntity> lines = new ArrayList<SentenceEntity>();
		// The tags map is passed in so the [name:value] tags land in this parser's map.
		for (LyricSentence sentence : LrcParser.scan(text, tags)) {
			SentenceEntity line = new SentenceEntity();
			line.setTime(sentence.getStartTime());
			// EnhancedLyricParser overrides splitWords to give several words per sentence.
			line.setLines(splitWords(sentence.getText(), sentence.getStartTime()));
			// The sentence text is rebuilt from its words, so inline word tags never appear in it.
			StringBuilder joined = new StringBuilder();
			for (LyricLine word : line.getLines()) {
				joined.append(word.getText());
			}
			line.setText(joined.toString());
			lines.add(line);
		}
		return lines;
	}

	/** The words of one sentence; here the whole text, starting with the sentence. */
	List<LyricLine> splitWords(String text, long time) {
		List<LyricLine> words = new ArrayList<LyricLine>();
		LyricLine word = new LyricLine();
		word.setTime(time);
		word.setText(text);
		words.add(word);
		return words;
	}
}
