/*
 * Test screen for the backend's account API. onCreate applies a Holo theme on newer platforms,
 * loads the image-URL config, wires each button to onClick and requests the app version. The
 * buttons start Sina, QQ Zone or Tencent Weibo authorization, password login or registration with
 * a captcha, device activation and event reporting. Every login path ends in the single
 * loginCallback, which saves the user and calls fetchUserInfo. VerifyCodeHandler fills in the
 * captcha image and token, and login and registration read them.
 */
package com.melnolin.library.test;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.melnolin.library.R;
import com.melnolin.library.util.AccountManager;
import com.melnolin.library.util.WeiboLoginHelper;
import com.melnolin.library.core.compat.SdkCompat;
import com.melnolin.library.melnolin.util.DeviceIdStore;
import com.melnolin.library.melnolin.util.ImageUrlBuilder;
import com.melnolin.library.melnolin.io.OauthLoginHandler;
import com.melnolin.library.melnolin.io.api.RequestManager;
import com.melnolin.library.melnolin.io.log.LogInfoReporter;
import com.melnolin.library.melnolin.io.model.UserInfo;
import com.melnolin.library.weibo.qzone.api.client.QzoneManager;
import com.melnolin.library.weibo.oauth.OauthManager;
import com.melnolin.library.weibo.oauth.OauthToken;
import com.melnolin.library.weibo.sso.SsoHandler;
import com.melnolin.library.weibo.tencent.TencentAccount;

import java.util.Random;

