/*
 * Unchecked exception for a URL scheme with no downloader; the factory throws it for any scheme
 * but http.
 */
package com.melnolin.download;

public class UnknownSchemaException extends RuntimeException {
	public UnknownSchemaException() {
		super();
	}
	public UnknownSchemaException(String msg) {
		super(msg);
	}
}
