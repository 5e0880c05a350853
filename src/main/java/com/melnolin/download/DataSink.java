/*
 * Destination for downloaded bytes that is told the range, handed chunks to store and asked
 * whether a range is allowed.
 */
package com.melnolin.download;

public interface DataSink {
	public void onRangeSet(int start, int end);
	public boolean write(byte[] chunk, int offset, int length);
	public boolean allowRange(int start, int end);
}
