package com.melnolin.tv.lrc;

import java.util.Comparator;

class LyricLineComparator implements Comparator {
    final LyricMeasurer measurer;

    LyricLineComparator(LyricMeasurer measurer) {
        this.measurer = measurer;
    }

    public int compareByMeasure(SentenceEntity s, SentenceEntity t2) {
        // Difference of measured widths, truncated toward zero, so widths under one unit apart
        // compare as equal.
        return (int) (measurer.measure(s.getText()) - measurer.measure(t2.getText()));
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        return compareByMeasure((SentenceEntity) lhs, (SentenceEntity) rhs);
    }
}
