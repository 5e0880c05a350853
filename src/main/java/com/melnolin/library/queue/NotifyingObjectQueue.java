package com.melnolin.library.queue;

/**
 * 一个队列，它在队列头部的对象被查看时回调到侦听器。
 * 
 */
public class NotifyingObjectQueue<T extends Persistable> implements ObjectQueue {
	/**
	 * Implements raw ObjectQueue, so the untyped overrides below cast to T.
	 */
	private final ObjectQueue<T> delegate;
	private final PeekListener<T> listener;

	/**
     * 创建新的 NotifyingObjectQueue实例.
     *
     * @param delegate
     *          The actual ObjectQueue this wraps
     */
	public NotifyingObjectQueue(ObjectQueue<T> delegate) {
		this(delegate, null);
	}

	/**
     * 创建新的{@link NotifyingObjectQueue} 实例并注册查看队头的监听器。
     *
     * @param delegate
     *          The actual ObjectQueue this wraps
     * @param listener
     *          The listener notified when the head is peeked, may be null
     */
	public NotifyingObjectQueue(ObjectQueue<T> delegate, PeekListener<T> listener) {
		this.delegate = delegate;
		this.listener = listener;
	}

	@Override
	public void remove() {
		delegate.remove();
	}

	public void add(T newElement) {
		delegate.add(newElement);
	}

	@Override
	public void add(Object newElement) {
		// Anything that is not Persistable throws ClassCastException here before reaching the
		// delegate.
		add((T) (Persistable) newElement);
	}

	@Override
	public int size() {
		return delegate.size();
	}

	@Override
	public Object peek() {
		return peekAndNotify();
	}

	/**
	 * The listener runs only when the head is non-null and a listener was given; a null head is
	 * returned without a callback.
	 */
	public T peekAndNotify() {
		T result = delegate.peek();
		if (result != null) {// Only notify the listener if we sent a result
			if (listener != null) {// Only notify the listener if was specified
				listener.onPeek(result);
			}
		}
		return result;
	}

}
