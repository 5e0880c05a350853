/*
 * Orders songs at random: each comparison ignores both songs and returns -1, 0 or 1.
 */
package com.melnolin.tv.fragment;

import com.melnolin.library.melnolin.io.song.Song;

import java.util.Comparator;
import java.util.Random;

class RandomOrderComparator implements Comparator {
    private final int shuffleOrder[];
    private final Random random;
    final RadioSongsCallback owner;

    public int randomOrder(Song lhs, Song rhs) {
        // random.nextInt(3) picks index 0, 1 or 2 from the one Random held per instance, so each
        // result is equally likely.
        return shuffleOrder[random.nextInt(shuffleOrder.length)];
    }

    RandomOrderComparator(RadioSongsCallback callback) {
        owner = callback;
        shuffleOrder = (new int[] {
            -1, 0, 1
        });
        random = new Random();
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        return randomOrder(
        (Song) lhs,
        (Song) rhs);
    }
}
