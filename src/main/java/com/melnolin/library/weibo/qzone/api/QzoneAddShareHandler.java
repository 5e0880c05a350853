package com.melnolin.library.weibo.qzone.api;

import com.google.gson.stream.JsonReader;
import com.melnolin.library.net.http.ResponseHandler;

import java.io.IOException;
import java.io.StringReader;

import org.json.JSONObject;

/**
 * 分享回调
 */
public class QzoneAddShareHandler  extends ResponseHandler {

	@Override
	public void onStart() {}

	/**
	 * Returns true only when the response has a top-level "msg" equal to "ok", read
	 * case-insensitively on the key but exactly on the value.
	 */
	@Override
	public final void onSuccess(int statusCode, JSONObject result) {
		JsonReader jsonreader = null;
		boolean bResult = false;
        try {
        	jsonreader = new JsonReader(new StringReader(result.toString()));
			jsonreader.beginObject();
    		while (jsonreader.hasNext()) {
    			String sKey = jsonreader.nextName();
    			if (sKey.equalsIgnoreCase("msg")) {
    				String text = jsonreader.nextString();
    				bResult = text != null && text.equals("ok");
    			} else {
    				// Values under other keys are skipped whole, so nested objects don't break the
    				// key loop.
    				jsonreader.skipValue();
    			}
    		}
        } catch (Exception e) {
        	onFailure(e, "QzoneAddShareHandler onSuccess　error");
        } finally {
        	// If the reader was never created, this endObject() call throws; only IOException is caught
        	// here.
        	try {
				jsonreader.endObject();
			} catch (IOException e) {
				onFailure(e, "QzoneAddShareHandler onSuccess　error");
			}
        }
        // reported even after a parse error, with whatever was read so far
        onShareResult(bResult);
	}

	public void onShareResult(boolean bResult) {}

	@Override
	public void onFailure(Throwable error, String content) {}

	@Override
	public void onFinish() {}

}
