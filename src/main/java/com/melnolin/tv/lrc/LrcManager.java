package com.melnolin.tv.lrc;

import java.io.InputStream;

/**
 * Holds the lyric document of the playing song for the lyric page.
 */
public class LrcManager {

	private static final LrcManager instance = new LrcManager();

	private LyricDocument document;

	public static LrcManager getInstance() {
		return instance;
	}

	/**
	 * Parses the stream and keeps the result when it has at least one sentence; a null stream
	 * forgets the current lyric. Returns whether a lyric is kept.
	 */
	public synchronized boolean load(InputStream in, boolean enhanced) {
		// Cleared first, so a null stream or a failed or empty parse leaves no lyric from the
		// previous song.
		document = null;
		if (in == null) {
			return false;
		}
		LyricDocument parsed = new LyricLoader().parse(in, enhanced);
		// Only documents with at least one sentence are kept, which the sync code relies on.
		if (parsed != null && !parsed.getLines().isEmpty()) {
			document = parsed;
		}
		return document != null;
	}

	synchronized LyricDocument getDocument() {
		return document;
	}
}
