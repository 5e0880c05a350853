package com.melnolin.library.weibo.qzone.api.client;

/**
 * Holder of the QzoneManager instance
 */
final class QzoneManagerHolder {

	/**
	 * Created when the class first loads, giving one manager per process without locking.
	 */
	static QzoneManager instance = new QzoneManager();
	
}
