package com.melnolin.library.melnolin.io.api;

import com.melnolin.library.c.a.f;
import com.melnolin.library.c.a.h;

import java.util.HashMap;

import org.apache.http.Header;

public class MusicApiClient extends h implements ApiClient {
    public MusicApiClient() {
        a = "http://media.service.example";
    }

    @Override
    public void bindOAuth(final HashMap<String, String> params, final f handler) {
        a("http://account.service.example", "/1003/oauth2/bind", params, handler);
    }

    @Override
    public void fetchAccessToken(final HashMap<String, String> params, final Header[] headers, final f handler) {
        a("http://account.service.example",
                "/1003/oauth2/access_token?client_id=YOUR_CLIENT_ID&redirect_uri=http%3A%2F%2Fmedia.service.example%2Foauthcallback%2Fcallback.php&grant_type=password",
                params, headers, handler, false);
    }

    @Override
    public void fetchUserInfo(final HashMap<String, String> params, final Header[] headers, final f handler) {
        b("http://account.service.example", "/1002/user/info", params, headers, handler);
    }

    @Override
    public void postLog(final String version,final String trace, final f handler) {
        a("http://stats.service.example", version + trace, null, handler);
    }

    @Override
    public void registerOAuth(final HashMap<String, String> params, final Header[] headers, final f handler) {
        a("http://account.service.example",
                "/1003/oauth2/regist?client_id=YOUR_CLIENT_ID&redirect_uri=http%3A%2F%2Fmedia.service.example%2Foauthcallback%2Fcallback.php",
                params, headers, handler, false);
    }

    @Override
    public void requestPath(final String version, final String path,
                            final HashMap<String, String> params, final Header[] headers,
                            final f handler) {
        b(version + path, params, headers, handler);
    }

    @Override
    public void requestPrefixed(final String path,
                                final HashMap<String, String> params, final Header[] headers,
                                final f handler) {
        a("/1002" + path, params, handler);
    }

    @Override
    public void verifyOAuth(final f handler) {
        a("http://account.service.example", "/1003/oauth2/verify", null, handler);
    }


}
