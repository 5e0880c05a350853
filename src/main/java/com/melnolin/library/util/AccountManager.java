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
	private OauthToken primaryAccount;
	// 第二个（腾讯微博）
	private TencentAccount secondaryAccount;
	// 第三个（QQ空间）
	private QzoneAuthToken tertiaryAccount;

	/**
	 * Package-private; callers are meant to use getInstance(), which returns the one instance held
	 * by AccountManagerHolder.
	 */
	AccountManager() {

	}

	public static AccountManager getInstance() {
		// The holder class is loaded on first use, so the instance is created lazily without
		// locking.
		return AccountManagerHolder.instance;
	}

	/**
	 * 第三个（QQ空间）
	 * 
	 * @param context
	 * @param tertiaryAccount
	 */
	public void setTertiaryAccount(Context context,
			QzoneAuthToken tertiaryAccount) {
		// Each setter updates the field, persists the token, then passes it to the share client,
		// in that order; a null account is passed through all three.
		this.tertiaryAccount = tertiaryAccount;
		QzoneTokenStore.saveToken(context, tertiaryAccount);
		QzoneManager.getInstance().setShareHandler(tertiaryAccount);
	}

	/**
	 * 第一个（新浪微博账号）
	 * 
	 * @param context
	 * @param primaryAccount
	 */
	public void setPrimaryAccount(Context context, OauthToken primaryAccount) {
		this.primaryAccount = primaryAccount;
		SinaTokenStore.saveToken(context, primaryAccount);
		SinaWeiboManager.getInstance()
				.setShareHandler(this.primaryAccount);
	}

	/**
	 * 第二个（腾讯微博）
	 * 
	 * @param context
	 * @param secondaryAccount
	 */
	public void setSecondaryAccount(Context context,
			TencentAccount secondaryAccount) {
		this.secondaryAccount = secondaryAccount;
		TweiboTokenStore.saveToken(context, secondaryAccount);
		WeiboManager.getInstance().setAccount(secondaryAccount);
	}

	/**
	 * 授权成功后更新OpenId
	 * 
	 * @param context
	 * @param token
	 */
	public void updateTertiaryAccountToken(Context context, String token) {
		// Throws NullPointerException if no tertiary account has been set yet; check
		// hasTertiaryAccount() first.
		this.tertiaryAccount.setOpenId(token);
		QzoneTokenStore.saveToken(context, tertiaryAccount);
		QzoneManager.getInstance().setShareHandler(tertiaryAccount);
	}

	public TencentAccount getSecondaryAccount() {
		return secondaryAccount;
	}

	public QzoneAuthToken getTertiaryAccount() {
		return tertiaryAccount;
	}

	public boolean hasSecondaryAccount() {
		return this.secondaryAccount != null;
	}

	public OauthToken getPrimaryAccount() {
		return primaryAccount;
	}

	public boolean hasPrimaryAccount() {
		return this.primaryAccount != null;
	}

	/**
	 * 第三个（QQ空间）授权token是否存在，不判断AceessToken有效期
	 * 
	 * @return
	 */
	public boolean hasTertiaryAccount() {
		return this.tertiaryAccount != null;
	}
}
