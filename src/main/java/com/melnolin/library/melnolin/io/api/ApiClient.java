package com.melnolin.library.melnolin.io.api;

import com.melnolin.library.c.a.f;

import java.util.HashMap;

import org.apache.http.Header;

public interface ApiClient {
    void bindOAuth(final HashMap<String, String> params, final f handler);

    void fetchAccessToken(final HashMap<String, String> params, final Header[] headers,
                          final f handler);

    void fetchUserInfo(final HashMap<String, String> params, final Header[] headers,
                       final f handler);

    void postLog(final String version, final String trace, final f handler);

    void registerOAuth(final HashMap<String, String> params, final Header[] headers,
                       final f handler);

    void requestPath(final String version, final String path,
                     final HashMap<String, String> params, final Header[] headers,
                     final f handler);

    void requestPrefixed(final String path, final HashMap<String, String> params,
                         final Header[] headers, final f handler);

    void verifyOAuth(final f handler);
}
