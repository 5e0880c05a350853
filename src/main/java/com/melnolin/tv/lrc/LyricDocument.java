package com.melnolin.tv.lrc;

import java.util.ArrayList;
import java.util.Map;

/**
 * A parsed lyric: its sentences sorted by time and its [name:value] tags.
 */
public class LyricDocument {

	private final ArrayList<SentenceEntity> lines;
	private final Map<String, String> tags;

	public LyricDocument(ArrayList<SentenceEntity> lines, Map<String, String> tags) {
		this.lines = lines;
		this.tags = tags;
	}

	/**
	 * The list itself, not a copy; every LyricInfo built from this document shares it.
	 */
	public ArrayList<SentenceEntity> getLines() {
		return lines;
	}

	/**
	 * The parser's own tag map.
	 */
	public Map<String, String> getTags() {
		return tags;
	}
}
