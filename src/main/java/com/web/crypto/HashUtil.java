/*
 * Turns text into a lower-case hex digest. The text is encoded as UTF-8 and hashed with the named
 * MessageDigest algorithm. Each byte is masked to 0..255 and printed as two hex digits, so MD5
 * gives 32 characters and SHA-1 gives 40.
 */
package com.web.crypto;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Hex digests of text (lower case, UTF-8 bytes).
 */
public class HashUtil {

	public static String md5(String text) {
		return digest("MD5", text);
	}

	public static String sha1(String text) {
		return digest("SHA-1", text);
	}

	private static String digest(String algorithm, String text) {
		try {
			byte[] bytes = MessageDigest.getInstance(algorithm).digest(text.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : bytes) {
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}
}
