/*
 * Persistable log record made of four path segments. Running it uploads the record through
 * RequestManager and reports the outcome to the given listener.
 */
package com.melnolin.library.melnolin.io.log;

import com.melnolin.library.queue.Persistable;
import com.melnolin.library.melnolin.io.api.RequestManager;

public class LogInfo implements Persistable<LogInfoUploadListener> {

	private static final long serialVersionUID = 8018796592687052878L;
	public String log_version = "/1001";

	public String appSegment;

	public String deviceSegment;

	public String userSegment;

	public String actionSegment;

	// 上报本条日志，结果回调给 listener
	@Override
	public void execute(final LogInfoUploadListener listener) {
		RequestManager.getInstance().uploadLogInfo(this,
				new LogInfoCallback(this, listener));
	}

	@Override
	public String toString() {
		// The upload path depends on this exact concatenation; a null segment appears as the text
		// "null".
		return appSegment + deviceSegment + userSegment + actionSegment;
	}

}
