/*
 * Reports Android connectivity for the downloader: whether the active network may be used and, for
 * networks other than WIFI, the system proxy. Both methods build on getNetworkType, which reads
 * the ConnectivityManager fetched once at construction.
 */
package com.melnolin.download;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;
import android.text.TextUtils;

import java.net.InetSocketAddress;

public class AndroidNetworkSensor implements NetworkSensor {
	Context context;
	ConnectivityManager connectivityManager;
	/**
	 * No shown code clears this, so a connected mobile network counts as available.
	 */
	private boolean mobileAllowed = true;

	public AndroidNetworkSensor (Context context) {
		this.context = context;
		connectivityManager = (ConnectivityManager) context
				.getSystemService("connectivity");
	}

	@Override
	public boolean isNetworkAvailable() {
		String networkType = getNetworkType();
		boolean available = !TextUtils.isEmpty(networkType)
				&& !networkType.equals("None");
		if (available) {
			// Any connected type other than WIFI, such as an APN name, is gated by mobileAllowed.
			if (!"WIFI".equalsIgnoreCase(networkType)) {
				available = mobileAllowed;
			}
		}
		return available;
	}

	@Override
	public InetSocketAddress getProxyAddress () {
		InetSocketAddress candidate = null;

		// The proxy is looked up for every type but WIFI, including "None"; a blank or missing
		// default host gives null.
		if (!"WIFI".equalsIgnoreCase(getNetworkType())) {
			String host = Proxy.getDefaultHost();
			int port = Proxy.getDefaultPort();
			if (host != null && host.trim().length() > 0) {
				candidate = new InetSocketAddress(host, port);
			}
		}

		return candidate;
	}

	/**
	 * current network type, "None" when no network is connected
	 */
	public String getNetworkType() {
		NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
		String netType = "None";
		if (networkInfo != null
				&& networkInfo.getState() == NetworkInfo.State.CONNECTED) {
			String typeName = networkInfo.getTypeName();// mobile or wifi
			// For mobile networks the APN from extra info replaces the type name when it is
			// non-empty, so a mobile network reporting an APN yields that APN. A null type name
			// leaves netType null, which isNetworkAvailable treats as unavailable.
			if (typeName != null && !typeName.equalsIgnoreCase("WIFI")) {
				String extraInfo = networkInfo.getExtraInfo();// APN
				if (extraInfo != null && !extraInfo.equals("")) {
					typeName = extraInfo;
				}
			}
			netType = typeName;
		}
		return netType;
	}

}
