package com.melnolin.library.queue;

/**
 * 队列
 */
public interface ObjectQueue<T> {
    /**
     * 移除该队列的头部。要获得要删除的第一个条目，请参见{@link #peek()}。
     */
	void remove();
	
	/**
     * 添加一个新条目到队列的尾部。
     */
	void add(T entry);

    /**
     * 返回队列中当前的条目数。
     */
    int size();
    
    /**
     * 返回队列头部的条目，而不删除它。
     */
    T peek();

}
