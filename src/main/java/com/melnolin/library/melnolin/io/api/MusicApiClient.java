/*
 * Maps each ApiClient call onto the inherited HttpApiClient get and post helpers and picks a host
 * for each call. Account calls go to the account host, log uploads to the stats host, and prefixed
 * requests to baseUrl. The token and registration calls carry fixed query strings in the path
 * itself, so callers supply only body params and headers.
 */
package com.melnolin.library.melnolin.io.api;

import com.melnolin.library.net.http.HttpCallback;
import com.melnolin.library.net.http.HttpApiClient;

import java.util.HashMap;

import org.apache.http.Header;

public class MusicApiClient extends HttpApiClient implements ApiClient {
    /**
     * baseUrl is the inherited field that requestPrefixed reads, so it has to be set here before
     * any prefixed request is made.
     */
    public MusicApiClient() {
        baseUrl = "http://media.service.example";
    }

    @Override
    public void bindOAuth(final HashMap<String, String> params, final HttpCallback handler) {
        post("http://account.service.example", "/1003/oauth2/bind", params, handler);
    }

    @Override
    public void fetchAccessToken(final HashMap<String, String> params, final Header[] headers, final HttpCallback handler) {
        post("http://account.service.example",
                "/1003/oauth2/access_token?client_id=YOUR_CLIENT_ID&redirect_uri=http%3A%2F%2Fmedia.service.example%2Foauthcallback%2Fcallback.php&grant_type=password",
                params, headers, handler, false);
    }

    @Override
    public void fetchUserInfo(final HashMap<String, String> params, final Header[] headers, final HttpCallback handler) {
        get("http://account.service.example", "/1002/user/info", params, headers, handler);
    }

    @Override
    public void postLog(final String version,final String trace, final HttpCallback handler) {
        // The path is the log version followed by the log text, for example "/1001" plus the
        // concatenated segments of a LogInfo; no body params are sent.
        post("http://stats.service.example", version + trace, null, handler);
    }

    @Override
    public void registerOAuth(final HashMap<String, String> params, final Header[] headers, final HttpCallback handler) {
        post("http://account.service.example",
                "/1003/oauth2/regist?client_id=YOUR_CLIENT_ID&redirect_uri=http%3A%2F%2Fmedia.service.example%2Foauthcallback%2Fcallback.php",
                params, headers, handler, false);
    }

    /**
     * Issues a GET whose single URL argument is version + path, for example "/1002" +
     * "/finfo/122/00"; no host is passed explicitly.
     */
    @Override
    public void requestPath(final String version, final String path,
                            final HashMap<String, String> params, final Header[] headers,
                            final HttpCallback handler) {
        get(version + path, params, headers, handler);
    }

    @Override
    public void requestPrefixed(final String path,
                                final HashMap<String, String> params, final Header[] headers,
                                final HttpCallback handler) {
        // This is a POST despite the generic name: a path of "/did" becomes "/1002/did" on
        // baseUrl.
        post(baseUrl, "/1002" + path, params, headers, handler, false);
    }

    @Override
    public void verifyOAuth(final HttpCallback handler) {
        post("http://account.service.example", "/1003/oauth2/verify", null, handler);
    }


}
