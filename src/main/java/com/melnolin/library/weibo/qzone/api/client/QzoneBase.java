/*
 * Holds the Qzone API host, which QzoneApiImpl uses as its base URL. It is package-private.
 */
package com.melnolin.library.weibo.qzone.api.client;

/**
 * QZone Base
 */
class QzoneBase {
	
	static final String QZONE_BASE_URL = "https://graph.qq.com";
	
}
