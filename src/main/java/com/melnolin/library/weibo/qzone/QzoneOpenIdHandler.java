/*
 * Parses a Qzone open-id response and reports the open id through onResult when the response's
 * client_id matches the expected app id, or through onError otherwise.
 */
package com.melnolin.library.weibo.qzone;

import android.text.TextUtils;

import com.google.gson.stream.JsonReader;
import com.melnolin.library.net.http.TextResponseHandler;

import java.io.StringReader;

// Takes the JSON object out of the response and reads client_id and openid from it.
public class QzoneOpenIdHandler extends TextResponseHandler {
	@Override
	public void onSuccess(int statusCode, String content) {
		String openId = null;
		String appid = null;
		try {
			if (content.indexOf("{\"client_id\"") != -1) {
				// Cuts from the first { to the last } inclusive, so a wrapped reply like callback(
				// {"client_id":"a","openid":"b"} ); becomes the bare JSON object.
				String data = content.substring(content.indexOf("{"), content.lastIndexOf("}") + 1);
				if (!TextUtils.isEmpty(data)) {
					JsonReader jsonReader = new JsonReader(new StringReader(data));
					jsonReader.beginObject();
					while (jsonReader.hasNext()) {
						String name = jsonReader.nextName();
						// Keys are matched ignoring case.
						if (name.equalsIgnoreCase("openid")) {
							openId = jsonReader.nextString();
						} else if (name.equalsIgnoreCase("client_id")) {
							appid = jsonReader.nextString();
						}
					}
				}
			}
		} catch (Exception e) {
			this.onError(e, "QzoneOpenIdHandler onSuccess parseError");
		}
		// A non-empty openid is accepted only when client_id equals the fixed app id string.
		if (!TextUtils.isEmpty(openId) && !TextUtils.isEmpty(appid) && appid.equals("YOUR_QZONE_APP_ID")) {
			this.onResult(openId);
		} else {
			this.onError(new RuntimeException("QzoneOpenIdHandler parse openId error"),
					"QzoneOpenIdHandler parse openId error");
		}
	}

}
