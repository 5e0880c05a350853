/*
 * Downloads a URL into a local file in the background. doInBackground passes its string parameters
 * to downloadFile, which runs an HTTP GET and hands the response entity to writeEntity.
 * writeEntity pre-sizes the file, copies the body in 4096-byte chunks and publishes percent
 * progress from the totalBytes and downloadedBytes fields. A non-null handle returned by
 * writeEntity is the success signal, and only then is the task result a File for the path. An
 * IOException or a cancellation yields null.
 */
package com.melnolin.tv.download;

import android.util.Log;

import com.melnolin.library.net.http.HttpRequestHandler;
import com.melnolin.library.util.BackgroundTask;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;

public class FileDownloadTask extends BackgroundTask<String, Integer, File> {

	private int totalBytes;
	private int downloadedBytes;
	
	protected File downloadFile(String... params) {
		File fileResult = null;
		RandomAccessFile fileOutput = null;
		// params must hold at least two entries, the URL at index 0 and the destination path at
		// index 1; fewer throws ArrayIndexOutOfBoundsException.
		String szUrl = params[0];
		String szLocalPath = params[1];
		HttpGet getRequest = new HttpGet(szUrl);
		HttpRequestHandler errorHandler = new DownloadErrorHandler(this);
			try
			{
				HttpResponse httpResponse = errorHandler.getHttpClient().execute(getRequest);
				HttpEntity entity = httpResponse.getEntity();
				if(entity != null) {
					fileOutput = writeEntity(entity, szLocalPath);
				}
			}
			catch(IOException e) {
				Log.e("UPdateTask", "Http Error:" + e.toString());
			}
			// The handle is already closed and serves only as a success flag; null means no
			// entity, no content stream, cancellation or a caught IOException, while the
			// IllegalArgumentException for oversized entities is not caught here and propagates.
			if(fileOutput != null)
				fileResult = new File(szLocalPath);
			else
				fileResult = null;
		return fileResult;
	}
	
   public RandomAccessFile writeEntity(HttpEntity entity, String path) throws IOException {
		RandomAccessFile result = null;	    	
		if (entity == null) {
			throw new IllegalArgumentException("HTTP entity may not be null");
		}
		InputStream instream = entity.getContent();
		if (instream != null) {
			RandomAccessFile fileOutput = null;
			try {
				if (entity.getContentLength() > Integer.MAX_VALUE) {
					throw new IllegalArgumentException(
					        "HTTP entity too large to be buffered in memory");
				}
				int length = (int)entity.getContentLength();
				// A negative length means no Content-Length was sent; 4096 then serves both as the
				// pre-sized file length and as the progress denominator.
				if (length < 0) {
					//数据量未知
					length = 4096;
				}
				totalBytes = length;
		    		fileOutput = new RandomAccessFile(path, "rw");
		    		fileOutput.setLength(length);
		    		fileOutput.seek(0);
				byte[] tmp = new byte[4096];
				int count = 0;
				// Cancellation is checked before each read, so a cancel stops the copy after at
				// most one more chunk.
				while(!isCancelled() && (count = instream.read(tmp)) != -1) {
					fileOutput.write(tmp, 0, count);
					downloadedBytes += count;
					//进度
					int progress = (int) (((double) downloadedBytes / (double) totalBytes) * 100);
					publishProgress(new Integer[]{progress});
				}
				// A cancelled copy returns null, so downloadFile reports no file even though part
				// of the data is already on disk; the finally block still closes both streams.
				if(isCancelled()) {
					return result;
				}
			}finally{
				instream.close();
				if (fileOutput != null) {
					fileOutput.close();
				}
			}
			// Assigned only after finally has closed fileOutput, so the caller always receives a
			// closed handle.
			result = fileOutput;
		}
		return result;
    }

@Override
protected File doInBackground(String... params) {
	return downloadFile(params);
}
}
