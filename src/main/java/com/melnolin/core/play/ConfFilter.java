/*
 * Accepts every file name not ending in ".conf", so that MusicCache listings leave out its
 * data.conf file.
 */
package com.melnolin.core.play;

import java.io.File;
import java.io.FilenameFilter;

class  ConfFilter implements FilenameFilter {
	final MusicCache musicCache;

	ConfFilter(MusicCache musiccache) {
		super();
		musicCache = musiccache;
	}
	
	@Override
	public boolean accept(File file, String name) {
		return !name.endsWith(".conf");
	}
}
