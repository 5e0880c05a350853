/*
 * Turns a login reply into a UserInfo. The retcode inside the "ret" object must be API0000; the
 * "data" object is then mapped with the shared Gson, stamped with the current login platform and
 * passed to onUserLoaded. Every failure goes to onFailure, which here only logs, so a subclass
 * must override it to react.
 */
package com.melnolin.library.melnolin.io;

import android.util.Log;

import com.melnolin.library.net.http.ResponseHandler;
import com.melnolin.library.melnolin.io.model.UserInfo;
import com.melnolin.library.weibo.oauth.OauthPlatform;

import org.json.JSONObject;

public class OauthLoginHandler extends ResponseHandler {

    private static final String TAG = OauthLoginHandler.class.getSimpleName();

    /**
     * This is read inside onSuccess, so setLoginType must run before the reply arrives; it
     * defaults to OMSUIC.
     */
    private OauthPlatform loginType;

    public OauthLoginHandler() {
        loginType = OauthPlatform.OMSUIC;
    }

    @Override
    public final void onSuccess(int statusCode, JSONObject response) {
        try {
            // A missing "ret" or "data" object yields null, and the later call on it throws into
            // the catch below.
            JSONObject retObject = (response.optJSONObject("ret"));
            String retcode = retObject.optString("retcode");
            if (retcode.equals("API0000")) {

                UserInfo user =
                        GsonHelper.getInstance()
                                .getGson()
                                .fromJson(response.optJSONObject("data").toString(), UserInfo.class);
                if (user == null) {
                    throw new RuntimeException("MelnoLinUser data is null");
                }
                user.mLoginType = loginType;
                // The ordinal follows the declaration order of OauthPlatform, so reordering its
                // constants changes this code.
                user.mLoginTypeCode = loginType.ordinal();
                onUserLoaded(user);

            } else {
                throw new RuntimeException("OauthLoginHandler Server error retcode : "
                        + (retcode == null ? "" : retcode));
            }
        } catch (Exception e) {
            onFailure(e, "OauthLoginHandler parse error");
        }
    }

    public void onUserLoaded(UserInfo user) {
        Log.v(TAG, "userId:" + user.userId);
    }

    public void setLoginType(final OauthPlatform type) {
        loginType = type;
    }

    @Override
    public void onFailure(Throwable e, String content) {
        Log.e(TAG, "error:" + e.toString() + "content:" + content);
    }
}
