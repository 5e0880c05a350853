/*
 * Holds the shared WeiboManager, which is created when this holder class is first initialized.
 */
package com.melnolin.library.weibo.api;

class ManagerHolder {
    static WeiboManager instance = new WeiboManager();
}
