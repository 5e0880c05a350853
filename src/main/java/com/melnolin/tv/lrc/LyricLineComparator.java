/*
 * Orders two lyric sentences by how their text measures, returning the first measure minus the
 * second cast to int, so sorting puts smaller measures first.
 */
package com.melnolin.tv.lrc;

import java.util.Comparator;

class LyricLineComparator implements Comparator {
    final LyricMeasurer measurer;

    LyricLineComparator(LyricMeasurer measurer) {
        this.measurer = measurer;
    }

    public int compareByMeasure(SentenceEntity first, SentenceEntity second) {
        return (int) (measurer.measure(first.getText()) - measurer.measure(second.getText()));
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        return compareByMeasure((SentenceEntity) lhs, (SentenceEntity) rhs);
    }
}
