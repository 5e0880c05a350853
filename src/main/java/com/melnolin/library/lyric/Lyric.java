package com.melnolin.library.lyric;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/** A parsed lyric: its sentences in time order and its tags (ti, ar, al, by, offset). */
public class Lyric implements Serializable {
    private static final long serialVersionUID = 1L;

    private final ArrayList<LyricSentence> sentences;
    private final Map<String, String> tags;

    Lyric(ArrayList<LyricSentence> sentences, Map<String, String> tags) {
        this.sentences = sentences;
        this.tags = tags;
    }

    public boolean isEmpty() {
        return sentences.isEmpty();
    }

    public List<LyricSentence> getSentences() {
        // A read-only view; the list itself is never handed out.
        return Collections.unmodifiableList(sentences);
    }

    /** The sentences shown at some time between from and to; -1 leaves that side open. */
    public List<LyricSentence> getSentences(long from, long to) {
        List<LyricSentence> result = new ArrayList<LyricSentence>();
        for (LyricSentence s : sentences) {
            // A sentence from 1000 to 4000 is included for from 3999 but not for from 4000.
            if ((from == -1 || s.getEndTime() > from) && (to == -1 || s.getStartTime() <= to)) {
                result.add(s);
            }
        }
        return result;
    }

    /** The texts of the sentences in time order. */
    public List<String> getLines() {
        List<String> lines = new ArrayList<String>();
        for (LyricSentence s : sentences) {
            lines.add(s.getText());
        }
        return lines;
    }

    public Map<String, String> getTags() {
        return Collections.unmodifiableMap(tags);
    }

    /** The sentence shown at the given time (start <= ms < end), or null when none is. */
    public LyricSentence findSentence(long ms) {
        // Binary search for the last sentence starting at or before ms. It relies on the time
        // order parse sets.
        int low = 0;
        int high = sentences.size() - 1;
        int found = -1;
        while (low <= high) {
            int mid = (low + high) >>> 1;
            if (sentences.get(mid).getStartTime() <= ms) {
                found = mid;
                low = mid + 1;
            } else {
                high = mid - 1;
            }
        }
        // Null before the first start and in a gap after a sentence's end.
        if (found < 0 || ms >= sentences.get(found).getEndTime()) {
            return null;
        }
        return sentences.get(found);
    }
}
