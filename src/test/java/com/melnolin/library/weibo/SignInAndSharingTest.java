/*
 * Exercises sign-in for Sina, QQ Zone and Tencent Weibo, then the SNS debug screens against the
 * stub server. A helper starts OauthActivity for a result from a host activity, and openPage
 * checks the recorded request code and builds the page from that intent. load then hands URLs to
 * the page the way a WebView would. A redirect with a token must finish the page with RESULT_OK
 * and store the token both on AccountManager and in that platform's preferences. A redirect with
 * error parameters must leave the page open, the account object unchanged and nothing stored. The
 * screen tests poll with waitFor until a log line, account field or catalog entry appears.
 */
package com.melnolin.library.weibo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.melnolin.library.R;
import com.melnolin.library.test.TestMelnolinAPIActivity;
import com.melnolin.library.test.TestQzoneAPIActivity;
import com.melnolin.library.test.TestTweiboAPIAcitivity;
import com.melnolin.library.test.TestWeiboApiActivity;
import com.melnolin.library.util.AccountManager;
import com.melnolin.library.util.WeiboLoginHelper;
import com.melnolin.library.weibo.api.WeiboManager;
import com.melnolin.library.weibo.callback.UserInfoHandler;
import com.melnolin.library.weibo.callback.model.TweiboUserInfo;
import com.melnolin.library.weibo.oauth.OauthManager;
import com.melnolin.library.weibo.oauth.OauthPlatform;
import com.melnolin.library.weibo.oauth.OauthToken;
import com.melnolin.library.weibo.qzone.QzoneAuthToken;
import com.melnolin.library.weibo.tencent.TencentAccount;
import com.melnolin.stub.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

