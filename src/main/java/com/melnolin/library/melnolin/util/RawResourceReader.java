package com.melnolin.library.melnolin.util;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringWriter;
import java.io.Writer;

/**
 * raw资源读取 - 组成字符串
 * 
 */
public class RawResourceReader {
	/**
	 * Reads in a raw text file and returns its contents as a {@link String}.
	 * 
	 * @param context
	 *            Context
	 * @param resourceId
	 *            int
	 * @return String
	 * @throws IOException
	 *             if an exception occurred while reading the input stream
	 */
	public static String readRawResource(Context context,
			final int resourceId) throws IOException {
		// 流数据
		final InputStream inputStream = context.getResources().openRawResource(
				resourceId);
		// 组装字符串
		final Writer writer = new StringWriter();
		// 直接读取
		final char[] buffer = new char[1024];

		// 读字符
		try {
			// Decoded as UTF-8 in 1024-char chunks; an empty resource yields an empty string.
			final Reader reader = new BufferedReader(new InputStreamReader(
					inputStream, "UTF-8"));

			int n;
			while ((n = reader.read(buffer)) != -1)
				writer.write(buffer, 0, n);

			// 关闭
		} finally {
			// Closing the underlying stream also ends the reader that wraps it; the reader itself
			// is never closed separately.
			inputStream.close();
		}

		// 结果
		return writer.toString();
	}
}
