package com.melnolin.library.net.http;

import org.json.JSONObject;

/**
 * JSON reply callback: the body is parsed as a JSONObject; a body that does not parse, and any
 * exception of onSuccess(JSONObject), goes to onFailure.
 */
public class ResponseHandler extends HttpCallback {

    @Override
    public void onSuccess(int statusCode, String content) {
        JSONObject response;
        try {
            // A body that is not a single JSON object, such as an array or plain text, goes to
            // onFailure instead.
            response = new JSONObject(content);
        } catch (Exception e) {
            onFailure(e, content);
            return;
        }
        onSuccess(statusCode, response);
    }

    public void onSuccess(int statusCode, JSONObject response) {
        try {
            onSuccess(response);
        } catch (Exception e) {
            // The content passed on is the parsed object serialized again, which can differ in
            // spacing and key order from the reply text.
            onFailure(e, response.toString());
        }
    }

    /**
     * Override to handle the reply. Anything thrown here reaches onFailure.
     */
    public void onSuccess(JSONObject response) throws Exception {
    }
}
