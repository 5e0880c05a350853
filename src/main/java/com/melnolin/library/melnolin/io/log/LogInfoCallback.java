/*
 * Logs the result of one log upload and then relays it to the listener. Any call that reaches
 * onSuccess counts as delivered, whatever statusCode it carries.
 */
package com.melnolin.library.melnolin.io.log;

import android.util.Log;

import com.melnolin.library.net.http.HttpCallback;

class LogInfoCallback extends HttpCallback {

	final LogInfo logInfo;
	final LogInfoUploadListener listener;

	LogInfoCallback(LogInfo logInfo, LogInfoUploadListener listener) {
		this.logInfo = logInfo;
		this.listener = listener;
	}

	@Override
	public void onSuccess(int statusCode, String responseBody) {
		Log.e("LogInfoUploadTask", "statusCode : " + statusCode
				+ ",LogInfoUploadTask sended :" + logInfo.toString());
		// The listener decides what happens to the queued record; this class only reports the
		// outcome.
		listener.onUploadSuccess();
	}

	@Override
	public void onFailure(Throwable error, String content) {
		Log.e("LogInfoUploadTask", "LogInfoUploadTask error " + error.toString()
				+ ",content:" + content);
		Log.e("LogInfoUploadTask", "LogInfoUploadTask send error : " + logInfo.toString());
		listener.onUploadFailure();
	}
}
