/*
 * Parses a Qzone user-info response into QzoneUserInfo with the shared Gson instance. A result
 * goes to onUserInfo. Parse errors and a null result go to onFailure. onSuccess is final, so
 * subclasses override only the callbacks.
 */
package com.melnolin.library.weibo.qzone.api;

import com.melnolin.library.net.http.ResponseHandler;
import com.melnolin.library.melnolin.io.GsonHelper;
import com.melnolin.library.weibo.qzone.api.model.QzoneUserInfo;

import org.json.JSONObject;

/**
 * 获取用户信息
 */
public class QzoneUserInfoHandler extends ResponseHandler {

	@Override
	public void onStart() {}

	@Override
	public final void onSuccess(int statusCode, JSONObject responseJson) {
		try {
			// The JSONObject is converted to a string so that Gson can bind it to the model.
			QzoneUserInfo  userInfo = GsonHelper.getInstance().getGson().fromJson(responseJson.toString(), QzoneUserInfo.class);
			if (userInfo != null) {
				onUserInfo(userInfo);
			} else {
				// A null result is thrown so that it ends up in onFailure as well.
				throw new RuntimeException("QzoneUserInfo data is null");
			}
		} catch (Exception e) {
			onFailure(e, "QzoneUserinfoHandler pargeJson error");
		}
	}

	public void onUserInfo(QzoneUserInfo info) {}

	@Override
	public void onFailure(Throwable error, String content) {}

	@Override
	public void onFinish() {}

}
