/*
 * Parses a user-info response. When ret is 0, or absent because optInt yields 0, Gson turns the
 * data object into TweiboUserInfo and passes it to onUserInfo; other ret values go to onFailure.
 * Any exception inside is rethrown as a RuntimeException with a fixed message and no cause. This
 * includes a missing data object, a null parse result, or an exception thrown by either callback.
 */
package com.melnolin.library.weibo.callback;

import com.melnolin.library.net.http.ResponseHandler;
import com.melnolin.library.melnolin.io.GsonHelper;
import com.melnolin.library.weibo.callback.model.TweiboUserInfo;

import org.json.JSONObject;

public class UserInfoHandler extends ResponseHandler {

    @Override
    public final void onSuccess(int statusCode, JSONObject jsonData) {
        int ret = jsonData.optInt("ret");

        try {
            // Any non-zero "ret" goes to onFailure.
            if (ret == 0) {
                //ret值为0表示获取用户信息成功，用户信息在data中
                TweiboUserInfo tweiboUserInfo = GsonHelper.getInstance().getGson().fromJson(
                        jsonData.getJSONObject("data").toString(), TweiboUserInfo.class);
                if (tweiboUserInfo != null) {
                    onUserInfo(tweiboUserInfo);
                } else {
                    throw new RuntimeException("TweiboUserinfo data is null");
                }

            } else {
                onFailure(new RuntimeException("腾讯微博用户信息获取失败"), jsonData.toString());
            }
        } catch (Exception e) {
            throw new RuntimeException("TweiboUserinfoHandler parse error");
        }
    }

    public void onUserInfo(TweiboUserInfo tweiboUserInfo) {

    }

}
