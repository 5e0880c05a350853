/*
 * Validates the retcode, then turns the "message" array of name/value pairs into one JSON object
 * and maps it onto UserDetailInfo. The result is accepted only when its status_code is 0000.
 * Rejections and parse errors go to onFailure, and an empty "message" array ends the call with
 * neither callback.
 */
package com.melnolin.library.melnolin.io;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.melnolin.library.net.http.ResponseHandler;
import com.melnolin.library.melnolin.io.model.ApiMessage;
import com.melnolin.library.melnolin.io.model.ApiResponse;
import com.melnolin.library.melnolin.io.model.UserDetailInfo;

import java.util.HashMap;

import org.json.JSONObject;

public class UserDetailInfoHandler extends ResponseHandler {

    @Override
    public final void onSuccess(int statusCode, JSONObject response) {
        try {
            if (!GsonHelper.getInstance().getGson()
                    .fromJson(response.toString(), ApiResponse.class).isSuccess()) {
                throw new RuntimeException(
                        "MelnoLin Api server error");
            }
            Gson gson = GsonHelper.getInstance().getGson();
            ApiMessage[] pms = gson.fromJson(response.getJSONArray("message")
                    .toString(), ApiMessage[].class);
            if (pms != null && pms.length > 0) {
                // Flatten the name/value pairs into one JSON object before mapping it
                HashMap<String, String> messageMap = new HashMap<String, String>();
                for (ApiMessage pm : pms) {
                    messageMap.put(pm.pname, pm.pvalue);
                }
                // Gson reads numeric strings into the int fields, so the pair city="12" gives
                // cityCode 12; a non-numeric value throws and reaches onFailure.
                UserDetailInfo user = gson.fromJson(gson.toJson(messageMap), UserDetailInfo.class);
                // The failure message ends with statusValue when one is present: status_code 1001
                // with status_value "x" yields a message ending in ":x".
                if (user == null || !"0000".equals(user.statusCode)) {
                    throw new RuntimeException(
                            "MelnoLinDetailsUserInfo data is null :" + (user != null
                                    && !TextUtils.isEmpty(user.statusValue) ? user.statusValue : ""));
                }
                onUserDetailLoaded(user);
            }
        } catch (Exception e) {
            onFailure(e, "MelnoLinUserDetailInfoHandler parseError");
        }
    }

    public void onUserDetailLoaded(UserDetailInfo user) {

    }
}
