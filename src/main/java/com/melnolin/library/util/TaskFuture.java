/*
 * FutureTask that reports each way the task can end back to its BackgroundTask from done().
 */
package com.melnolin.library.util;

import android.util.Log;

import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

/**
 * 异步的执行一个任务
 * 
 * @param <Result>
 *            任务执行的结果
 */
class TaskFuture<Result> extends FutureTask<Result> {
	// 任务
	final BackgroundTask task;

	// 构造函数需要执行的任务
	TaskFuture(final BackgroundTask task, final Callable<Result> callable) {
		super(callable);
		this.task = task;
	}

	// 任务执行结束
	@Override
	protected void done() {
		try {
			// get() does not block here, since done runs only after the future has completed.
			task.postResultIfNotInvoked(get());
		} catch (InterruptedException e) {
			Log.w("AsyncTask", e);
		} catch (ExecutionException e) {
			// A failure inside doInBackground is rethrown unchecked, carrying the original cause.
			throw new RuntimeException(
					"An error occured while executing doInBackground()",
					e.getCause());
		} catch (CancellationException e) {
			// A cancelled task posts null through the same not-invoked path as a normal result.
			task.postResultIfNotInvoked(null);
		}
	}
}
