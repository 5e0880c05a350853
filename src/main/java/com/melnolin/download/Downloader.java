/*
 * Contract for starting a download of a URL over a byte range, returning an int result, and for
 * asking whether the downloader is available.
 */
package com.melnolin.download;

public interface Downloader {
	public int download (String url, long initStart, long initEnd);
	public boolean isAvailable();
}
