/*
 * Delivers task results and progress on the main looper's thread. Each message carries an
 * AsyncTaskResult: what 1 finishes the task with its first value, what 2 passes all values as
 * progress, and other codes are ignored.
 */
package com.melnolin.library.util;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

// 线程池中handler消息机制
class InternalHandler extends Handler {
	InternalHandler() {
		super(Looper.getMainLooper());
	}

	@Override
	public void handleMessage(final Message msg) {
		// 消息内容
		@SuppressWarnings({ "unchecked", "rawtypes" })
		AsyncTaskResult result = (AsyncTaskResult) msg.obj;
		// 消息体各种情况的处理
		switch (msg.what) {
		// 执行成功
		case 1:
			// There is only one result
			result.task.finish(result.data[0]);
			break;
		// 更新处理
		case 2:
			result.task.onProgressUpdate(result.data);
			break;
		default:
			break;
		}
	}
}
