/*
 * Accepts a reply only when ApiResponse finds the success retcode, then passes the raw JSON to the
 * one-argument onSuccess that subclasses override. Any exception on the way, including one thrown
 * from that override, is caught and reported through onFailure.
 */
package com.melnolin.library.melnolin.io;

import com.melnolin.library.net.http.ResponseHandler;
import com.melnolin.library.melnolin.io.model.ApiResponse;

import org.json.JSONObject;

public class ApiResponseHandler extends ResponseHandler {

    @Override
    public final void onSuccess(int statusCode, JSONObject response) {

        try {
            ApiResponse ap =
                    GsonHelper.getInstance()
                            .getGson()
                            .fromJson(response.toString(), ApiResponse.class);
            if (ap.isSuccess()) {
                onSuccess(response);
            } else {
                throw new RuntimeException("MelnoLin Api Server error");
            }
        } catch (Exception e) {
            onFailure(e, "MelnoLinApiResponseHandler ParseJson error");
        }
    }

}
