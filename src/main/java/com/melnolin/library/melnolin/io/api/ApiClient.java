/*
 * Declares the network calls the request layer depends on: account binding, token, registration
 * and verification calls, user info, log posting, and two generic request forms. Each call reports
 * its outcome only through the HttpCallback it is given. MusicApiClient below is the
 * implementation that RequestManager creates.
 */
package com.melnolin.library.melnolin.io.api;

import com.melnolin.library.net.http.HttpCallback;

import java.util.HashMap;

import org.apache.http.Header;

public interface ApiClient {
    void bindOAuth(final HashMap<String, String> params, final HttpCallback handler);

    void fetchAccessToken(final HashMap<String, String> params, final Header[] headers,
                          final HttpCallback handler);

    void fetchUserInfo(final HashMap<String, String> params, final Header[] headers,
                       final HttpCallback handler);

    void postLog(final String version, final String trace, final HttpCallback handler);

    void registerOAuth(final HashMap<String, String> params, final Header[] headers,
                       final HttpCallback handler);

    /**
     * Generic request keyed by a version prefix and a path; MusicApiClient simply concatenates the
     * two into one string.
     */
    void requestPath(final String version, final String path,
                     final HashMap<String, String> params, final Header[] headers,
                     final HttpCallback handler);

    void requestPrefixed(final String path, final HashMap<String, String> params,
                         final Header[] headers, final HttpCallback handler);

    void verifyOAuth(final HttpCallback handler);
}
