package com.melnolin.library.lyric;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Parses LRC text into a {@link Lyric}. */
public class LrcParser {

    /** Shown time of the last sentence, which has no next start to end it. */
    public static final long LAST_SENTENCE_DURATION = 5000;

    /**
     * Minutes take any number of digits, seconds 1-2, and the fraction 1-3 after '.' or ':'.
     * "[01:02:03]" is 62030 ms.
     */
    private static final Pattern TIME_TAG = Pattern.compile("(\\d+):(\\d{1,2})(?:[.:](\\d{1,3}))?");
    /**
     * The name is letters only; DOTALL lets the value span line breaks.
     */
    private static final Pattern INFO_TAG = Pattern.compile("([a-zA-Z]+):(.*)", Pattern.DOTALL);

    /**
     * Parses LRC text; sentences are sorted by time, indexed, and each ends where the next starts.
     * Returns null when the text holds no timed line.
     */
    public static Lyric parse(String text) {
        Map<String, String> tags = new LinkedHashMap<String, String>();
        List<LyricSentence> scanned = scan(text, tags);
        if (scanned.isEmpty()) {
            return null;
        }
        ArrayList<LyricSentence> sentences = new ArrayList<LyricSentence>(scanned);
        Collections.sort(sentences, new Comparator<LyricSentence>() {
            @Override
            public int compare(LyricSentence a, LyricSentence b) {
                // Collections.sort is stable, so sentences with equal times keep their text order.
                return a.getStartTime() < b.getStartTime() ? -1 : (a.getStartTime() == b.getStartTime() ? 0 : 1);
            }
        });
        for (int i = 0; i < sentences.size(); i++) {
            LyricSentence s = sentences.get(i);
            s.index = i;
            // Starts 1000 and 4000: the first ends at 4000, the last at 4000 + 5000 = 9000.
            s.endTime = i + 1 < sentences.size() ? sentences.get(i + 1).getStartTime()
                    : s.getStartTime() + LAST_SENTENCE_DURATION;
        }
        return new Lyric(sentences, tags);
    }

    /**
     * The LRC tag scanning. Text is cut before every "[" tag, so lines may be separated by line
     * breaks or by nothing at all; a leading U+FEFF is dropped. Time tags [mm:ss], [mm:ss.xx] and
     * [mm:ss.xxx] give a sentence each for the text that follows them; several time tags before
     * one text (also when only whitespace lies between them) give that text at each time. A time
     * tag whose line ends without text gives an empty sentence. Other [name:value] tags (ti, ar,
     * al, by, offset ...) go into tags; [offset:ms] moves every time earlier by ms.
     *
     * @return the sentences in text order with the offset applied; their end time is -1
     */
    public static List<LyricSentence> scan(String text, Map<String, String> tags) {
        List<LyricSentence> result = new ArrayList<LyricSentence>();
        if (text == null) {
            return result;
        }
        if (text.length() > 0 && text.charAt(0) == '\uFEFF') {
            text = text.substring(1);
        }
        List<Long> pending = new ArrayList<Long>();
        int pos = text.indexOf('[');
        while (pos >= 0) {
            int close = text.indexOf(']', pos);
            if (close < 0) {
                break;
            }
            String tag = text.substring(pos + 1, close).trim();
            int next = text.indexOf('[', close + 1);
            String chunk = text.substring(close + 1, next < 0 ? text.length() : next);
            String content = chunk.trim();
            Matcher time = TIME_TAG.matcher(tag);
            if (time.matches()) {
                pending.add(toMillis(time));
                // Otherwise the time waits for the next tag's text. "[00:01][00:05]Hi" gives "Hi"
                // at 1000 and at 5000.
                if (content.length() > 0 || chunk.indexOf('\n') >= 0 || next < 0) {
                    for (Long t : pending) {
                        result.add(new LyricSentence(content, t, -1));
                    }
                    pending.clear();
                }
            } else {
                Matcher info = INFO_TAG.matcher(tag);
                if (info.matches()) {
                    // Names are lower-cased. A repeated name overwrites the value but keeps its
                    // first place in the map.
                    tags.put(info.group(1).toLowerCase(), info.group(2).trim());
                }
            }
            pos = next;
        }
        long offset = 0;
        try {
            if (tags.containsKey("offset")) {
                offset = Long.parseLong(tags.get("offset"));
            }
        } catch (NumberFormatException e) {
            // an offset that is not a number is ignored
        }
        if (offset != 0) {
            for (int i = 0; i < result.size(); i++) {
                LyricSentence s = result.get(i);
                // Offset 500 moves 1200 to 700 and 300 to 0. A negative offset moves times later.
                result.set(i, new LyricSentence(s.getText(), Math.max(0, s.getStartTime() - offset), -1));
            }
        }
        return result;
    }

    /** Minutes, seconds and the fraction of a time tag matched as groups 1-3, in ms. */
    public static long toMillis(Matcher m) {
        long ms = Long.parseLong(m.group(1)) * 60000 + Long.parseLong(m.group(2)) * 1000;
        String fraction = m.group(3);
        if (fraction != null) {
            // ".5" is 500 ms, ".50" is 500 ms, ".500" is 500 ms
            ms += Long.parseLong(fraction) * (fraction.length() == 1 ? 100 : fraction.length() == 2 ? 10 : 1);
        }
        return ms;
    }
}
