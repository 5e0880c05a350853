package com.melnolin.library.net.http;

import java.io.UnsupportedEncodingException;

import org.apache.http.Header;
import org.apache.http.client.HttpResponseException;

/**
 * Reply callback of {@link HttpApiClient}. The client calls onStart on the caller's thread, then
 * (on the main thread) one of onSuccess/onError, then onFinish.
 * Transport failures and HTTP statuses of 300 and above go to onError, whose default hands on to
 * onFailure. An exception thrown by a callback is caught by the client and given to onFailure.
 */
public class HttpCallback {

    public void onStart() {
    }

    public void onFinish() {
    }

    public void onSuccess(String content) {
    }

    /**
     * Forwards to onSuccess(String), so a subclass can override whichever form it needs.
     */
    public void onSuccess(int statusCode, String content) {
        onSuccess(content);
    }

    public void onFailure(Throwable error, String content) {
    }

    /**
     * The default treats errors the same as failures. Override it to tell HTTP and transport
     * errors apart from failures inside callbacks.
     */
    public void onError(Throwable error, String content) {
        onFailure(error, content);
    }

    /**
     * Called by the client on the main thread with the raw reply; subclasses that need the bytes
     * or the headers override it.
     */
    protected void onResponse(int statusCode, Header[] headers, byte[] body) {
        // The body is decoded before the status is checked, so error replies also pass their text
        // on.
        String content = toText(body);
        if (statusCode >= 300) {
            onError(new HttpResponseException(statusCode, "HTTP " + statusCode), content);
        } else {
            onSuccess(statusCode, content);
        }
    }

    /**
     * A null body stays null. Every Java platform must support UTF-8, so the fallback to the
     * default charset is not reached in practice.
     */
    static String toText(byte[] body) {
        if (body == null) {
            return null;
        }
        try {
            return new String(body, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return new String(body);
        }
    }
}
