/*
 * Decides whether a byte buffer holds UTF-8 text and keeps a table of byte order marks keyed by
 * charset name. isUtf8 first asks startsWith whether the buffer opens with the UTF-8 mark. If it
 * does not, isUtf8 checks every multi-byte sequence in the given range.
 */
package com.melnolin.tv.lrc;

import java.util.HashMap;
import java.util.Map;

public class CharsetUtil {

	/**
	 * Mark byte tables used by startsWith and stored in bomByCharset by the static block below.
	 */
	private static final byte utf8Bom[] = { -17, -69, -65 };
	private static final byte utf16BeBom[] = { -2, -1 };
	private static final byte utf16LeBom[] = { -1, -2 };
	protected static Map bomByCharset;

	public CharsetUtil() {
	}

	public static boolean isUtf8(byte[] data) {
		return isUtf8(data, 0, data.length);
	}

	/**
	 * A leading UTF-8 mark gives true at once. Otherwise the result is true only if at least one
	 * multi-byte sequence is found and none is broken, so pure 7-bit input gives false. For
	 * example, 0xE4 has its bits 0x40 and 0x20 set and bit 0x10 clear, so the count stops at 3 and
	 * the next two bytes must match 10xxxxxx.
	 */
	public static boolean isUtf8(byte[] data, int offset, int length) {
		boolean ret = true;
		if (!startsWith(data, offset, utf8Bom)) {
			ret = false;
			for (int i = offset; i < offset + length; i++) {
				if ((data[i] & 192) == 192) {
					int bytes = 2;
					for (; bytes < 8 && ((1 << 7 - bytes) & data[i]) != 0; bytes++)
						;
					for (int b = 1; b < bytes; b++)
						if (i + b >= offset + length
								|| (data[i + b] & 192) != 128)
							return false;

					ret = true;
				}
			}

		}
		return ret;
	}

	/**
	 * Checks against data.length, not the caller's length, and returns false when data runs out
	 * before the whole prefix is matched.
	 */
	private static boolean startsWith(byte data[], int offset, byte prefix[]) {
		boolean ret = false;
		for (int i = 0; i < prefix.length; i++) {
			if (i + offset == data.length || data[i + offset] != prefix[i])
				return false;
		}
		ret = true;

		return ret;
	}

	static {
		bomByCharset = new HashMap();
		bomByCharset.put("UTF-8", utf8Bom);
		bomByCharset.put("UTF8", utf8Bom);
		bomByCharset.put("UTF-16BE", utf16BeBom);
		bomByCharset.put("UTF-16LE", utf16LeBom);
	}
}
