/*
 * Pairs a background task with the values it sends to InternalHandler, so the main thread knows
 * which task to call back.
 */
package com.melnolin.library.util;

// 异步线程执行结果
class AsyncTaskResult<Data> {
	// 任务
	final BackgroundTask task;
	// 任务数据
	final Data[] data;

	// 默认的构造函数
	AsyncTaskResult(final BackgroundTask task, final Data... data) {
		this.task = task;
		this.data = data;
	}
}
