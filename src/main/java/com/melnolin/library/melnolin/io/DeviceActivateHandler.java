/*
 * Takes the string under key "190" from a reply and passes it to onSuccess(String), which
 * subclasses override to receive it. The default override only logs the value.
 */
package com.melnolin.library.melnolin.io;

import android.text.TextUtils;
import android.util.Log;

import com.melnolin.library.net.http.ResponseHandler;

import org.json.JSONObject;

public class DeviceActivateHandler extends ResponseHandler {

    @Override
    public final void onSuccess(int statusCode, JSONObject response) {
        try {
            // optString never returns null, so a missing key fails the isEmpty check below and is
            // reported through onFailure.
            String did = response.optString("190");
            if (TextUtils.isEmpty(did)) {
                throw new RuntimeException("MelnoLin did dada is null");
            }
            onSuccess(did);
        } catch (Exception e) {
            onFailure(e, "MelnoLinDeviceActivateHandler api server error");
        }
    }

    @Override
    public void onSuccess(String did) {
        Log.v("MelnoLinDeviceActivateHandler", "did:" + did);
    }
}
