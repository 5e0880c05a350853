package com.melnolin.library.queue;

import java.io.InputStream;

/**
 * 元素读取器
 */
public interface ElementReader {
	/**
     * Reads an element of the given length from the stream.
     */
    void read(InputStream in, int length);
}
