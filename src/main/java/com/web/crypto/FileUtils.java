package com.web.crypto;

import java.io.File;

public class FileUtils {

	/** Makes the directory (and its parents) when it is missing. */
	public static void ensureDir(String path) {
		// A null path is a no-op rather than an exception.
		if (path == null) {
			return;
		}
		File dir = new File(path);
		if (!dir.exists()) {
			dir.mkdirs();
		}
	}
}
