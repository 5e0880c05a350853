/*
 * Rejection policy whose empty override drops any runnable the pool refuses, without running it
 * and without throwing.
 */
package com.melnolin.library.util;

import java.util.concurrent.ThreadPoolExecutor;

/**
 * 线程池任务抛弃
 * 
 */
final class DiscardRejectedPolicy extends
		java.util.concurrent.ThreadPoolExecutor.DiscardPolicy {
	@Override
	public void rejectedExecution(final Runnable runnable,
			final ThreadPoolExecutor threadPoolExecutor) {
	}

}
