/*
 * Builds GET and POST requests from a host, a path and a string map, then runs them off the
 * calling thread. Every get and post overload ends in send, which adds the extra headers and calls
 * onStart. send then queues the request on a static four-thread pool that all instances share, and
 * the worker executes it on one lazily built client that is also shared. deliver posts the status,
 * headers, body or failure to the main looper. Overloads without a host use the instance's
 * baseUrl.
 */
package com.melnolin.library.net.http;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

/**
 * Asynchronous REST client. The URL is (host or {@link #baseUrl}) + path; GET sends the params in
 * the query string, POST as a form body. Requests run on a worker pool; the reply is delivered to
 * the callback on the main thread.
 */
public class HttpApiClient {

    /**
     * Daemon threads never keep the JVM from exiting, and with four workers at most four requests
     * run at once.
     */
    private static final ExecutorService workers = Executors.newFixedThreadPool(4, new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "HttpApiClient");
            t.setDaemon(true);
            return t;
        }
    });

    private static HttpClient httpClient;

    protected String baseUrl;

    /**
     * Synchronized lazy creation, so concurrent workers build only one client, whose pool allows
     * 20 connections.
     */
    static synchronized HttpClient sharedClient() {
        if (httpClient == null) {
            httpClient = HttpRequestHandler.newHttpClient(20);
        }
        return httpClient;
    }

    public void get(String path, HashMap<String, String> params, HttpCallback callback) {
        get(baseUrl, path, params, null, callback);
    }

    public void get(String path, HashMap<String, String> params, HttpCallback callback, boolean flag) {
        get(baseUrl, path, params, null, callback);
    }

    public void get(String path, HashMap<String, String> params, Header[] headers, HttpCallback callback) {
        get(baseUrl, path, params, headers, callback);
    }

    public void get(String host, String path, HashMap<String, String> params, Header[] headers,
                    HttpCallback callback) {
        String url = host + path;
        if (params != null && !params.isEmpty()) {
            url += (url.indexOf('?') < 0 ? "?" : "&") + URLEncodedUtils.format(toPairs(params), "UTF-8");
        }
        send(new HttpGet(url), headers, callback);
    }

    public void post(String path, HashMap<String, String> params, HttpCallback callback) {
        post(baseUrl, path, params, null, callback, false);
    }

    public void post(String path, HashMap<String, String> params, HttpCallback callback, boolean flag) {
        post(baseUrl, path, params, null, callback, flag);
    }

    public void post(String host, String path, HashMap<String, String> params, HttpCallback callback) {
        post(host, path, params, null, callback, false);
    }

    public void post(String host, String path, HashMap<String, String> params, Header[] headers,
                     HttpCallback callback, boolean flag) {
        HttpPost request = new HttpPost(host + path);
        // A null map sends no body. An encoding error is rethrown unchecked on the caller's
        // thread, before onStart.
        if (params != null) {
            try {
                request.setEntity(new UrlEncodedFormEntity(toPairs(params), "UTF-8"));
            } catch (Exception e) {
                throw new IllegalArgumentException(e);
            }
        }
        send(request, headers, callback);
    }

    private static List<NameValuePair> toPairs(Map<String, String> params) {
        List<NameValuePair> pairs = new ArrayList<NameValuePair>();
        for (Map.Entry<String, String> e : params.entrySet()) {
            pairs.add(new BasicNameValuePair(e.getKey(), e.getValue()));
        }
        return pairs;
    }

    private void send(final HttpRequestBase request, Header[] headers, final HttpCallback callback) {
        if (headers != null) {
            for (Header h : headers) {
                // A missing optional header is passed as null.
                if (h != null) {
                    request.addHeader(h);
                }
            }
        }
        callback.onStart();
        // A new Handler on the main looper for each request, so delivery reaches the main thread
        // whichever thread called send.
        final Handler main = new Handler(Looper.getMainLooper());
        workers.execute(new Runnable() {
            @Override
            public void run() {
                int status = 0;
                Header[] replyHeaders = null;
                byte[] body = null;
                Throwable failure = null;
                try {
                    HttpResponse response = sharedClient().execute(request);
                    status = response.getStatusLine().getStatusCode();
                    replyHeaders = response.getAllHeaders();
                    // The whole entity is read into bytes here on the worker, so the main thread
                    // never touches the connection. A reply without an entity gives an empty
                    // array, not null.
                    body = response.getEntity() == null ? new byte[0] : EntityUtils.toByteArray(response.getEntity());
                } catch (Throwable e) {
                    failure = e;
                    // Any throwable at any step, including one while reading the body, becomes the
                    // failure, and aborting frees the request's connection.
                    request.abort();
                }
                deliver(main, callback, status, replyHeaders, body, failure);
            }
        });
    }

    private static void deliver(Handler main, final HttpCallback callback, final int status,
                                final Header[] headers, final byte[] body, final Throwable failure) {
        main.post(new Runnable() {
            @Override
            public void run() {
                // Only one of onError or onResponse runs. If it throws, even from an onSuccess
                // reached through onResponse, onFailure gets the exception and the body text,
                // which is null after a transport failure; onFinish runs in every case.
                try {
                    if (failure != null) {
                        callback.onError(failure, null);
                    } else {
                        callback.onResponse(status, headers, body);
                    }
                } catch (Throwable e) {
                    callback.onFailure(e, HttpCallback.toText(body));
                } finally {
                    callback.onFinish();
                }
            }
        });
    }
}
