/*
 * Runs an OAuth login in a WebView and stores the resulting token. newInstance packs the platform
 * ordinal and caller tag into arguments, and onCreate reads them and builds the auth URL.
 * onCreateView loads that URL with cookies cleared. Each URL passed to onUrlLoaded goes to its
 * platform's handler, which saves the account through AccountManager and finishes the host
 * activity with RESULT_OK.
 */
package com.melnolin.library.weibo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;

import com.melnolin.library.R;
import com.melnolin.library.util.AccountManager;
import com.melnolin.library.weibo.oauth.OauthManager;
import com.melnolin.library.weibo.oauth.OauthPlatform;
import com.melnolin.library.weibo.oauth.OauthToken;
import com.melnolin.library.weibo.qzone.QzoneAuthToken;
import com.melnolin.library.weibo.tweibo.TokenParser;
import com.melnolin.library.weibo.tencent.TencentAccount;
import com.melnolin.library.weibo.util.UrlUtil;

import java.text.SimpleDateFormat;
import java.util.Date;

public class WeiboAuthFragment extends Fragment {

	static final String TAG = WeiboAuthFragment.class.getSimpleName();

	public static String appKey = "";
	public static String appSecret = "";
	private OauthPlatform platform;
	private String authUrl;
	WebView webView;
	/**
	 * Caller tag returned unchanged in the result intent; it is -1 until the arguments are read.
	 */
	private int comeFrom = -1;
	int loadCount = 0;

	/**
	 * Stores the platform as its ordinal because a Bundle holds ints, and readArguments turns it
	 * back with OauthPlatform.values().
	 */
	public static WeiboAuthFragment newInstance(OauthPlatform platform, int comeFrom) {

		WeiboAuthFragment fragment = new WeiboAuthFragment();

		Bundle args = new Bundle();
		args.putInt("oauth_platform", platform.ordinal());
		args.putInt("oauth_comefrom", comeFrom);
		fragment.setArguments(args);

		return fragment;
	}

	private void setupWebView(WebView view) {
		view.setVerticalScrollBarEnabled(false);
		view.setHorizontalScrollBarEnabled(false);
		view.getSettings().setJavaScriptEnabled(true);
		view.setWebViewClient(new OauthWebViewClient(this));

		// Cookies are cleared before loading so an earlier session's login cookies are not sent
		// with the auth page.
		CookieSyncManager.createInstance(getActivity());
		CookieManager cm = CookieManager.getInstance();
		cm.removeAllCookie();

		view.loadUrl(authUrl);
	}

	private void loadAuthUrl(OauthPlatform platform) {
		authUrl = OauthManager.getInstance(platform).buildAuthUrl();
	}

	/**
	 * Reads the token or the error from a Sina redirect URL.
	 * 
	 * @param url
	 */
	private void handleSinaResult(String url) {
		// Sina reports failure with error and/or error_code parameters; only when both are absent
		// are access_token, expires_in and uid read into the token. With only error present, the
		// missing code is logged as 0.
		Bundle values = UrlUtil.parseUrl(url);
		String error = values.getString("error");
		String errorCode = values.getString("error_code");

		if (error == null && errorCode == null) {
			String accessToken = values.getString("access_token");
			String expiresIn = values.getString("expires_in");
			String openId = values.getString("uid");
			OauthToken token = new OauthToken(accessToken, expiresIn);
			token.setOpenId(openId);
			// The account is stored before finishWithResult, so it is already set when the host
			// activity finishes.
			AccountManager.getInstance().setSinaAccount(getActivity(), token);
			finishWithResult();
		} else {
			if ("access_denied".equals(error)) {
				// /用户或授权服务器拒绝授予数据访问权限
				Log.e(TAG, "用户或授权服务器拒绝授予数据访问权限");

			} else {
				if (errorCode == null) {
					Log.e(TAG, "error:" + error + ",errorCode:" + 0);
				} else {
					Log.e(TAG, "error:" + error + ",errorCode:" + errorCode);
				}
			}
		}
	}

	private void handleQzoneResult(String url, WebView view) {
		// Only URLs carrying access_token= are parsed; for example
		// ...#access_token=abc&expires_in=90 gives data access_token=abc&expires_in=90. The
		// account is saved and the activity finished only if TokenParser.parse returns true;
		// otherwise the page stays open.
		if (url.indexOf("access_token=") != -1) {
			String data = url.substring(url.indexOf("access_token="));
			Log.v(TAG, "data:" + data);
			QzoneAuthToken token = new QzoneAuthToken();
			if (TokenParser.parse(data, token)) {
				AccountManager.getInstance().setQzoneAccount(getActivity(), token);
				finishWithResult();
			}

		}

	}

	private void readArguments() {
		loadCount = 0;
		// Without the platform key, platform stays null and the switch in onUrlLoaded throws, so
		// the fragment must be created through newInstance.
		if (this.getArguments().containsKey("oauth_platform")) {
			int platformId = this.getArguments().getInt("oauth_platform");
			this.platform = OauthPlatform.values()[platformId];
			this.comeFrom = this.getArguments().getInt("oauth_comefrom");
			Log.v(TAG, "currentPlatform : " + this.platform);
			this.loadAuthUrl(this.platform);
		}
	}

	private void handleTweiboResult(String url, WebView view) {
		// Same extraction as the Qzone case, but the parsed values fill a TencentAccount that is
		// saved as the Tweibo account.
		if (url.indexOf("access_token=") != -1) {
			String data = url.substring(url.indexOf("access_token="));
			TencentAccount account = new TencentAccount();
			if (TokenParser.parse(data, account)) {
				// A Tweibo token becomes the Tweibo account.
				AccountManager.getInstance().setTweiboAccount(getActivity(), account);

				SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
				// getExpiresAt is read as epoch milliseconds here.
				String text = format.format(new Date(account.getExpiresAt()));

				Log.v(TAG, "过期时间:" + text);
				finishWithResult();

			}
		}

	}

	private void finishWithResult() {
		// The caller tag lets the caller of OauthActivity.start match the result to the value it
		// passed.
		Intent intent = new Intent();
		intent.putExtra("oauth_comefrom", this.comeFrom);
		getActivity().setResult(Activity.RESULT_OK, intent);
		getActivity().finish();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.fragment_oauth_webview, null);
		webView = (WebView) root.findViewById(R.id.oauthFragment_webView);
		setupWebView(webView);
		return root;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		readArguments();
	}

	public void onUrlLoaded(WebView webView, String url) {
		// Platforms other than the three listed leave the URL unhandled.
		switch (this.platform) {
		case SINA:
			handleSinaResult(url);
			break;
		case TWEIBO:
			handleTweiboResult(url, webView);
			break;
		case QZONE:
			handleQzoneResult(url, webView);
			break;
		default:
			break;
		}
	}
}
