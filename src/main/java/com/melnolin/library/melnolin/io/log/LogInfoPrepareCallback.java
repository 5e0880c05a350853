/*
 * HTTP request handler created by LogInfoPrepareTask; it keeps the task and returns null for every
 * request error.
 */
package com.melnolin.library.melnolin.io.log;

import com.melnolin.library.net.http.HttpRequestHandler;

class LogInfoPrepareCallback extends HttpRequestHandler {
    final LogInfoPrepareTask task;

    LogInfoPrepareCallback(LogInfoPrepareTask task) {
        this.task = task;
    }

    @Override
    public String handleError(Throwable error, String content) {
        return null;
    }

}
