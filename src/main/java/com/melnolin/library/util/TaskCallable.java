/*
 * The callable a BackgroundTask's future runs on a pool thread. It marks the task invoked, lowers
 * the thread's priority, and passes doInBackground's result through postResult. It reads params,
 * so params must be set before the call.
 */
package com.melnolin.library.util;

import android.os.Process;

/**
 * 一个任务执行
 * 
 * @param <Result>
 *            任务的执行结果
 */
class TaskCallable<Params, Result> extends WorkerTask<Params, Result> {
	// 任务
	final BackgroundTask task;

	// 构造函数
	TaskCallable(final BackgroundTask task) {
		this.task = task;
	}

	// 实现Callable类的call方法
	@SuppressWarnings("unchecked")
	@Override
	public Result call() {
		// 线程任务执行的状态
		task.taskInvoked.set(true);
		// 线程执行的优先级 - 后台进程
		Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
		// 执行任务并发送结果
		return (Result) task.postResult(task.doInBackground(params));
	}
}
