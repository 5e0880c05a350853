package com.melnolin.library.queue;

/**
 * NotifyingObjectQueue calls onPeek only with a non-null element.
 */
public interface PeekListener<T extends Persistable> {
	/**
     * 当队头的元素返回的时候调用。
     *
     * @param e
     *          从队列头部取出的元素
     */
	public void onPeek(T e);
}
