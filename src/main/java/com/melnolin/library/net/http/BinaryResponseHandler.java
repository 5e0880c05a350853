package com.melnolin.library.net.http;

import org.apache.http.Header;
import org.apache.http.client.HttpResponseException;

/**
 * Binary reply callback: hands on the raw bytes with the reply's "Image-id" header (the verify
 * token of the account API), or null when the reply has none.
 */
public class BinaryResponseHandler extends HttpCallback {

    /**
     * Override to receive the raw body. header is null when the reply has no Image-id header.
     */
    public void onSuccess(byte[] data, Header header) {
    }

    @Override
    protected void onResponse(int statusCode, Header[] headers, byte[] body) {
        // As in HttpCallback.onResponse, statuses of 300 and above go to onError with the body as
        // text, and onSuccess is not called.
        if (statusCode >= 300) {
            onError(new HttpResponseException(statusCode, "HTTP " + statusCode), toText(body));
            return;
        }
        Header imageId = null;
        // The header name is matched case-insensitively and the first match wins.
        if (headers != null) {
            for (Header h : headers) {
                if ("Image-id".equalsIgnoreCase(h.getName())) {
                    imageId = h;
                    break;
                }
            }
        }
        onSuccess(body, imageId);
    }
}
