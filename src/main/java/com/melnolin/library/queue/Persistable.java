package com.melnolin.library.queue;

import java.io.Serializable;

/**
 * 表示可以持久化到文件中的可序列化对象。
 *
 */
public interface Persistable<T> extends Serializable {
	/** Runs the persisted job; the result is reported to the callback. */
	void execute(T callback);
}
