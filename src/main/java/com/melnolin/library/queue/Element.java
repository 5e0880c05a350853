package com.melnolin.library.queue;

/** Position and data length of one element in a {@link QueueFile}. */
class Element {
    /**
     * Stands for "no element". Position 0 lies inside the header, so no real element can have it.
     */
    static final Element NULL = new Element(0, 0);

    /** Position of the element's 4-byte length prefix in the file. */
    final int position;
    /** Length of the element's data. */
    final int length;

    Element(int position, int length) {
        this.position = position;
        this.length = length;
    }
}
