/*
 * Callbacks for a task's start, finish and stop, plus a query asking whether to retry after an
 * error code.
 */
package com.melnolin.download;

public interface StateListener {
	public void onStart (DownloadTask task);
	public boolean shouldRetry (DownloadTask task, int errorCode);
	public void onFinish(DownloadTask task);
	public void onStop(DownloadTask task);
}
