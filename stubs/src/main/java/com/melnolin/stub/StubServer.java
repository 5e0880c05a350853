/*
 * Stands in for the outside web servers the app talks to (the music web API, the account API,
 * the log and IP services, the media and image hosts). A small HTTP server on this machine built on
 * the JDK's com.sun.net.httpserver; the app reaches it through the standard proxy setting
 * (http.proxyHost/http.proxyPort), and it answers by the request's Host and path from the data in
 * stubs/catalog.json and the files in stubs/media/. Unknown hosts and paths get 404.
 */
package com.melnolin.stub;

import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

public class StubServer {
	private static StubServer testServer;

	private final HttpServer server;
	private final Catalog catalog;
	private final File mediaDir;
	private final Map<String, HttpHandler> hosts = new ConcurrentHashMap<String, HttpHandler>();

	private StubServer(int port) throws IOException {
		File dir = findStubDir();
		catalog = Catalog.load(new File(dir, "catalog.json"));
		mediaDir = new File(dir, "media");
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", new HttpHandler() {
			public void handle(HttpExchange ex) throws IOException {
				dispatch(ex);
			}
		});
		server.setExecutor(Executors.newCachedThreadPool(r -> {
			Thread t = new Thread(r, "stub-server");
			t.setDaemon(true);
			return t;
		}));
		WebApiHost web = new WebApiHost(this);
		route("media.api.example", web);
		route("log.api.example", web);
		LibraryApiHost.register(this);
		// other hosts' answers register here, one line each
		SnsApiHost.addTo(hosts);
	}

	/** Starts a server on 127.0.0.1 (port 0 = a free port). */
	public static StubServer start(int port) {
		try {
			StubServer s = new StubServer(port);
			s.server.start();
			return s;
		} catch (IOException e) {
			throw new IllegalStateException("stub server could not start", e);
		}
	}

	/** One server per JVM on a free port; sets the proxy settings so the app's HTTP reaches it. */
	public static synchronized StubServer startForTests() {
		if (testServer == null) {
			testServer = start(0);
		}
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(testServer.getPort()));
		System.clearProperty("http.nonProxyHosts");
		TlsConnectFront.forTests(testServer.getPort());
		return testServer;
	}

	public static void main(String[] args) {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 18080;
		StubServer s = start(port);
		System.out.println("stub server on 127.0.0.1:" + s.getPort()
				+ " (use -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=" + s.getPort() + ")");
	}

	public int getPort() {
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
		synchronized (StubServer.class) {
			if (testServer == this) {
				testServer = null;
			}
		}
	}

	public Catalog getCatalog() {
		return catalog;
	}

	/** Answers for one host (lower case, without port). */
	public void route(String host, HttpHandler handler) {
		hosts.put(host.toLowerCase(Locale.ROOT), handler);
	}

	private void dispatch(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getRawPath();
			if (path.startsWith("/media/") || path.startsWith("/img/")) {
				serveFile(ex, path);
				return;
			}
			HttpHandler h = hosts.get(hostOf(ex));
			if (h == null) {
				notFound(ex);
			} else {
				h.handle(ex);
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
			send(ex, 500, "text/plain", "error".getBytes(StandardCharsets.UTF_8));
		} finally {
			ex.close();
		}
	}

	/** The asked host: from an absolute request URI (proxy form), else the Host header. */
	public static String hostOf(HttpExchange ex) {
		URI uri = ex.getRequestURI();
		String host = uri.getHost();
		if (host == null) {
			host = ex.getRequestHeaders().getFirst("Host");
			if (host == null) {
				return "";
			}
			int colon = host.lastIndexOf(':');
			if (colon > 0 && host.indexOf(']') < colon) {
				host = host.substring(0, colon);
			}
		}
		return host.toLowerCase(Locale.ROOT);
	}

	private void serveFile(HttpExchange ex, String path) throws IOException {
		String name = URLDecoder.decode(path.substring(path.indexOf('/', 1) + 1), "UTF-8");
		File file = new File(mediaDir, name);
		if (name.isEmpty() || name.contains("..") || !file.isFile()) {
			notFound(ex);
			return;
		}
		String type = name.endsWith(".mp3") ? "audio/mpeg"
				: name.endsWith(".png") ? "image/png" : "application/octet-stream";
		byte[] bytes = Files.readAllBytes(file.toPath());
		String range = ex.getRequestHeaders().getFirst("Range");
		if (range != null && range.startsWith("bytes=") && !"HEAD".equals(ex.getRequestMethod())) {
			String[] se = range.substring(6).split("-", -1);
			int from = se[0].isEmpty() ? 0 : Integer.parseInt(se[0].trim());
			int to = se.length > 1 && !se[1].trim().isEmpty()
					? Math.min(Integer.parseInt(se[1].trim()), bytes.length - 1) : bytes.length - 1;
			if (from >= bytes.length || from > to) {
				ex.getResponseHeaders().set("Content-Range", "bytes */" + bytes.length);
				send(ex, 416, type, new byte[0]);
				return;
			}
			byte[] part = new byte[to - from + 1];
			System.arraycopy(bytes, from, part, 0, part.length);
			ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + bytes.length);
			ex.getResponseHeaders().set("Accept-Ranges", "bytes");
			send(ex, 206, type, part);
			return;
		}
		ex.getResponseHeaders().set("Accept-Ranges", "bytes");
		send(ex, 200, type, bytes);
	}

	/** The bytes of a file under stubs/media, or null. */
	public byte[] mediaBytes(String name) throws IOException {
		File file = new File(mediaDir, name);
		return file.isFile() ? Files.readAllBytes(file.toPath()) : null;
	}

	// ---- helpers for the host classes ----

	public static void notFound(HttpExchange ex) throws IOException {
		send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
	}

	public static void sendJson(HttpExchange ex, String json) throws IOException {
		send(ex, 200, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
	}

	public static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		boolean head = "HEAD".equals(ex.getRequestMethod());
		ex.sendResponseHeaders(status, head || body.length == 0 ? -1 : body.length);
		if (!head && body.length > 0) {
			OutputStream os = ex.getResponseBody();
			os.write(body);
			os.flush();
		}
	}

	/** The request body as text (UTF-8). */
	public static String body(HttpExchange ex) throws IOException {
		InputStream in = ex.getRequestBody();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		int n;
		while ((n = in.read(buf)) != -1) {
			out.write(buf, 0, n);
		}
		return new String(out.toByteArray(), StandardCharsets.UTF_8);
	}

	/** k=v&k=v split as sent; values are not decoded (the web client sends them raw). */
	public static Map<String, String> form(String body) {
		Map<String, String> map = new LinkedHashMap<String, String>();
		if (body == null || body.isEmpty()) {
			return map;
		}
		for (String pair : body.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				map.put(pair.substring(0, eq), pair.substring(eq + 1));
			} else if (!pair.isEmpty()) {
				map.put(pair, "");
			}
		}
		return map;
	}

	/** Query parameters of the request URI, decoded. */
	public static Map<String, String> query(HttpExchange ex) {
		Map<String, String> map = new LinkedHashMap<String, String>();
		String q = ex.getRequestURI().getRawQuery();
		if (q == null) {
			return map;
		}
		for (Map.Entry<String, String> e : form(q).entrySet()) {
			map.put(decode(e.getKey()), decode(e.getValue()));
		}
		return map;
	}

	public static String decode(String s) {
		try {
			return URLDecoder.decode(s, "UTF-8");
		} catch (Exception e) {
			return s;
		}
	}

	/** A request header, name matched in any case. */
	public static String header(HttpExchange ex, String name) {
		Headers h = ex.getRequestHeaders();
		for (Map.Entry<String, java.util.List<String>> e : h.entrySet()) {
			if (e.getKey().equalsIgnoreCase(name) && !e.getValue().isEmpty()) {
				return e.getValue().get(0);
			}
		}
		return null;
	}

	private static File findStubDir() {
		String prop = System.getProperty("stub.dir");
		if (prop != null) {
			return new File(prop);
		}
		File dir = new File(System.getProperty("user.dir")).getAbsoluteFile();
		while (dir != null) {
			File f = new File(dir, "stubs/catalog.json");
			if (f.isFile()) {
				return f.getParentFile();
			}
			dir = dir.getParentFile();
		}
		return new File("stubs");
	}
}
