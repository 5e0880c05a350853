/*
 * Builds request paths, parameters and headers for login, registration, device activation,
 * catalogue, version and log calls, then hands each one to a single MusicApiClient. That client is
 * held by a lazily created process-wide instance. The path builders turn a category, a name and
 * optional case and paging values into slash-separated strings. Callers pass those strings either
 * to requestPath under "/1002" or to requestPrefixed, where the API adds the prefix itself. The
 * third-party logins share one helper that sends a provider type string and the token to the bind
 * call, and each login tags the handler with its platform first. Responses arrive only through the
 * handlers that callers supply.
 */
package com.melnolin.library.melnolin.io.api;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import com.melnolin.library.net.http.HttpCallback;
import com.melnolin.library.net.http.BinaryResponseHandler;
import com.web.crypto.HashUtil;
import com.melnolin.library.melnolin.io.DeviceActivateHandler;
import com.melnolin.library.melnolin.io.LrcHandler;
import com.melnolin.library.melnolin.io.OauthLoginHandler;
import com.melnolin.library.melnolin.io.RadioListHandler;
import com.melnolin.library.melnolin.io.RadioTypeListHandler;
import com.melnolin.library.melnolin.io.RecommendSongsHandler;
import com.melnolin.library.melnolin.io.UpdateInfoHandler;
import com.melnolin.library.melnolin.io.UserDetailInfoHandler;
import com.melnolin.library.melnolin.io.log.LogInfo;
import com.melnolin.library.util.DeviceInfo;
import com.melnolin.library.weibo.oauth.OauthPlatform;

import java.util.HashMap;

import org.apache.http.Header;
import org.apache.http.message.BasicHeader;

public class RequestManager {

    /**
     * volatile lets the double-checked lock in getInstance publish a fully constructed instance to
     * other threads.
     */
    private static volatile RequestManager instance = null;
    private ApiClient api;
    private RequestManager() {
        api = new MusicApiClient();
    }

    /**
     * The outer check skips locking once the instance exists. The inner check stops two threads
     * that both saw null from each creating an instance.
     */
    public static RequestManager getInstance() {
        if (instance == null) {
            synchronized (RequestManager.class) {
                if (instance == null) {
                    instance = new RequestManager();
                }
            }
        }
        return instance;
    }

    /**
     * Arguments are not escaped: ("version", "A1.0_x") gives "/version/A1.0_x".
     */
    public String buildPath(String category, String name) {
        return String.format("/%s/%s", category, name);
    }



    /**
     * An empty or null caseType becomes "00", so ("finfo", "122", null) gives "/finfo/122/00".
     */
    public String buildPathWithDefault(String category, String name, String caseType) {

        String path=String.format("/%s/%s/%s", category, name, TextUtils.isEmpty(caseType) ? "00" : caseType);
        return path==null?"":path;
    }

    /**
     * Uses the same "00" default for caseType, then appends offset and count: ("flist", "322", "",
     * 0, 20) gives "/flist/322/00/0/20".
     */
    public String buildPathWithCounts(String category, String name, String caseType, int offset,
                                      int count) {

        String path=String.format("/%s/%s/%s/%s/%s", category, name, TextUtils.isEmpty(caseType) ? "00"
                : caseType, String.valueOf(offset), count);
        return path==null?"":path;

    }

