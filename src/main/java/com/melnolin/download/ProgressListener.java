/*
 * Callback for download progress, given the task with downloaded and total counts.
 */
package com.melnolin.download;

public interface ProgressListener {
	public void onProgress(DownloadTask task, int downloaded, int total);
}
