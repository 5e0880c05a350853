/*
 * Parses a user-info response into SinaUserInfo with the shared Gson instance. It hands the result
 * to onUserInfo, or hands parse errors and a null result to onFailure. Unlike the other handlers,
 * onSuccess is not final here.
 */
package com.melnolin.library.weibo.oauth.sina;

import com.melnolin.library.net.http.ResponseHandler;
import com.melnolin.library.melnolin.io.GsonHelper;
import com.melnolin.library.weibo.oauth.sina.model.SinaUserInfo;

import org.json.JSONObject;

/**
 * 获取用户信息
 */
public class SinaUserInfoHandler extends ResponseHandler {

	@Override
	public void onStart() {}

	@Override
	public void onSuccess(int statusCode, JSONObject responseJson) {
		try {
			// The JSONObject is serialized to a string so Gson can map it onto SinaUserInfo.
			SinaUserInfo  userinfo = GsonHelper.getInstance().getGson()
					.fromJson(responseJson.toString(), SinaUserInfo.class);
			if (userinfo != null) {
				onUserInfo(userinfo);
			} else {
				// Throwing here sends a null result through the same onFailure path as a malformed
				// response.
				throw new RuntimeException("SinaUserInfo data is null");
			}
		} catch (Exception e) {
			onFailure(e, "SinaUserinfoHandler parse error");
		}
	}

	public void onUserInfo(SinaUserInfo info) {}

	@Override
	public void onFailure(Throwable error, String content) {}

	@Override
	public void onFinish() {}

}
