/*
 * Drives two debug screens in Robolectric against the stub server. One is the account screen and
 * its buttons: version check, login, registration, verify image, device activation, SNS sign-in
 * and log upload. The other is the lyric screen, for its parsing and its ticker. setUp starts the
 * server and keeps its catalog, whose users, tokens, device ids and log lines show that a request
 * arrived. Because the work happens off the test thread, the tests do not assert right after a
 * click. Instead they poll with waitFor, which idles the main looper between checks, or with
 * waitForLog, which looks for a message with a given start under a tag.
 */
package com.melnolin.library.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.webkit.WebView;

import com.google.gson.JsonObject;
import com.melnolin.library.R;
import com.melnolin.library.melnolin.io.log.LogInfoUploadTaskService;
import com.melnolin.library.melnolin.util.DeviceIdStore;
import com.melnolin.library.util.AccountManager;
import com.melnolin.library.weibo.OauthActivity;
import com.melnolin.stub.Catalog;
import com.melnolin.stub.StubServer;

import java.time.Duration;
import java.util.List;
import java.util.function.Supplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

/** The account debug screen's buttons and the lyric debug screen against the replacement server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class DebugScreensTest {
	/**
	 * Tag the account screen logs under; waitForLog filters ShadowLog by it.
	 */
	private static final String TAG = "TestMelnolinAPIActivity";
	private Catalog catalog;

	@Before
	public void setUp() {
		catalog = StubServer.startForTests().getCatalog();
	}

	@Test
	public void accountScreenButtonsReachTheServerAndShowTheAnswers() {
		TestMelnolinAPIActivity screen = Robolectric.buildActivity(TestMelnolinAPIActivity.class).setup().get();
		// on start it asks for the app version and logs the answer
		waitForLog(TAG, "MelnoLinUPdateInfo{");

		// login with the test account, then its details by the token the server gave
		screen.findViewById(R.id.testMelnolinAPIActivity_ologin).performClick();
		// Waits for the message the screen logs once the details call returns, so the login and
		// its token are complete.
		waitForLog(TAG, "获取用户详细信息成功:");
		// Compares uids: the catalog resolves the stored access token, so this shows the token was
		// issued for the test account and not just that some token exists.
		assertEquals(Catalog.str(catalog.user("wwww@mail.example"), "uid"),
				catalog.uidForToken(prefs("melnolin_user_store").getString("access_token", null)));

		// register a random account
		screen.findViewById(R.id.testMelnolinAPIActivity_oregist).performClick();
		// The generated name is cut out of the log message after its prefix; waitFor then returns
		// once the catalog holds a user by that name.
		final String name = waitForLog(TAG, "userName = ").substring("userName = ".length());
		waitFor(() -> catalog.user(name));

		// the verify image is shown and its id kept
		screen.findViewById(R.id.testMelnolinAPIActivity_getVerifyCodeImg).performClick();
		waitFor(() -> screen.verifyToken);
		assertTrue(screen.verifyImage.getDrawable() instanceof BitmapDrawable);

		// activation stores the device id the server made; a second tap only logs it
		screen.findViewById(R.id.testMelnolinAPIActivity_Activate).performClick();
		// Treats "00" as not yet set and keeps polling until the stored device id is something
		// else, then returns that id.
		final String did = waitFor(() -> "00".equals(DeviceIdStore.getDeviceId(screen)) ? null : DeviceIdStore.getDeviceId(screen));
		List<String> devices = catalog.deviceIds();
		// The catalog's newest device entry must begin with the new id followed by the fixed UA
		// and OS fields.
		assertTrue(devices.get(devices.size() - 1).startsWith(did + " UA=01 OS=A35"));
		screen.findViewById(R.id.testMelnolinAPIActivity_Activate).performClick();
		waitForLog(TAG, "melnolin_did:" + did);

		// the five log events are queued, each starting the service, which then uploads them all
		int before = catalog.logLines().size();
		Application app = RuntimeEnvironment.getApplication();
		// Counting the starts first makes index startsBefore the first start caused by this click.
		int startsBefore = shadowOf(app).getAllStartedServices().size();
		screen.findViewById(R.id.testMelnolinAPIActivity_testLog).performClick();
		// waitFor needs a non-null value to stop, so the condition maps true to "" and false to
		// null.
		waitFor(() -> shadowOf(app).getAllStartedServices().size() >= startsBefore + 5 ? "" : null);
		Intent started = shadowOf(app).getAllStartedServices().get(startsBefore);
		// Only the first recorded intent is run; the test expects this single run to upload all
		// five queued events.
		LogInfoUploadTaskService service = Robolectric.buildService(LogInfoUploadTaskService.class, started)
				.create().startCommand(0, 1).get();
		waitFor(() -> shadowOf(service).isStoppedBySelf() ? "" : null);
		// The lines from before onwards are the uploads caused by this click alone.
		List<String> lines = catalog.logLines().subList(before, catalog.logLines().size());
		assertEquals(lines.toString(), 5, lines.size());
		// Only the fifth line's content is checked; the others are only counted.
		assertTrue(lines.get(4), lines.get(4).endsWith("/101/46063&1979&26411&235/S04/01/06"));
	}

	@Test
	public void snsButtonsSignInAndLogInToTheAccountServerWithTokenAndUid() {
		TestMelnolinAPIActivity screen = Robolectric.buildActivity(TestMelnolinAPIActivity.class).setup().get();
		// Sina through SSO: the handler's result reaches the code's listener, which logs in
		screen.findViewById(R.id.testMelnolinAPIActivity_sinaLogin).performClick();
		// Robolectric records the request instead of launching it, so the page is built from the
		// recorded intent and its result handed back by hand.
		ShadowActivity.IntentForResult sso = shadowOf(screen).getNextStartedActivityForResult();
		assertEquals(32973, sso.requestCode);
		OauthActivity page = Robolectric.buildActivity(OauthActivity.class, sso.intent).setup().get();
		redirect(page, "http://www.app.example/download.html#access_token=2.00sso&expires_in=157679999&uid=5150");
		// Delivers the page's result code and intent to the screen as Android would after the page
		// finishes.
		shadowOf(screen).receiveResult(sso.intent, shadowOf(page).getResultCode(), shadowOf(page).getResultIntent());
		assertEquals("2.00sso", AccountManager.getInstance().getSinaAccount().getAccessToken());
		assertEquals("2.00sso", prefs("sina_token_store").getString("token", null));
		// The catalog keys SNS users by a prefix plus the uid from the redirect, 5150 here;
		// waitFor returns that user once it exists.
		JsonObject sina = waitFor(() -> catalog.user("ConnectSinaWeiboPhone:5150"));
		// Waits until the token now in the user store resolves to that same user's uid, showing
		// the SNS login reached the account server.
		waitFor(() -> Catalog.str(sina, "uid").equals(catalog.uidForToken(
				prefs("melnolin_user_store").getString("access_token", null))) ? "" : null);

		// Tencent Weibo through its page: the open id is the uid
		screen.findViewById(R.id.testMelnolinAPIActivity_TweiboLogin).performClick();
		ShadowActivity.IntentForResult web = shadowOf(screen).getNextStartedActivityForResult();
		page = Robolectric.buildActivity(OauthActivity.class, web.intent).setup().get();
		redirect(page, "http://www.app.example/download.html#access_token=twTok&expires_in=604800&openid=TWOID9&openkey=K");
		shadowOf(screen).receiveResult(web.intent, shadowOf(page).getResultCode(), shadowOf(page).getResultIntent());
		JsonObject tweibo = waitFor(() -> catalog.user("ConnectQQWeiboPhone:TWOID9"));
		waitFor(() -> Catalog.str(tweibo, "uid").equals(catalog.uidForToken(
				prefs("melnolin_user_store").getString("access_token", null))) ? "" : null);
		assertEquals(2, prefs("melnolin_user_store").getInt("login_type_code", -1)); // TWEIBO
	}

	@Test
	public void lyricScreenShowsTheLyricOfItsSong() {
		TestLrcActivity screen = Robolectric.buildActivity(TestLrcActivity.class).setup().get();
		// The title line shows the lyric was parsed; the other lines are then gathered from every
		// message logged under the tag.
		waitForLog("TestLrcActivity", "key:ti,value:Harbour Lights");
		String shown = "";
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("TestLrcActivity")) {
			shown += item.msg + "\n";
		}
		assertTrue(shown, shown.contains("Boats come home at evening"));
		assertTrue(shown, shown.contains("Call the sailors in"));
		assertTrue(shown, shown.contains("key:ar,value:Anna Berg"));
		// with a lyric loaded the ticker runs
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		assertEquals(150, screen.elapsed);
	}

	/**
	 * Plays the URL to the page's WebViewClient without a page load and requires that the page
	 * then set RESULT_OK.
	 */
	private static void redirect(OauthActivity page, String url) {
		WebView view = (WebView) page.findViewById(R.id.oauthFragment_webView);
		shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, url);
		assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
	}

	private static SharedPreferences prefs(String name) {
		return RuntimeEnvironment.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE);
	}

	/** Idles the main looper while the HTTP threads work, until the check gives a value. */
	private static <T> T waitFor(Supplier<T> check) {
		// 15-second limit; on timeout the whole ShadowLog goes into the failure message so the
		// point where the flow stopped can be seen.
		long end = System.currentTimeMillis() + 15000;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			T v = check.get();
			if (v != null) {
				return v;
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				// The Supplier-based loop declares no checked exceptions, so an interruption fails
				// the test as an assertion.
				throw new AssertionError(e);
			}
		}
		throw new AssertionError("timed out; log: " + ShadowLog.getLogs());
	}

	/**
	 * Returns the first message under the tag that starts with the given text, so an earlier
	 * matching message also satisfies it.
	 */
	private static String waitForLog(String tag, String start) {
		return waitFor(() -> {
			for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
				if (item.msg.startsWith(start)) {
					return item.msg;
				}
			}
			return null;
		});
	}

	@Test
	public void lyricTickerStopsWhenTheScreenIsDestroyed() {
		ActivityController<TestLrcActivity> controller = Robolectric.buildActivity(TestLrcActivity.class).setup();
		waitForLog("TestLrcActivity", "key:ti,value:Harbour Lights");
		controller.pause().stop().destroy();
		// Read after destroy; advancing the looper 200 ms and finding the same value shows no
		// ticker callback ran after the screen was gone.
		long elapsed = controller.get().elapsed;
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
		assertEquals(elapsed, controller.get().elapsed);
	}
}