    /**
     * Every third-party login goes through here. The fixed client id and redirect URI are sent as
     * body params together with the provider type, token and uid, and the call goes to the bind
     * endpoint rather than the token endpoint.
     */
    private void loginWithToken(final String type, String token, String uid,
                                OauthLoginHandler handler) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("type", type);
        params.put("client_id", "YOUR_CLIENT_ID");
        params.put("redirect_uri", "http://media.service.example/oauthcallback/callback.php");
        params.put("access_token", token);
        params.put("uid", uid);
        // 绑定第三方账号
        api.bindOAuth(params, handler);
    }

    /**
     * Sets the handler's login type before binding, so the handler knows which platform the
     * response belongs to.
     */
    public void loginSina(final String token, final String uid,
                          OauthLoginHandler handler) {
        handler.setLoginType(OauthPlatform.SINA);
        loginWithToken("ConnectSinaWeiboPhone", token, uid, handler);
    }

    /**
     * The username is Base64 encoded with default flags, and the password is replaced by its
     * HashUtil.sha1 value. The verify param and the Image-id header are always present, as empty
     * strings when no verify token or image id is given. The handler is tagged with its login type
     * before the token request is sent.
     */
    public void loginMelnolin(final String username, final String password,
                            final String verifyToken, final String imageId, OauthLoginHandler handler) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("username", Base64.encodeToString(username.getBytes(), Base64.DEFAULT));
        params.put("passwd", HashUtil.sha1(password));
        if (!TextUtils.isEmpty(verifyToken)) {
            params.put("verify", verifyToken);
        } else {
            params.put("verify", "");
        }
        Header h = null;
        if (!TextUtils.isEmpty(imageId)) {
            h = new BasicHeader("Image-id", imageId);
        } else {
            h = new BasicHeader("Image-id", "");
        }
        handler.setLoginType(OauthPlatform.OMSUIC);
        api.fetchAccessToken(params, new Header[] {
                h
        }, handler);

    }

    /**
     * Encodes credentials the same way as loginMelnolin, but leaves out the verify param when
     * verifyToken is empty. It also sets no login type on the handler before calling the
     * registration endpoint.
     */
    public void registerAccount(final String username, final String password,
                              final String verifyToken, final String imageId, OauthLoginHandler handler) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("username", Base64.encodeToString(username.getBytes(), Base64.DEFAULT));
        params.put("passwd", HashUtil.sha1(password));
        if (!TextUtils.isEmpty(verifyToken)) {
            params.put("verify", verifyToken);
        }
        Header h = null;
        if (!TextUtils.isEmpty(imageId)) {
            h = new BasicHeader("Image-id", imageId);
        }
        api.registerOAuth(params, new Header[] {
                h
        }, handler);

    }

    public void loginQZone(final String token, final String uid,
                           OauthLoginHandler handler) {
        handler.setLoginType(OauthPlatform.QZONE);
        loginWithToken("ConnectQZonePhone", token, uid, handler);
    }

    public void loginQQWeibo(final String token, final String uid,
                             OauthLoginHandler handler) {
        handler.setLoginType(OauthPlatform.TWEIBO);
        loginWithToken("ConnectQQWeiboPhone", token, uid, handler);
    }

    /**
     * Sends device identity only in headers: UA carries the already encrypted id, OS is "A" plus
     * the SDK version, CN1 is the channel, CN2 the brand and MAC the MAC address. The POST goes to
     * "/1002/did" with no body params.
     */
    public void registerDevice(String encryptedDeviceId, Context context,
                               DeviceActivateHandler handler) {
        BasicHeader h = new BasicHeader("UA", encryptedDeviceId);
        BasicHeader OS = new BasicHeader("OS", "A" + DeviceInfo.getSdkVersion());
        BasicHeader CN1 = new BasicHeader("CN1", DeviceInfo.getChannel(context));
        BasicHeader CN2 = new BasicHeader("CN2", DeviceInfo.getBrand());
        BasicHeader MAC = new BasicHeader("MAC", DeviceInfo.getMacAddress(context));
        api.requestPrefixed("/did", null, new Header[] {
                h, OS, CN1, CN2, MAC
        }, handler);
    }

    /**
     * Requests "/1002/finfo/122/00"; caseType is always the default here.
     */
    public void requestFeedInfo(final RadioTypeListHandler handler) {
        api.requestPath("/1002", buildPathWithDefault("finfo", "122", null), null, null, handler);
    }

    /**
     * start fills the offset segment; mdn goes in the case slot and becomes "00" when empty.
     */
    public void requestFavoriteList(int start, int count, final String mdn, final RadioListHandler handler) {
        api.requestPath("/1002", buildPathWithCounts("flist", "322", mdn, start, count), null, null, handler);
    }

    public void requestSongInfo(final String mdn, final LrcHandler handler) {

        // Sent through requestPrefixed, so the final path is "/1002/sinfo/111/" followed by mdn,
        // or "00" when mdn is empty.
        api.requestPrefixed( buildPathWithDefault("sinfo", "111", mdn), null, null, handler);

    }

    /**
     * Same layout as the favorite list but under the name "307".
     */
    public void requestPlaylist(final String mdn, int start, int count,final RecommendSongsHandler handler) {
        api.requestPath( "/1002", buildPathWithCounts("flist", "307", mdn, start,  count), null, null, handler);
    }

    public void requestAppVersion(Context context, UpdateInfoHandler handler) {
        requestVersionInfo(0, context, handler);
    }

    public void requestClientVersion(Context context, UpdateInfoHandler handler) {
        requestVersionInfo(7, context, handler);
    }

    /**
     * version selects the platform name from DeviceInfo. The name segment joins the platform name,
     * the app version name, "_" and the channel, and is then posted as "/1002/version/" plus that
     * segment.
     */
    public void requestVersionInfo(int version, Context context,
                                   UpdateInfoHandler handler) {
        StringBuilder sb = new StringBuilder();
        sb.append(DeviceInfo.getPlatformName(version)).append(DeviceInfo.getVersionName(context)).append("_")
                .append(DeviceInfo.getChannel(context));
        api.requestPrefixed(buildPath("version", sb.toString()), null, null, handler);

    }
    // 日志上报
    public void uploadLogInfo(final LogInfo logInfo, HttpCallback handler) {

        // The log version becomes the path prefix and the concatenated segments follow it.
        api.postLog(logInfo.log_version, logInfo.toString(), handler);

    }
    /**
     * 登陆验证
     */
    public void requestVerifyImage(BinaryResponseHandler handler) {
        api.verifyOAuth(handler);
    }

    public void requestUserInfoByToken(final String token,
                                       UserDetailInfoHandler handler) {
        // Throws a RuntimeException before any request when the token is null or empty.
        if (TextUtils.isEmpty(token)) {
            throw new RuntimeException("传入的AccessToken为空");
        }
        Header h = new BasicHeader("ACCESS_TOKEN", token);
        api.fetchUserInfo(null, new Header[] {
                h
        }, handler);
    }
}
