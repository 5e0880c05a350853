/*
 * download calls fetch in a loop and retries from the byte already reached while the state
 * listener agrees. fetch follows redirects by hand, reads Content-Range to learn the real start
 * and total, then hands 8 KB reads to the chunk listener. The order of listener calls is onStart,
 * then progress, range and data callbacks, then onFinish and onComplete.
 */
package com.melnolin.download;

import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * The factory's downloader for http URLs: fetches one byte range (end < 0 = to the end of the
 * file) and reports the total, the range and the data to the listeners. download returns the HTTP
 * status, -1 without network or -2 on an I/O error.
 */
public class HttpDownloader extends DownloadTask {
	private static final String TAG = "HttpDownloader";
	private static final int MAX_REDIRECTS = 5;
	private static final int MAX_RETRIES = 3;

	private final DownloaderFactory factory;
	/**
	 * Absolute offset of the next byte, set to initStart, reset to the start the server answers
	 * and advanced per read, so a retry resumes where a broken transfer stopped.
	 */
	private int progress = 0;

	public HttpDownloader(DownloaderFactory factory) {
		super();
		this.factory = factory;
	}

	@Override
	public boolean isAvailable() {
		NetworkSensor sensor = factory.getNetworkSensor();
		return sensor != null && sensor.isNetworkAvailable();
	}

	@Override
	public int download(String url, long initStart, long initEnd) {
		if (stateListener != null) {
			stateListener.onStart(this);
		}
		progress = (int) initStart;
		int result;
		int tries = 0;
		while (true) {
			result = isAvailable() ? fetch(url, progress, initEnd) : -1;
			if (result == HttpURLConnection.HTTP_OK || result == HttpURLConnection.HTTP_PARTIAL) {
				break;
			}
			// A failure ends the loop when there is no state listener, after the fourth fetch, or
			// when shouldRetry refuses; -1 for no network is also offered to shouldRetry.
			if (stateListener == null || ++tries > MAX_RETRIES || !stateListener.shouldRetry(this, result)) {
				break;
			}
		}
		setStatus(result);
		if (stateListener != null) {
			stateListener.onFinish(this);
		}
		if (completionListener != null) {
			completionListener.onComplete(this, result, progress);
		}
		return result;
	}

	private int fetch(String url, long start, long end) {
		HttpURLConnection conn = null;
		InputStream in = null;
		try {
			int code;
			int redirects = 0;
			while (true) {
				conn = HttpUtil.openConnection(url, start, factory.getNetworkSensor().getProxyAddress());
				if (conn == null) {
					return -2;
				}
				conn.setInstanceFollowRedirects(false);
				// A negative end leaves the range open: start 1000 with end -1 sends bytes=1000-.
				conn.setRequestProperty("Range", "bytes=" + start + "-" + (end >= 0 ? String.valueOf(end) : ""));
				code = conn.getResponseCode();
				String location = conn.getHeaderField("Location");
				// A 3xx with a Location is followed, resolved against the current URL; on the
				// sixth redirect the loop stops and that 3xx code is returned below as a failure.
				if (code / 100 != 3 || location == null || ++redirects > MAX_REDIRECTS) {
					break;
				}
				conn.disconnect();
				url = new URL(new URL(url), location).toString();
				if (chunkListener != null) {
					chunkListener.onRedirect(url, (int) start, (int) end);
				}
			}
			if (code != HttpURLConnection.HTTP_OK && code != HttpURLConnection.HTTP_PARTIAL) {
				Log.i(TAG, "status " + code + " for " + url);
				return code;
			}
			long from = 0;
			long to;
			long total = conn.getContentLength();
			String contentRange = conn.getHeaderField("Content-Range");
			// For example, "bytes 1000-1999/5000" gives from 1000, to 1999 and total 5000, and a
			// "*" total becomes -1 for unknown.
			if (code == HttpURLConnection.HTTP_PARTIAL && contentRange != null) {
				// bytes <from>-<to>/<total>
				String spec = contentRange.substring(contentRange.indexOf(' ') + 1);
				int dash = spec.indexOf('-');
				int slash = spec.indexOf('/');
				from = Long.parseLong(spec.substring(0, dash).trim());
				to = Long.parseLong(spec.substring(dash + 1, slash).trim());
				String t = spec.substring(slash + 1).trim();
				total = "*".equals(t) ? -1 : Long.parseLong(t);
			} else {
				// the server sent the whole file
				to = total - 1;
			}
			// This follows the server's real start rather than the requested one, since a 200
			// answer to a ranged request starts again at byte 0.
			progress = (int) from;
			if (progressListener != null) {
				// The first progress call carries the total before onChunkRange and before any
				// data.
				progressListener.onProgress(this, progress, (int) total);
			}
			if (chunkListener != null) {
				chunkListener.onChunkRange((int) from, (int) to);
			}
			in = conn.getInputStream();
			byte[] buf = new byte[8192];
			int n;
			while ((n = in.read(buf)) != -1) {
				if (chunkListener != null) {
					chunkListener.onData(buf, 0, n);
				}
				progress += n;
				if (progressListener != null) {
					progressListener.onProgress(this, progress, (int) total);
				}
			}
			// The code is returned only after the stream ends; an IOException part way through
			// returns -2 with progress left at the last byte received.
			return code;
		} catch (IOException e) {
			Log.w(TAG, "download " + url + ": " + e);
			return -2;
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
				}
			}
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}
