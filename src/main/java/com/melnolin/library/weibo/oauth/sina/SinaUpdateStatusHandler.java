/*
 * Parses a status-update response into SinaStatus with the shared Gson instance. A successful
 * result is passed to onStatusUpdated. Parse errors and a null result both go to onFailure.
 * onSuccess is final, so subclasses react only through onStatusUpdated and onFailure.
 */
package com.melnolin.library.weibo.oauth.sina;

import com.melnolin.library.net.http.ResponseHandler;
import com.melnolin.library.melnolin.io.GsonHelper;
import com.melnolin.library.weibo.oauth.sina.model.SinaStatus;

import org.json.JSONObject;

/**
 * 更新微博返回的Response
 */
public class SinaUpdateStatusHandler extends ResponseHandler {

	@Override
	public void onStart() {}

	@Override
	public final void onSuccess(int statusCode, JSONObject responseJson) {
		try {
			// The JSONObject is turned back into a string so that Gson can map it.
			SinaStatus status = GsonHelper.getInstance().getGson()
					.fromJson(responseJson.toString(),	SinaStatus.class);
			if (status != null) {
				onStatusUpdated(status);
			} else {
				// The null case is thrown so that it reaches the same catch block as a parse
				// error.
				throw new RuntimeException("SinaStatus data is null");
			}
		} catch (Exception e) {
			// The catch passes the caught exception and a fixed description to onFailure, which
			// does nothing unless overridden.
			onFailure(e, "SinaUpdateStatusHandler onSuccess parseJson error");
		}
	}

	public void onStatusUpdated(SinaStatus status) {}

	@Override
	public void onFailure(Throwable error, String content) {}

	@Override
	public void onFinish() {}

}
