package com.melnolin.core;

import android.util.Log;

import com.melnolin.download.DataSink;
import com.melnolin.download.DownloadTask;
import com.melnolin.download.HttpDownloadTask;
import com.melnolin.download.ProgressListener;
import com.melnolin.download.StateListener;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;

/**
 * Downloads one song into its cache file, from startOffset on, in ranged chunks so that stop()
 * takes effect between them. The file is sized to the full length at once, so its length is the
 * song's length while it is still filling. The listener hears onPrepared once (also when the
 * first request fails, then followed by onError), onProgress per write and onComplete at the end
 * or on stop.
 */
public class CacheDownloader extends RunnableBase implements DataSink, ProgressListener, StateListener {
	private static final String TAG = "CacheDownloader";
	/**
	 * Each pass asks for at most 256 KiB (262144 bytes), so stop() is seen at least once per 256
	 * KiB.
	 */
	private static final int CHUNK_SIZE = 256 * 1024;

	private String url;
	private String filePath;
	private DownloadListener listener;
	private int startOffset;
	private int position;
	private int totalLength = -1;
	private boolean prepared = false;
	private RandomAccessFile file = null;

	public CacheDownloader() {
	}

	public void startCache(String url, int startOffset, String filePath, DownloadListener listener) {
		this.url = url;
		this.startOffset = startOffset;
		this.position = startOffset;
		this.filePath = filePath;
		this.listener = listener;
	}

	@Override
	protected boolean doWork() {
		HttpDownloadTask task = new HttpDownloadTask();
		task.setSink(this);
		task.setProgressListener(this);
		task.setStateListener(this);
		// The range end is inclusive: position 0 asks for bytes 0-262143, and the next pass starts
		// at 262144.
		int code = task.download(url, position, position + CHUNK_SIZE - 1);
		// A 416 at position 0 is not taken as complete and goes to the error path below.
		if (code == 416 && position > 0) {
			// the file was already complete
			totalLength = (int) new File(filePath).length();
			prepare();
			return false;
		}
		if (code != HttpURLConnection.HTTP_OK && code != HttpURLConnection.HTTP_PARTIAL) {
			Log.w(TAG, "download failed: " + code);
			prepare();
			listener.onError(code);
			return false;
		}
		// Another pass runs only while the total is known and not yet reached. An unknown total
		// ends the download after one chunk.
		return totalLength > 0 && position < totalLength;
	}

	@Override
	protected void onWorkFinished() {
		if (file != null) {
			try {
				file.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			file = null;
		}
		// This also runs after stop or an error, reporting the position reached so far.
		listener.onComplete(filePath, position);
	}

	private void prepare() {
		if (!prepared) {
			prepared = true;
			listener.onPrepared(filePath, startOffset, totalLength > 0 ? totalLength : 0);
		}
	}

	@Override
	public void onProgress(DownloadTask task, int downloaded, int total) {
		// A response without a length (0 or -1) keeps the last known total.
		if (total > 0) {
			totalLength = total;
		}
	}

	@Override
	public void onRangeSet(int start, int end) {
		try {
			if (file == null) {
				file = new RandomAccessFile(filePath, "rw");
				// The file is sized only when it is first opened, so the total must already have
				// arrived through onProgress.
				if (totalLength > 0) {
					file.setLength(totalLength);
				}
			}
			file.seek(start);
			// Position follows the range the server sent, which can differ from the one asked for.
			position = start;
		} catch (IOException e) {
			e.printStackTrace();
		}
		prepare();
	}

	@Override
	public boolean write(byte[] chunk, int offset, int length) {
		// If opening the file failed, every write fails.
		if (file == null) {
			return false;
		}
		try {
			file.write(chunk, offset, length);
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
		int prev = position;
		position += length;
		listener.onProgress(prev, position);
		return true;
	}

	@Override
	public boolean allowRange(int start, int end) {
		return true;
	}

	@Override
	public void onStart(DownloadTask task) {
	}

	@Override
	public boolean shouldRetry(DownloadTask task, int errorCode) {
		// only broken transfers are tried again, not answers such as 404
		return errorCode == -2 && !stopped;
	}

	@Override
	public void onFinish(DownloadTask task) {
	}

	@Override
	public void onStop(DownloadTask task) {
	}
}
