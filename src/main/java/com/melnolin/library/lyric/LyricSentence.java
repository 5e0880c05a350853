package com.melnolin.library.lyric;

import java.io.Serializable;

/** One timed line of a lyric: shown from its start time until its end time (ms). */
public class LyricSentence implements Serializable {
    /**
     * Serializable with a fixed serialVersionUID, so objects written earlier still read back while
     * the fields stay compatible.
     */
    private static final long serialVersionUID = 1L;

    private final String text;
    private final long startTime;
    /**
     * endTime and index are the only mutable fields; being package-private, only classes in this
     * package can set them.
     */
    long endTime;
    int index;

    public LyricSentence(String text, long startTime, long endTime) {
        this.text = text;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    /** Position of this sentence in {@link Lyric#getSentences()}. */
    public int getIndex() {
        return index;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public String getText() {
        return text;
    }

    @Override
    public String toString() {
        // Prints minutes:seconds.hundredths, e.g. 83450 ms gives "[01:23.45]". Minutes do not
        // wrap, so 100 minutes or more print three digits.
        return String.format("[%02d:%02d.%02d]%s", startTime / 60000, startTime / 1000 % 60,
                startTime % 1000 / 10, text);
    }
}
