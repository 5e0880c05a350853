/*
 * Front-end task that parses the URL, gets a scheme-specific downloader from the factory, copies
 * its own listeners onto it, and routes chunk events back to its own sink through a
 * ChunkForwarder. Listeners are copied at download time, so they must be set before calling
 * download.
 */
package com.melnolin.download;

import java.net.MalformedURLException;
import java.net.URL;

public class HttpDownloadTask extends DownloadTask {

	protected DownloadTask delegate = null;
	protected DataSink sink = null;
	
	public HttpDownloadTask(){
		super();
	}

	@Override
	public synchronized int download(String url, long initStart, long initEnd) {
		URL parsedUrl;
		try {
			parsedUrl = new URL(url);
		} catch (MalformedURLException e) {
			// A malformed URL throws rather than returning an error code.
			throw new IllegalArgumentException("url not valid");
		}
		try {
			// Any factory failure, such as a missing sensor or an unknown scheme, makes download
			// return -1.
			delegate = (DownloadTask) DownloaderFactory.createDownloader(parsedUrl.getProtocol());
		} catch (Exception e) {
			e.printStackTrace();
			return -1;
		}
		delegate.setProgressListener(progressListener);
		delegate.setStateListener(stateListener);
		delegate.setCompletionListener(completionListener);
		delegate.setChunkListener(new ChunkForwarder(this));
		return delegate.download(url, initStart, initEnd);
	}
	
	/**
	 * With writes ignored, this task's own status stays 0.
	 */
	@Override
	protected void setStatus (int current) {
		// do nothing
	}
	
	public void setSink (DataSink sink) {
		this.sink = sink;
	}

	@Override
	public boolean isAvailable() {
		// Reports available before any download has created a delegate.
		if (delegate != null)
			return delegate.isAvailable();
		else
			return true;
	}
}
