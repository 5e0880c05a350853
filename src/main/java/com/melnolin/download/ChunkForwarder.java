/*
 * Passes chunk events from a delegate downloader to the owning task's sink. The sink is read at
 * each event, so one set after the download starts still receives data, and events are dropped
 * while it is null.
 */
package com.melnolin.download;

class ChunkForwarder implements ChunkListener {
	
	final HttpDownloadTask owner;
	
	ChunkForwarder (HttpDownloadTask owner) {
		this.owner = owner;
	}
	
	@Override
	public void onChunkRange (int rangeStart, int rangeEnd) {
		if (owner.sink != null)
			owner.sink.onRangeSet(rangeStart, rangeEnd);
	}

	@Override
	public void onRedirect(String url, int rangeStart, int rangeEnd) {
		// The redirect URL is not passed on; only the range reaches allowRange.
		if (owner.sink != null)
			owner.sink.allowRange(rangeStart, rangeEnd);
	}

	@Override
	public void onData(byte[] chunk, int offset, int length) {
		if (owner.sink != null)
			owner.sink.write(chunk, offset, length);
	}
	
}
