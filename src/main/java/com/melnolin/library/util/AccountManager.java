/*
 * Keeps the in-memory tokens for three third-party accounts and keeps each one in step with its
 * token store and with the platform manager that uses it. Every setter assigns the field, saves
 * the token, then hands it to that manager's singleton. The getters and has checks only read the
 * fields, which stay null until a setter runs in this process. The shared instance comes from the
 * static field in AccountManagerHolder.
 */
package com.melnolin.library.util;

import android.content.Context;

import com.melnolin.library.weibo.oauth.OauthToken;
import com.melnolin.library.weibo.oauth.api.share.SinaWeiboManager;
import com.melnolin.library.weibo.qzone.QzoneAuthToken;
import com.melnolin.library.weibo.qzone.api.client.QzoneManager;
import com.melnolin.library.weibo.tencent.TencentAccount;
import com.melnolin.library.weibo.api.WeiboManager;
import com.melnolin.library.weibo.util.QzoneTokenStore;
import com.melnolin.library.weibo.util.SinaTokenStore;
import com.melnolin.library.weibo.util.TweiboTokenStore;

/**
 * OMusic中维护的三个账号
 * 
 */
public class AccountManager {
	// 第一个（新浪微博账号）
	private OauthToken sinaAccount;
	// 第二个（腾讯微博）
	private TencentAccount tweiboAccount;
	// 第三个（QQ空间）
	private QzoneAuthToken qzoneAccount;

	/**
	 * Package-private, so outside code reaches the manager only through getInstance.
	 */
	AccountManager() {

	}

	public static AccountManager getInstance() {
		// The holder's static field is created when that class is first loaded, so every caller
		// gets the same instance.
		return AccountManagerHolder.instance;
	}

	/**
	 * 第三个（QQ空间）
	 * 
	 * @param context
	 * @param qzoneAccount
	 */
	public void setQzoneAccount(Context context,
			QzoneAuthToken qzoneAccount) {
		this.qzoneAccount = qzoneAccount;
		QzoneTokenStore.saveToken(context, qzoneAccount);
		QzoneManager.getInstance().setToken(qzoneAccount);
	}

	/**
	 * 第一个（新浪微博账号）
	 * 
	 * @param context
	 * @param sinaAccount
	 */
	public void setSinaAccount(Context context, OauthToken sinaAccount) {
		this.sinaAccount = sinaAccount;
		SinaTokenStore.saveToken(context, sinaAccount);
		SinaWeiboManager.getInstance()
				.setShareHandler(this.sinaAccount);
	}

	/**
	 * 第二个（腾讯微博）
	 * 
	 * @param context
	 * @param tweiboAccount
	 */
	public void setTweiboAccount(Context context,
			TencentAccount tweiboAccount) {
		this.tweiboAccount = tweiboAccount;
		TweiboTokenStore.saveToken(context, tweiboAccount);
		WeiboManager.getInstance().setAccount(tweiboAccount);
	}

	/**
	 * 授权成功后更新OpenId
	 * 
	 * @param context
	 * @param openId
	 */
	public void updateQzoneOpenId(Context context, String openId) {
		// Throws NullPointerException if no QQ Zone account has been set yet; check
		// hasQzoneAccount() first.
		this.qzoneAccount.setOpenId(openId);
		// The token object is changed in place, so it is saved and pushed to QzoneManager again to
		// keep the store and the manager in step with the new open id.
		QzoneTokenStore.saveToken(context, qzoneAccount);
		QzoneManager.getInstance().setToken(qzoneAccount);
	}

	public TencentAccount getTweiboAccount() {
		return tweiboAccount;
	}

	public QzoneAuthToken getQzoneAccount() {
		return qzoneAccount;
	}

	public boolean hasTweiboAccount() {
		return this.tweiboAccount != null;
	}

	public OauthToken getSinaAccount() {
		return sinaAccount;
	}

	public boolean hasSinaAccount() {
		return this.sinaAccount != null;
	}

	/**
	 * 第三个（QQ空间）授权token是否存在，不判断AceessToken有效期
	 * 
	 * @return
	 */
	public boolean hasQzoneAccount() {
		return this.qzoneAccount != null;
	}
}
