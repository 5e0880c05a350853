/*
 * Callback pair for the outcome of a single log record upload.
 */
package com.melnolin.library.melnolin.io.log;

public interface LogInfoUploadListener {
    public void onUploadSuccess();
    public void onUploadFailure();
}
