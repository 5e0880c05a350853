/*
 * Runs submitted runnables one at a time, in submission order, on BackgroundTask's shared pool.
 * Each runnable is wrapped in a SerialRunnable, and when it completes it calls scheduleNext to
 * start the next one.
 */
package com.melnolin.library.util;

import android.annotation.TargetApi;
import android.os.Build;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;

/**
 * 一个串行的线程池
 * 
 */
@TargetApi(Build.VERSION_CODES.HONEYCOMB)
class SerialExecutor implements Executor {
	Runnable active;
	// 队列
	final ArrayDeque<Runnable> tasks = new ArrayDeque<Runnable>();

	// 任务调度
	protected synchronized void scheduleNext() {
		if ((active = tasks.poll()) != null) {
			BackgroundTask.threadPoolExecutor.execute(active);
		}
	}

	// 线程池执行对象
	@Override
	public synchronized void execute(final Runnable r) {
		tasks.offer(new SerialRunnable(this, r));
		// Example: when A and then B are submitted, A starts at once and B waits in the queue
		// until A's finally block calls scheduleNext.
		if (active == null) {
			scheduleNext();
		}
	}
}
