package com.melnolin.library.weibo;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.melnolin.library.weibo.oauth.OauthManager;

/**
 * Watches the pages of the authorization WebView. Only the platform's redirect is handed to the
 * fragment (and not loaded); every other page loads and is counted.
 */
class OauthWebViewClient extends WebViewClient {

	private final WeiboAuthFragment fragment;

	OauthWebViewClient(WeiboAuthFragment fragment) {
		this.fragment = fragment;
	}

	/**
	 * An empty redirectUri would match every URL through startsWith, so empty means that no URL
	 * counts as the redirect.
	 */
	private boolean isRedirect(String url) {
		return url != null && OauthManager.redirectUri.length() > 0
				&& url.startsWith(OauthManager.redirectUri);
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// Returning true keeps the WebView from loading the redirect.
		if (isRedirect(url)) {
			fragment.onUrlLoaded(view, url);
			return true;
		}
		return false;
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		// Pages loaded through loadUrl never reach shouldOverrideUrlLoading, so the redirect is
		// also caught here and stopped.
		if (isRedirect(url)) {
			view.stopLoading();
			fragment.onUrlLoaded(view, url);
			return;
		}
		// Only pages other than the redirect are counted.
		fragment.loadCount++;
		super.onPageStarted(view, url, favicon);
	}
}
