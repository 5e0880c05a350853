package com.melnolin.library.net.http;

/**
 * Plain-text reply callback. Subclasses that extract a value from the text hand it on with
 * onResult, which delivers it to onSuccess(String).
 */
public class TextResponseHandler extends HttpCallback {

    /**
     * Only the extracted value is passed on; the status code is not.
     */
    public void onResult(String result) {
        onSuccess(result);
    }
}
