/*
 * Wraps a queued runnable so that, when it ends, its SerialExecutor starts the next one.
 */
package com.melnolin.library.util;

/**
 * 线程池Executor子类 - 进行任务队列
 * 
 */
class SerialRunnable implements Runnable {
	// 线程池执行对象
	final SerialExecutor serialExecutor;
	// 任务
	final Runnable runnable;

	// 构造函数
	SerialRunnable(final SerialExecutor executor, final Runnable runnable) {
		this.serialExecutor = executor;
		this.runnable = runnable;
	}

	// 执行线程中的方法
	@Override
	public void run() {
		try {
			runnable.run();
		} finally {
			// Placed in finally so that a runnable that throws still releases the queue. Without
			// it, later tasks would never run.
			serialExecutor.scheduleNext();
		}
	}
}
