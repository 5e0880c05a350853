/*
 * Rewrites a URL's host through a static host map and returns the URL unchanged when the map is
 * null or empty or the URL is malformed.
 */
package com.melnolin.download;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Map;

public class HostResolver {
	
	private static Map<String, String> hostMap = null;

	public static String resolve(String url) {
		if (hostMap == null || hostMap.size() == 0) {
			return url;
		}
		try {
			String host = new URL(url).getHost();
			String toHost = hostMap.get(host);
			if (toHost != null) {
				// Replaces the host part only, the first occurrence after "//".
				int at = url.indexOf(host, url.indexOf("//") + 2);
				url = url.substring(0, at) + toHost + url.substring(at + host.length());
			}
			return url;
		} catch (MalformedURLException e) {
			return url;
		}
	}
}
