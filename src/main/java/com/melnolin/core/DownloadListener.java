package com.melnolin.core;

/**
 * Events of one song download into the cache; positions are byte offsets in the file.
 */
public interface DownloadListener {

	public void onError(int error);

	public void onProgress(int prevPosition, int currentPosition);

	public void onComplete(String tempPath, int downloaded);

	/**
	 * downloaded is the start offset, and totalLength is 0 when unknown.
	 */
	public void onPrepared(String filePath, int downloaded, int totalLength);
}
