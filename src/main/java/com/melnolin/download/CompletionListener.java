/*
 * Callback for the end of a download, given the task, a status code and a progress value.
 */
package com.melnolin.download;

public interface CompletionListener {
	public void onComplete(DownloadTask download, int statusCode, int progress);
}
