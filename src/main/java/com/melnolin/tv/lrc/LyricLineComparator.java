package com.melnolin.tv.lrc;

import java.util.Comparator;

class LyricLineComparator implements Comparator {
    final LyricMeasurer measurer;

    LyricLineComparator(LyricMeasurer measurer) {
        this.measurer = measurer;
    }

    public int compareByMeasure(LyricEntry s, LyricEntry t2) {
        // Difference of measured widths, truncated toward zero, so widths under one unit apart
        // compare as equal.
        return (int) (measurer.measure(s.text) - measurer.measure(t2.text));
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        return compareByMeasure((LyricEntry) lhs, (LyricEntry) rhs);
    }
}
