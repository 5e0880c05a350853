/*
 * Callback that receives an int progress value; the caller decides its range.
 */
package com.melnolin.tv.lrc;

public interface ProgressListener {

	public abstract void onProgress(int progress);
}