/**
 * Web sign-in for Sina, QQ Zone and Tencent Weibo (the page's redirect played to the code's own
 * WebViewClient, as Robolectric's WebView loads nothing), and the SNS debug screens against the
 * replacement server over its HTTPS front.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class SignInAndSharingTest {
	/**
	 * Redirect targets the sign-in pages end on; the Tencent Weibo tests reuse the Sina one.
	 */
	private static final String SINA_REDIRECT = "http://www.app.example/download.html";
	private static final String QZONE_REDIRECT = "http://open.z.qq.com/moc2/success.jsp";

	private Activity host;

	@Before
	public void setUp() {
		// A fresh bare activity per test, so getNextStartedActivityForResult sees only the request
		// this test made.
		host = Robolectric.buildActivity(Activity.class).setup().get();
	}

	// ---- web sign-in ----

	@Test
	public void sinaSignInStoresTokenAndReturnsOk() {
		// The second argument comes back in the result as the oauth_comefrom extra, which assertOk
		// checks.
		WeiboLoginHelper.loginSina(host, 7);
		OauthActivity page = openPage(host, 5201);
		// The page's first load must be the authorize URL carrying the Sina app key placeholder as
		// client_id.
		assertTrue(shadowOf(webView(page)).getLastLoadedUrl()
				.startsWith("https://open.weibo.cn/oauth2/authorize?client_id=YOUR_SINA_APP_KEY"));
		// A URL on the authorize host is not the redirect, so the page must stay open.
		load(page, "https://open.weibo.cn/oauth2/authorize?action=login");
		assertFalse(page.isFinishing());

		// Token and uid travel in the fragment after '#'; the uid becomes the token's open id.
		load(page, SINA_REDIRECT + "#access_token=2.00sinaToken&remind_in=157679999&expires_in=157679999&uid=1404376560");
		assertOk(page, 7);
		OauthToken token = AccountManager.getInstance().getSinaAccount();
		assertEquals("2.00sinaToken", token.getAccessToken());
		assertEquals("1404376560", token.getOpenId());
		assertTrue(token.isValid());
		assertEquals("2.00sinaToken", prefs("sina_token_store").getString("token", null));
	}

	@Test
	public void qzoneSignInStoresTokenInItsOwnSlotAndReturnsOk() {
		WeiboLoginHelper.loginQzone(host, 11);
		OauthActivity page = openPage(host, 5202);
		assertTrue(shadowOf(webView(page)).getLastLoadedUrl().contains("client_id=YOUR_QZONE_APP_ID"));

		// The '?' before '#' leaves an empty query, and the token must still be read from the
		// fragment.
		load(page, QZONE_REDIRECT + "?#access_token=QZ0123456789&expires_in=7776000");
		assertOk(page, 11);
		QzoneAuthToken token = AccountManager.getInstance().getQzoneAccount();
		assertEquals("QZ0123456789", token.getAccessToken());
		assertTrue(token.isValid());
		// A QQ Zone token distinct from the Sina account shows each platform keeps its own slot.
		assertNotSame(token, AccountManager.getInstance().getSinaAccount());
		assertEquals("QZ0123456789", prefs("qzone_token_store").getString("token", null));
	}

	@Test
	public void tencentWeiboSignInStoresTokenAndReturnsOk() {
		WeiboLoginHelper.loginTencentWeibo(host, 13);
		OauthActivity page = openPage(host, 5203);
		// Carries extra fields, including an empty state; openid, openkey and refresh_token must
		// each reach their own getter.
		load(page, SINA_REDIRECT + "#access_token=tw0123&expires_in=604800&openid=TWOPENID&openkey=TWKEY"
				+ "&refresh_token=twRefresh&state=&name=melnolin&nick=melnolin");
		assertOk(page, 13);
		TencentAccount token = AccountManager.getInstance().getTweiboAccount();
		assertEquals("tw0123", token.getAccessToken());
		assertEquals("TWOPENID", token.getOpenId());
		assertEquals("TWKEY", token.getOpenKey());
		assertEquals("twRefresh", token.getRefreshToken());
		assertEquals("TWKEY", prefs("tweibo_token_store").getString("openkey", null));
	}

	@Test
	public void pagesThatReturnAnErrorLeaveNoToken() {
		// The account held before the attempt is kept so assertSame can show the error left it
		// untouched, whatever it was.
		OauthToken sina = AccountManager.getInstance().getSinaAccount();
		WeiboLoginHelper.loginSina(host, 1);
		OauthActivity page = openPage(host, 5201);
		// Error parameters come in the query and no access_token appears anywhere.
		load(page, SINA_REDIRECT + "?error_uri=%2Foauth2%2Fauthorize&error=access_denied"
				+ "&error_description=user%20denied&error_code=21330");
		assertNoResult(page);
		assertSame(sina, AccountManager.getInstance().getSinaAccount());
		// Checks only that the key is present, so any stored token fails the test; the Tencent
		// Weibo store below is checked under access_token instead.
		assertFalse(prefs("sina_token_store").contains("token"));

		QzoneAuthToken qzone = AccountManager.getInstance().getQzoneAccount();
		WeiboLoginHelper.loginQzone(host, 1);
		page = openPage(host, 5202);
		load(page, QZONE_REDIRECT + "?error=100013&error_description=access%20denied");
		assertNoResult(page);
		assertSame(qzone, AccountManager.getInstance().getQzoneAccount());
		assertFalse(prefs("qzone_token_store").contains("token"));

		TencentAccount tweibo = AccountManager.getInstance().getTweiboAccount();
		WeiboLoginHelper.loginTencentWeibo(host, 1);
		page = openPage(host, 5203);
		load(page, SINA_REDIRECT + "?error=access_denied&error_description=user%20denied");
		assertNoResult(page);
		assertSame(tweibo, AccountManager.getInstance().getTweiboAccount());
		assertFalse(prefs("tweibo_token_store").contains("access_token"));
	}

	// ---- debug screens ----

	@Test
	public void qzoneScreenGetsOpenIdThenUserInfoAndShares() {
		StubServer.startForTests();
		TestMelnolinAPIActivity main = Robolectric.buildActivity(TestMelnolinAPIActivity.class).setup().get();
		// The QQ Zone button on the main debug screen starts the page, and the page's result is
		// then returned to that screen by hand.
		main.findViewById(R.id.testMelnolinAPIActivity_qzoneLogin).performClick();
		OauthActivity page = openPage(main, 5202);
		load(page, QZONE_REDIRECT + "?#access_token=QZscreen42&expires_in=7776000");
		shadowOf(main).receiveResult(page.getIntent(), Activity.RESULT_OK, shadowOf(page).getResultIntent());
		// the open id comes back from graph.qq.com and is kept on the account
		String openId = waitFor(new Check() {
			public String value() {
				QzoneAuthToken t = AccountManager.getInstance().getQzoneAccount();
				// The open id counts as fetched only once it is 32 characters long; any other
				// length keeps the loop waiting.
				return t != null && t.getOpenId().length() == 32 ? t.getOpenId() : null;
			}
		});

		// then the screen logs in to the account server with the token and the open id as uid
		waitFor(new Check() {
			public String value() {
				// startForTests is called again here to reach the catalog; the user key is the QQ
				// Zone prefix plus the open id.
				return StubServer.startForTests().getCatalog().user("ConnectQZonePhone:" + openId) != null ? "" : null;
			}
		});

		TestQzoneAPIActivity screen = Robolectric.buildActivity(TestQzoneAPIActivity.class).setup().get();
		screen.findViewById(R.id.testQzoneApiActivity_getFriendsTimeline).performClick();
		// The screen logs "qq_" followed by the open id's first six characters; an id starting
		// abcdef gives "qzone user: qq_abcdef".
		assertEquals("qzone user: qq_" + openId.substring(0, 6), waitForLog("TestQzoneAPIActivity", "qzone user"));
		screen.findViewById(R.id.testQzoneApiActivity_sendNewWeibo).performClick();
		// The share logs nothing to wait for, so 300 ms of polling lets it finish, and the absence
		// of ERROR entries under the tag counts as success.
		idleFor(300);
		assertFalse(hasLog("TestQzoneAPIActivity", Log.ERROR));
	}

	@Test
	public void tencentWeiboScreenPostsAndReadsUserInfo() {
		StubServer.startForTests();
		WeiboLoginHelper.loginTencentWeibo(host, 1);
		// Signs in through the page first so the screen built next finds a Tencent Weibo account.
		load(openPage(host, 5203), SINA_REDIRECT + "#access_token=twScreen&expires_in=604800&openid=OPENID77&openkey=K");

		TestTweiboAPIAcitivity screen = Robolectric.buildActivity(TestTweiboAPIAcitivity.class).setup().get();
		screen.findViewById(R.id.testTweiboActivity_sendNewWeibo).performClick();
		// The share reply is found by its fixed prefix; the whole message must end in true.
		assertEquals("分享结果+ true", waitForLog("TestTweiboAPIAcitivity", "分享结果"));
		screen.findViewById(R.id.testTweiboActivity_sendNewWeiboWithPic).performClick();
		assertEquals("result:true", waitForLog("TestTweiboAPIAcitivity", "result:"));
		screen.findViewById(R.id.testTweiboActivity_getCurrentUserInfo).performClick();
		// The user info is logged through its class name, so only that prefix is awaited.
		waitForLog("TestTweiboAPIAcitivity", "com.melnolin.library.weibo.callback.model.TweiboUserInfo");
		assertFalse(hasLog("TestTweiboAPIAcitivity", Log.ERROR));
	}

	@Test
	public void sinaScreenPostsAndReadsTheTimeline() {
		StubServer.startForTests();
		WeiboLoginHelper.loginSina(host, 1);
		load(openPage(host, 5201), SINA_REDIRECT + "#access_token=2.00screen&expires_in=157679999&uid=99");

		TestWeiboApiActivity screen = Robolectric.buildActivity(TestWeiboApiActivity.class).setup().get();
		screen.findViewById(R.id.testWeiboApiActivity_sendNewWeibo).performClick();
		String posted = waitForLog("TestWeiboApiActivity", "SinaStatus{");
		// The posted status's text field must hold the fixed text the screen sends.
		assertTrue(posted, posted.contains("text=\u62111222331\u4e00\u5200"));
		screen.findViewById(R.id.testWeiboApiActivity_sendNewWeiboWithPic).performClick();
		waitFor(new Check() {
			public String value() {
				// The picture post adds a second status line; waiting for exactly two makes sure
				// both posts returned before the timeline is read.
				return countLogs("TestWeiboApiActivity", "SinaStatus{") == 2 ? "" : null;
			}
		});
		screen.findViewById(R.id.testWeiboApiActivity_getFriendsTimeline).performClick();
		waitForLog("TestWeiboApiActivity", "user:");
		assertFalse(hasLog("TestWeiboApiActivity", Log.ERROR));
	}

	// ---- helpers ----

	/** The sign-in page the helper started from the given activity, created as Android would. */
	private static OauthActivity openPage(Activity from, int requestCode) {
		ShadowActivity.IntentForResult started = shadowOf(from).getNextStartedActivityForResult();
		assertEquals(requestCode, started.requestCode);
		return Robolectric.buildActivity(OauthActivity.class, started.intent).setup().get();
	}

	private static WebView webView(OauthActivity page) {
		return (WebView) page.findViewById(R.id.oauthFragment_webView);
	}

	/** What the WebView does with a URL the page sends it to: asks the client, then loads. */
	private static void load(OauthActivity page, String url) {
		WebView view = webView(page);
		WebViewClient client = shadowOf(view).getWebViewClient();
		// A true return means the client handled the URL itself, as for a redirect, so the
		// page-started callback is skipped.
		if (!client.shouldOverrideUrlLoading(view, url)) {
			client.onPageStarted(view, url, null);
		}
	}

	private static void assertOk(OauthActivity page, int comeFrom) {
		assertTrue(page.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
		// A default of -2 makes a missing extra fail against any come-from value these tests pass.
		assertEquals(comeFrom, shadowOf(page).getResultIntent().getIntExtra("oauth_comefrom", -2));
	}

	private static void assertNoResult(OauthActivity page) {
		assertFalse(page.isFinishing());
		// RESULT_CANCELED is an activity's default result, so this shows the page never set one.
		assertEquals(Activity.RESULT_CANCELED, shadowOf(page).getResultCode());
	}

	private static SharedPreferences prefs(String name) {
		return RuntimeEnvironment.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE);
	}

	/**
	 * Callback for waitFor; a null return means keep waiting.
	 */
	interface Check {
		String value();
	}

	/** Idles the main looper while the HTTP threads work, until the check gives a value. */
	private static String waitFor(Check check) {
		// 10-second limit; on timeout the whole ShadowLog goes into the failure message.
		long end = System.currentTimeMillis() + 10000;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			String v = check.value();
			if (v != null) {
				return v;
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
		throw new AssertionError("timed out; log: " + ShadowLog.getLogs());
	}

	/**
	 * Waits until ms of wall-clock time have passed while idling the looper throughout, so posted
	 * callbacks keep running; idleFor(300) returns after at least 300 ms.
	 */
	private static void idleFor(long ms) {
		final long end = System.currentTimeMillis() + ms;
		waitFor(new Check() {
			public String value() {
				return System.currentTimeMillis() >= end ? "" : null;
			}
		});
	}

	private static String waitForLog(final String tag, final String start) {
		return waitFor(new Check() {
			public String value() {
				for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
					if (item.msg.startsWith(start)) {
						return item.msg;
					}
				}
				return null;
			}
		});
	}

	/**
	 * Counts every matching message, unlike waitForLog, which stops at the first.
	 */
	private static int countLogs(String tag, String start) {
		int n = 0;
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			n += item.msg.startsWith(start) ? 1 : 0;
		}
		return n;
	}

	/**
	 * Compares each item's type with a level such as Log.ERROR; one match under the tag is enough
	 * to return true.
	 */
	private static boolean hasLog(String tag, int level) {
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			if (item.type == level) {
				return true;
			}
		}
		return false;
	}

	/** The page's own platform decides the URL, even after another platform was set; one response_type. */
	@Test
	public void qzoneAuthUrlAfterSinaCarriesOnlyQzoneParameters() {
		// Setting Sina on the default manager first checks that a platform set earlier does not
		// leak into the QQ Zone URL.
		OauthManager.getInstance().setPlatform(OauthPlatform.SINA);
		String url = OauthManager.getInstance(OauthPlatform.QZONE).buildAuthUrl();
		assertTrue(url, url.startsWith("https://openmobile.qq.com/oauth2.0/m_authorize?client_id=YOUR_QZONE_APP_ID"
				+ "&response_type=token&redirect_uri="));
		assertTrue(url, url.contains("&scope=get_info"));
		// Neither Sina-style parameter may appear; with the prefix check above this leaves a
		// single response_type, token.
		assertFalse(url, url.contains("response_type=code") || url.contains("display=mobile"));
	}

	/** A Tencent Weibo user info reply with a non-zero ret reaches onFailure. */
	@Test
	public void tencentUserInfoRefusedByTheServerEndsInFailure() {
		StubServer.startForTests();
		TencentAccount account = new TencentAccount();
		account.setAccessToken("twNoOpenId"); // without an open id the server answers ret 3
		WeiboManager.getInstance().setAccount(account);
		// A one-element array lets the anonymous handler store which callback ran where the
		// polling check can read it.
		final String[] seen = new String[1];
		WeiboManager.getInstance().getUserInfo(new UserInfoHandler() {
			@Override public void onUserInfo(TweiboUserInfo u) { seen[0] = "user"; }
			@Override public void onFailure(Throwable e, String content) { seen[0] = "failure"; }
		});
		// waitFor returns as soon as either callback has run, and only "failure" passes.
		assertEquals("failure", waitFor(new Check() {
			public String value() {
				return seen[0];
			}
		}));
	}
}
