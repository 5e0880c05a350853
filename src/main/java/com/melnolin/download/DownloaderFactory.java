/*
 * Lazily created singleton that holds the network sensor and builds a downloader for a URL scheme.
 * setNetworkSensor must be called before createDownloader, or creation fails.
 */
package com.melnolin.download;

public class DownloaderFactory {
	
	private static DownloaderFactory instance = null;
	
	private NetworkSensor networkSensor = null;
	
	private DownloaderFactory() {
		
	}
	
	/**
	 * Throws IllegalArgumentException for a null or empty scheme, NoNetworkException when no
	 * sensor is set, and UnknownSchemaException for anything but "http" in any case, so "HTTP"
	 * works and "https" throws.
	 */
	public static Downloader createDownloader (String schema) {
		if (schema == null || schema.length() == 0) {
			throw new IllegalArgumentException("no specify schema");
		}
		if (DownloaderFactory.getInstance().getNetworkSensor() == null) {
			throw new NoNetworkException("context lack of network sensor");
		}
		Downloader downloader;
		if (schema.equalsIgnoreCase("http")) {
			// instance is non-null here because getInstance ran in the sensor check above.
			downloader = new HttpDownloader(instance);
		} else {
			throw new UnknownSchemaException("unknown schema: " + schema);
		}
		return downloader;
	}
	
	public static synchronized DownloaderFactory getInstance () {
		if (instance == null) {
			instance = new DownloaderFactory();
		}
		return instance;
	}

	public NetworkSensor getNetworkSensor() {
		return networkSensor;
	}

	public void setNetworkSensor(NetworkSensor networkSensor) {
		this.networkSensor = networkSensor;
	}
	
}
