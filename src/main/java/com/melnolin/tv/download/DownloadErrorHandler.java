/*
 * Gives FileDownloadTask an HttpRequestHandler that supplies the HTTP client for the download;
 * handleError returns null for every error.
 */
package com.melnolin.tv.download;

import com.melnolin.library.net.http.HttpRequestHandler;

class DownloadErrorHandler extends HttpRequestHandler {
		final  FileDownloadTask task;
		@Override
		public String handleError(Throwable exception, String url) {
			return null;			
		}
		
		DownloadErrorHandler(FileDownloadTask task){
			this.task = task;
		}
	}
