package com.melnolin.library.util;

import java.util.concurrent.Callable;

/**
 * 异步加载的接口
 * 
 * @param <Params>
 *            the type of the parameters sent to the task upon execution
 * @param <Result>
 *            the type of the result from the execution
 */
abstract class WorkerTask<Params,Result> implements Callable<Result> {
	// 任务参数
	Params[] params;
}
