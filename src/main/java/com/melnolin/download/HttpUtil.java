/*
 * Opens an HttpURLConnection with optional host mapping and an optional HTTP proxy, applying
 * timeouts from static fields shared by all callers.
 */
package com.melnolin.download;

import android.util.Log;

import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;

public class HttpUtil {
	/**
	 * Carriage return and line feed bytes.
	 */
	public static final byte[] CRLF = {
		0x0D, 0x0A
	};
	
	public static boolean useHostMapping = false;
	/**
	 * Milliseconds, as the connection setters take them: 8 seconds to connect and 30 to read,
	 * applied to every later connection.
	 */
	public static int connectTimeout = 8 * 1000;
	public static int readTimeout = 30 * 1000;
	
	public static HttpURLConnection openConnection(String url, long start, InetSocketAddress proxyAddr) {
		HttpURLConnection conn = null;
		if (url == null) {
			// A null URL throws instead of returning null.
			throw new NullPointerException("parameter url is null!");
		}

		if (useHostMapping) {
			url = HostResolver.resolve(url);
			Log.i("HttpUtil", "resolved url: " + url);
		}
		// At most three attempts are made: i grows only at the end of each pass, and the loop
		// exits as soon as a connection exists. Null is returned after three failures.
		for (int i = 0; i < 3;) {
			if (conn != null) {
				break;
			}
			try {
				URL u = new URL(url);
				if (proxyAddr == null) {
					conn = (HttpURLConnection) u.openConnection();
				} else {
					Log.v("HttpUtil", "proxy: " + proxyAddr);
					conn = (HttpURLConnection) u.openConnection(new Proxy(Proxy.Type.HTTP, proxyAddr));
					conn.setDoInput(true);
				}
				conn.setConnectTimeout(connectTimeout);
				conn.setReadTimeout(readTimeout);
			} catch (Exception e) {
				e.printStackTrace();
				conn = null;
			}
			++i;
		}

		return conn;
	}
}
