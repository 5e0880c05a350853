/*
 * Blocking GET on a pooled HttpClient, for code that already runs off the main thread. The same
 * factory builds the 20-connection client that HttpApiClient shares. Each instance lazily gets its
 * own two-connection client, and subclasses decide in handleError what get returns after a
 * failure.
 */
package com.melnolin.library.net.http;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.HttpResponseException;
import org.apache.http.client.config.RequestConfig;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.config.RegistryBuilder;
import org.apache.http.conn.socket.ConnectionSocketFactory;
import org.apache.http.conn.socket.PlainConnectionSocketFactory;
import org.apache.http.impl.conn.PoolingHttpClientConnectionManager;
import org.apache.http.impl.client.HttpClientBuilder;
import org.apache.http.util.EntityUtils;

/**
 * Blocking HTTP for worker threads. get returns the body text, or what handleError returns when
 * the request fails.
 */
public abstract class HttpRequestHandler {

    private HttpClient httpClient;

    static HttpClient newHttpClient(int maxConnections) {
        // Connecting times out after 15 s, and reading times out after 30 s without data.
        RequestConfig config = RequestConfig.custom()
                .setConnectTimeout(15000).setSocketTimeout(30000).build();
        // System properties carry the proxy settings (http.proxyHost/http.proxyPort).
        PoolingHttpClientConnectionManager connections = new PoolingHttpClientConnectionManager(
                RegistryBuilder.<ConnectionSocketFactory>create()
                        .register("http", PlainConnectionSocketFactory.getSocketFactory())
                        .register("https", new TlsSocketFactory()).build());
        connections.setMaxTotal(maxConnections);
        // The per-route limit equals the total, so requests to one host may use every connection.
        connections.setDefaultMaxPerRoute(maxConnections);
        return HttpClientBuilder.create().useSystemProperties().setConnectionManager(connections)
                .setDefaultRequestConfig(config).build();
    }

    public HttpClient getHttpClient() {
        if (httpClient == null) {
            httpClient = newHttpClient(2);
        }
        return httpClient;
    }

    public String get(String url) {
        HttpGet request = new HttpGet(url);
        try {
            HttpResponse response = getHttpClient().execute(request);
            int status = response.getStatusLine().getStatusCode();
            // The body is read before the status check, so the entity is consumed even for an
            // error status; the error body is then dropped.
            String body = response.getEntity() == null ? "" : EntityUtils.toString(response.getEntity(), "UTF-8");
            if (status >= 300) {
                throw new HttpResponseException(status, "HTTP " + status);
            }
            return body;
        } catch (Exception e) {
            request.abort();
            // Transport errors and statuses of 300 and above, thrown just above, both reach
            // handleError with the url.
            return handleError(e, url);
        }
    }

    public abstract String handleError(Throwable error, String url);
}
