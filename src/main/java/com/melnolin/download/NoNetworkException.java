/*
 * Unchecked exception for a missing network; the factory throws it when no network sensor is set.
 */
package com.melnolin.download;

public class NoNetworkException extends RuntimeException {
	private static final long serialVersionUID = -1150228831418926439L;

	public NoNetworkException() {
		super();
	}
	
	public NoNetworkException(String msg) {
		super(msg);
	}
}
