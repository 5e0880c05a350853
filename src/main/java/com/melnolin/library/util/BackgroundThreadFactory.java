/*
 * Creates plain threads numbered from 1, named "AsyncTask #1", "AsyncTask #2" and so on. The
 * AtomicInteger keeps the numbers distinct across concurrent calls.
 */
package com.melnolin.library.util;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

final class BackgroundThreadFactory implements ThreadFactory {
	private final AtomicInteger threadNumber = new AtomicInteger(1);
	@Override
	public Thread newThread(Runnable r) {
		return new Thread(r, "AsyncTask #" + threadNumber.getAndIncrement());
	}
}
