package com.melnolin.library.util;

/**
 * 一个静态AccountManager持有者
 * 
 */
class AccountManagerHolder {
	// 账号管理工具类
	static AccountManager instance = new AccountManager();
}
