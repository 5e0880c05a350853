/*
 * Callback told of removals at a queue's head and of additions at its tail.
 */
package com.melnolin.library.queue;

public interface ObjectQueueListener<T> {
	/** 即将删除队列的头。*/
	void onRemove(ObjectQueue<T> queue);
	/** 一个新条目被添加到队列的尾部。*/
	void onAdd(ObjectQueue<T> queue, T entry);
}
