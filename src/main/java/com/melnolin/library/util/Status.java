package com.melnolin.library.util;

/**
 * 执行的状态
 * 
 */
public enum Status {
	/**
	 * 等待 - 初始状态
	 */
	PENDING,
	/**
	 * 正在运行
	 */
	RUNNING,
	/**
	 * 结束
	 */
	FINISHED
}