public class TestMelnolinAPIActivity extends FragmentActivity implements
        View.OnClickListener {

    static final String TAG = TestMelnolinAPIActivity.class.getSimpleName();

    // 验证码token
    String verifyToken;

    // 密码登录的回调方法
    OauthLoginHandler loginCallback;

    // 显示验证码的Image
    ImageView verifyImage = null;
    // 输入验证码的EditText
    private EditText verifyCodeEdit;

    /**
     * Created anew on each Sina button tap, and onActivityResult forwards SSO results to it only
     * once it exists.
     */
    private SsoHandler sinaAuth;

    private Handler handler = new Handler();

    /**
     * Fires the app-version request. ApiStatusCallback only logs the answer, so nothing on this
     * screen depends on it.
     */
    private void initMelnolinSdk() {
        RequestManager.getInstance().requestAppVersion(this,
                new ApiStatusCallback(this));

    }

    /**
     * Must run after setContentView, because each findViewById here looks in the inflated layout.
     * It also creates loginCallback, so later clicks never pass a null callback.
     */
    private void initViews() {
        findViewById(R.id.testMelnolinAPIActivity_sinaLogin)
                .setOnClickListener(this);
        findViewById(R.id.testMelnolinAPIActivity_qzoneLogin)
                .setOnClickListener(this);
        findViewById(R.id.testMelnolinAPIActivity_TweiboLogin)
                .setOnClickListener(this);
        findViewById(R.id.testMelnolinAPIActivity_getVerifyCodeImg)
                .setOnClickListener(this);
        findViewById(R.id.testMelnolinAPIActivity_ologin).setOnClickListener(this);
        findViewById(R.id.testMelnolinAPIActivity_oregist).setOnClickListener(this);
        findViewById(R.id.testMelnolinAPIActivity_testLog).setOnClickListener(this);
        findViewById(R.id.testMelnolinAPIActivity_Activate).setOnClickListener(this);
        findViewById(R.id.testMelnolinAPIActivity_superToast).setOnClickListener(this);
        findViewById(R.id.testMelnolinAPIActivity_dismissToast).setOnClickListener(this);

        verifyImage = (ImageView) findViewById(R.id.testMelnolinAPIActivity_verifyImg);
        verifyCodeEdit = (EditText) findViewById(R.id.testMelnolinAPIActivity_vercodeEdit);

        initLoginCallback();
    }

    /**
     * Creates the shared LoginCallback once, and any later call keeps the existing instance.
     */
    private void initLoginCallback() {
        if (loginCallback == null) {
            loginCallback = new LoginCallback(this);
        }
    }


    private void dismissToast() {
    }

    private void showSuperToast() {
    }

    /**
     * Registers the device only when the stored id equals "00", and DeviceIdCallback then stores
     * the id that comes back. Any other stored value is just logged.
     */
    private void activateDevice() {
        if ("00".equals(DeviceIdStore.getDeviceId(getApplicationContext()))) {
            RequestManager.getInstance().registerDevice("01",
                    getApplicationContext(), new DeviceIdCallback(this));
        } else {
            Log.v(TAG, "melnolin_did:"
                    + DeviceIdStore.getDeviceId(getApplicationContext()));
        }
    }

    /**
     * Sends one error report and four event reports through the shared LogInfoReporter, all with
     * fixed arguments; the S04 event takes several ids joined by '&'.
     */
    private void logEvents() {
        LogInfoReporter.getInstance(getApplicationContext()).reportError(
                "歌曲详情页");
        LogInfoReporter.getInstance(getApplicationContext()).reportEventS01(
                "298481", "06");
        LogInfoReporter.getInstance(getApplicationContext()).reportEventS02(
                "298481", "06");
        LogInfoReporter.getInstance(getApplicationContext()).reportEventS03(
                "298481", "06");
        LogInfoReporter.getInstance(getApplicationContext()).reportEventS04(
                "46063&1979&26411&235", "06");
    }

    /**
     * 随机注册一个帐号
     */
    private void registerAccount() {
        // nextInt(100) yields 0 to 99, so only 100 distinct user names, wwww0 through wwww99, can
        // be produced.
        String userName = "wwww" + (new Random()).nextInt(100) + "@mail.example";
        Log.v(TAG, "userName = " + userName);
        // The typed captcha is sent together with verifyToken, which stays null until
        // VerifyCodeHandler has received a captcha image.
        String verifyCode = verifyCodeEdit.getText().toString();
        String token = verifyToken;
        RequestManager.getInstance().registerAccount(userName, "PASSWORD_PLACEHOLDER",
                verifyCode, token, loginCallback);
    }

    /**
     * 使用测试帐号登录
     */
    private void loginAccount() {
        String verifyCode = verifyCodeEdit.getText().toString();
        String token = verifyToken;
        // Uses a fixed test account, with the same captcha text and token pairing as
        // registerAccount.
        RequestManager.getInstance().loginMelnolin("wwww@mail.example",
                "PASSWORD_PLACEHOLDER", verifyCode, token, loginCallback);
    }

    // 加载验证码.
    private void loadVerifyCode() {
        // VerifyCodeHandler decodes the returned image into verifyImage and keeps the response
        // header value as verifyToken.
        RequestManager.getInstance().requestVerifyImage(new VerifyCodeHandler(this));
    }

    /**
     * Reads the Tweibo account stored by the Tencent auth flow; a missing account makes this
     * throw.
     */
    private void onTweiboAuthorized() {
        TencentAccount account = AccountManager.getInstance()
                .getTweiboAccount();
        RequestManager.getInstance().loginQQWeibo(account.getAccessToken(),
                account.getOpenId(), loginCallback);
    }

    /**
     * Only starts the open-id request; the backend login follows later in
     * OpenIdCallback.onSuccess.
     */
    private void onQzoneAuthorized() {
        Log.v(TAG, "QQ空间授权成功");
        QzoneManager.getInstance().requestOpenId(
                new OpenIdCallback(this));
    }

    /**
     * 新浪授权成功后的回调,通过 RequestManager.getInstance().loginSina 登录到后台.
     */
   final void onSinaAuthorized() {
        // Uses the Sina account saved by the Sina auth flow, sending the access token and uid.
        OauthToken account = AccountManager.getInstance().getSinaAccount();
        RequestManager.getInstance().loginSina(account.getAccessToken(),
                account.getOpenId(), loginCallback);
    }

    /**
     * 登录成功后通过返回的【accessToken】 获取比较完整的用户信息
     */
    protected void fetchUserInfo(final UserInfo user) {
        // Only the access token from the login reply is used here, and UserInfoCallback stores the
        // detailed profile it returns.
        RequestManager.getInstance().requestUserInfoByToken(user.accessToken,
                new UserInfoCallback(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Index 0 leads to the Sina login, 1 to QQ Zone and 2 to Tencent Weibo. A result other
        // than RESULT_OK triggers none of them.
        if (requestCode == OauthManager.platformCodes[0]
                && resultCode == Activity.RESULT_OK) {
            Log.v(TAG, "新浪微博授权成功");
            onSinaAuthorized();
        } else if (requestCode == OauthManager.platformCodes[1]
                && resultCode == Activity.RESULT_OK) {
            Log.v(TAG, "QQ空间授权成功");
            onQzoneAuthorized();
        } else if (requestCode == OauthManager.platformCodes[2]
                && resultCode == Activity.RESULT_OK) {
            Log.v(TAG, "腾讯微博授权成功");
            onTweiboAuthorized();
        }
        // Separate from the chain above, so it runs no matter which platform branch, if any,
        // matched.
        if (sinaAuth != null && requestCode == SsoHandler.REQUEST_CODE_SSO_AUTH) {
            // 将授权结果交给新浪授权对象处理
            sinaAuth.handleAuthResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.testMelnolinAPIActivity_qzoneLogin) {
            WeiboLoginHelper.loginQzone(this, -1);
        } else if (id == R.id.testMelnolinAPIActivity_sinaLogin) {
            // A fresh SsoHandler is made per tap and kept in sinaAuth so onActivityResult can hand
            // it the result; SinaLoginListener calls onSinaAuthorized when it completes.
            sinaAuth = new SsoHandler(this);
            WeiboLoginHelper.loginSinaWithCallback(sinaAuth, new SinaLoginListener(this));
        } else if (id == R.id.testMelnolinAPIActivity_TweiboLogin) {
            WeiboLoginHelper.loginTencentWeibo(this, -1);
        } else if (id == R.id.testMelnolinAPIActivity_getVerifyCodeImg) {
            loadVerifyCode();
        } else if (id == R.id.testMelnolinAPIActivity_ologin) {
            loginAccount();
        } else if (id == R.id.testMelnolinAPIActivity_oregist) {
            registerAccount();
        } else if (id == R.id.testMelnolinAPIActivity_testLog) {
            logEvents();
        } else if (id == R.id.testMelnolinAPIActivity_Activate) {
            activateDevice();
        } else if (id == R.id.testMelnolinAPIActivity_superToast) {
            showSuperToast();
        } else if (id == R.id.testMelnolinAPIActivity_dismissToast) {
            dismissToast();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setTheme has to come before super.onCreate and setContentView for the theme to apply to
        // the inflated views.
        if (SdkCompat.isHoneycombOrLater()) {
            setTheme(android.R.style.Theme_Holo_Light);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_omusicapi);


        ImageUrlBuilder.getInstance().loadLocalConfig(this);

        initViews();

        // Runs last, once the views and loginCallback exist.
        initMelnolinSdk();
    }

}
