/*
 * Compresses a string's bytes, in the given encoding, with the zlib deflater and returns the
 * compressed bytes. The length of that output is stored in a static field that each call resets.
 */
package com.common.util.codec;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.Deflater;

public class Compressor {
	// size in bytes of the output of the last compress call
	public static int compressedSize;

	public static byte[] compress(String input, String encoding) throws IOException {
		// Null or empty input returns null and leaves compressedSize unchanged.
		if (android.text.TextUtils.isEmpty(input))
			return null;

		Deflater compresser = new Deflater();
		compresser.setInput(input.getBytes(encoding));
		compresser.finish();

		byte[] buf = new byte[8192];
		ByteArrayOutputStream bos = null;

		compressedSize = 0;

		try {
			bos = new ByteArrayOutputStream();
			// Output is drained in pieces of up to 8192 bytes until the deflater has consumed all
			// input, so compressedSize ends equal to the returned array's length.
			while (!compresser.finished()) {
				int len = compresser.deflate(buf);
				compressedSize += len;
				bos.write(buf, 0, len);
			}
			compresser.end();
		} finally {
			if (bos != null)
				bos.close();
		}
		return bos.toByteArray();
	}
}
