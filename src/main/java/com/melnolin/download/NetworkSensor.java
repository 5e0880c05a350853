/*
 * Reports whether the network may be used and which proxy address, if any, to connect through.
 */
package com.melnolin.download;

import java.net.InetSocketAddress;

public interface NetworkSensor {
	public boolean isNetworkAvailable ();
	public InetSocketAddress getProxyAddress ();
}
