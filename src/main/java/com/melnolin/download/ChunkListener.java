/*
 * Callback contract receiving a download's byte range, a redirect with its range, and data chunks
 * as they arrive.
 */
package com.melnolin.download;

public interface ChunkListener {
	public void onChunkRange(int rangeStart, int rangeEnd);
	public void onRedirect(String url, int rangeStart, int rangeEnd);
	public void onData(byte[] chunk, int offset, int length);
}
