/*
 * URL and network helpers. parseUrl and decodeUrl turn query and fragment text into a Bundle of
 * decoded strings, with parseUrl using decodeUrl for both parts and merging them. encodeUrl builds
 * an encoded query string from OauthParams. isWifiConnected checks the type of the active network.
 */
package com.melnolin.library.weibo.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;

import com.melnolin.library.weibo.oauth.OauthParams;

import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;

public class UrlUtil {
    private static byte[] decodeTable = new byte[256];
    private static char[] alphabet = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".toCharArray();

    /**
     * @param url The URL to parse.
     * @return A Bundle with the URL's parameters.
     */
    public static Bundle parseUrl(String url) {
        try {
            URL parsed = new URL(url);
            Bundle params = decodeUrl(parsed.getQuery());
            // putAll overwrites, so a fragment key wins over the same query key: query a=1 with
            // fragment a=2&b=3 yields a=2 and b=3.
            params.putAll(decodeUrl(parsed.getRef()));
            return params;
        } catch (MalformedURLException e) {
            // A URL that cannot be parsed yields an empty bundle instead of an exception.
            return new Bundle();
        }
    }

    /**
     * 返回QueryString
     */
    public static String encodeUrl(OauthParams parameters) {
        if (parameters == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        boolean first = true;
        // A separator goes before every written entry after the first.
        for (int index = 0; index < parameters.size(); ++index) {
            String key = parameters.getKey(index);
            String value = parameters.getValueByKey(key);
            // Null values are logged and left out.
            if (value == null) {
                Log.i("encodeUrl", "key:" + key + " 's value is null");
            } else {
                if (first) {
                    first = false;
                } else {
                    sb.append("&");
                }
                sb.append(URLEncoder.encode(parameters.getKey(index) )+ "="
                        + URLEncoder.encode(parameters.getValue(index)));
            }
        }
        // With pairs a=1, b=null and c=2 the result is a=1&c=2.
        return sb.toString();
    }

    public static boolean isWifiConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // With no active network, info is null and the result is false.
        return (info != null) && (info.getType() == ConnectivityManager.TYPE_WIFI);
    }

    /**
     * Parse a URL query and fragment parameters into a key-value bundle.
     */
    public static Bundle decodeUrl(String query) {
        Bundle params = new Bundle();
        // A null query, as from a URL that has no query or fragment, gives an empty bundle.
        if (query != null) {
            String pairs[] = query.split("&");
            for (String parameter : pairs) {
                // split drops trailing empty parts, so "a=" has one part and is skipped, and
                // "a=b=c" keeps only b as the value.
                String keyValue[] = parameter.split("=");
                // parts without a value are skipped
                if (keyValue.length > 1) {
                    // A repeated key keeps the last value read.
                    params.putString(URLDecoder.decode(keyValue[0]), URLDecoder.decode(keyValue[1]));
                }
            }
        }
        return params;
    }

}
