/*
 * Checks LrcParser. parse turns LRC text into a Lyric with tags, lines and timed sentences. scan
 * returns the raw sentences and fills the tag map passed to it. The tests cover the offset tag,
 * lines carrying several time tags, line breaks, timed lines without text, and input that yields
 * no sentence.
 */
package com.melnolin.library.lyric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;

public class LrcParserTest {

    @Test
    public void joinedLinesRepeatedTagsOffsetAndOrder() {
        // lines joined without separators, as the page pipeline's loader hands them on
        String text = "\uFEFF[ti:Dawn][ar:Anna][offset:500][00:03.00][00:01.50]Again"
                + "[00:02.0]Middle[00:00.750]First";
        Lyric lyric = LrcParser.parse(text);

        assertEquals("Dawn", lyric.getTags().get("ti"));
        assertEquals("Anna", lyric.getTags().get("ar"));
        assertEquals(Arrays.asList("First", "Again", "Middle", "Again"), lyric.getLines());
        List<LyricSentence> s = lyric.getSentences();
        // Each tag time minus the 500 ms offset, sorted: 750 becomes 250 (First), 1500 becomes
        // 1000 (Again), 2000 becomes 1500 (Middle) and 3000 becomes 2500 (Again). The line with
        // two tags gives two sentences.
        long[] starts = {250, 1000, 1500, 2500};
        for (int i = 0; i < s.size(); i++) {
            assertEquals(i, s.get(i).getIndex());
            assertEquals(starts[i], s.get(i).getStartTime());
            // Each sentence ends where the next one starts; the last one lasts
            // LAST_SENTENCE_DURATION.
            long end = i + 1 < starts.length ? starts[i + 1] : starts[i] + LrcParser.LAST_SENTENCE_DURATION;
            assertEquals(end, s.get(i).getEndTime());
        }

        // A sentence's start time is inclusive and its end time exclusive, so 249 falls before the
        // first sentence and the last one's end time falls after everything.
        assertNull(lyric.findSentence(249));
        assertSame(s.get(0), lyric.findSentence(250));
        assertSame(s.get(1), lyric.findSentence(1499));
        assertSame(s.get(3), lyric.findSentence(2500 + LrcParser.LAST_SENTENCE_DURATION - 1));
        assertNull(lyric.findSentence(2500 + LrcParser.LAST_SENTENCE_DURATION));
        // Returns the sentences that overlap 1000 to 1600. Sentence 0 ends exactly at 1000 and is
        // left out; sentence 3 starts at 2500 and is also left out.
        assertEquals(Arrays.asList(s.get(1), s.get(2)), lyric.getSentences(1000, 1600));
        // The range -1, -1 returns every sentence.
        assertEquals(s, lyric.getSentences(-1, -1));
    }

    @Test
    public void lineBreaksBlankTimedLineAndNothingTimed() {
        Map<String, String> tags = new LinkedHashMap<String, String>();
        List<LyricSentence> scanned = LrcParser.scan("[00:01.5]one\r\n[00:02.25]\n[00:03]three\n", tags);
        assertEquals(3, scanned.size());
        // "01.5" reads as 1500 ms, so a single fraction digit means tenths. "02.25" gives 2250 and
        // "03" with no fraction gives 3000.
        assertEquals(1500, scanned.get(0).getStartTime());
        assertEquals("one", scanned.get(0).getText());
        // a timed line without text ends the line before it
        assertEquals(2250, scanned.get(1).getStartTime());
        assertEquals("", scanned.get(1).getText());
        assertEquals(3000, scanned.get(2).getStartTime());

        // parse returns null whenever no timed sentence results: tags only, plain text, or null.
        assertNull(LrcParser.parse("[ti:only tags][ar:x]"));
        assertNull(LrcParser.parse("plain words, no tags"));
        assertNull(LrcParser.parse(null));
    }
}
