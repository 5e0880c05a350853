/*
 * Stands in for the HTTPS side of the outside sign-in APIs (graph.qq.com, open.t.qq.com,
 * api.weibo.com): an HTTPS proxy front on this machine. It takes the CONNECT of the app's HTTP
 * client for one of those hosts, ends TLS with the key store stubs/sns-tls.p12 (a certificate
 * naming the hosts, made once with keytool; its own certificate is also a trusted entry, so the
 * same file serves as javax.net.ssl.trustStore) and hands the plain request on to the replacement
 * server, which answers by the Host header.
 */
package com.melnolin.stub;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;

public class TlsConnectFront {
	/** The hosts the certificate names and this front accepts. */
	public static final List<String> HOSTS = Arrays.asList("graph.qq.com", "open.t.qq.com", "api.weibo.com");
	static final String STORE_PASSWORD = "stubtls";

	private final ServerSocket listener;
	private final int backendPort;
	private final SSLContext ssl;
	private final File store;

	private TlsConnectFront(int backendPort) throws Exception {
		this.backendPort = backendPort;
		store = keyStoreFile();
		KeyStore ks = KeyStore.getInstance("PKCS12");
		InputStream in = new FileInputStream(store);
		try {
			ks.load(in, STORE_PASSWORD.toCharArray());
		} finally {
			in.close();
		}
		KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		kmf.init(ks, STORE_PASSWORD.toCharArray());
		ssl = SSLContext.getInstance("TLS");
		ssl.init(kmf.getKeyManagers(), null, null);
		listener = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
		Thread t = new Thread(new Runnable() {
			public void run() {
				acceptLoop();
			}
		}, "tls-front");
		t.setDaemon(true);
		t.start();
	}

	/** Starts a front on a free port that hands requests on to the server on backendPort. */
	public static TlsConnectFront start(int backendPort) {
		try {
			return new TlsConnectFront(backendPort);
		} catch (Exception e) {
			throw new IllegalStateException("TLS front could not start", e);
		}
	}

	private static TlsConnectFront testFront;

	/**
	 * One front per JVM for the tests' server (started again if the server changed); points the
	 * https proxy and trust store settings at it on every call.
	 */
	public static synchronized TlsConnectFront forTests(int backendPort) {
		if (testFront == null || testFront.backendPort != backendPort || testFront.listener.isClosed()) {
			if (testFront != null) {
				testFront.stop();
			}
			testFront = start(backendPort);
		}
		testFront.useForHttps();
		return testFront;
	}

	public int getPort() {
		return listener.getLocalPort();
	}

	public void stop() {
		try {
			listener.close();
		} catch (IOException e) {
			// already closed
		}
	}

	/** Sets https.proxyHost/https.proxyPort and javax.net.ssl.trustStore for this JVM. */
	public void useForHttps() {
		System.setProperty("https.proxyHost", "127.0.0.1");
		System.setProperty("https.proxyPort", String.valueOf(getPort()));
		System.setProperty("javax.net.ssl.trustStore", store.getAbsolutePath());
		System.setProperty("javax.net.ssl.trustStorePassword", STORE_PASSWORD);
		System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
	}

	static File keyStoreFile() {
		File dir = new File(System.getProperty("user.dir"));
		for (int i = 0; i < 3 && dir != null; i++, dir = dir.getParentFile()) {
			File f = new File(dir, "stubs/sns-tls.p12");
			if (f.isFile()) {
				return f;
			}
		}
		throw new IllegalStateException("stubs/sns-tls.p12 not found from " + System.getProperty("user.dir"));
	}

	private void acceptLoop() {
		while (!listener.isClosed()) {
			final Socket client;
			try {
				client = listener.accept();
			} catch (IOException e) {
				return;
			}
			Thread t = new Thread(new Runnable() {
				public void run() {
					serve(client);
				}
			}, "tls-front-conn");
			t.setDaemon(true);
			t.start();
		}
	}

	private void serve(Socket client) {
		Socket backend = null;
		try {
			String head = readHead(client.getInputStream());
			String[] line = head == null ? new String[0] : head.split("\r\n", 2)[0].split(" ");
			String host = null;
			int port = 443;
			if (line.length == 3 && "CONNECT".equals(line[0])) {
				int colon = line[1].lastIndexOf(':');
				host = (colon > 0 ? line[1].substring(0, colon) : line[1]).toLowerCase(Locale.ROOT);
				port = colon > 0 ? Integer.parseInt(line[1].substring(colon + 1)) : 443;
			}
			OutputStream out = client.getOutputStream();
			if (host == null || !HOSTS.contains(host)) {
				out.write("HTTP/1.1 403 Forbidden\r\nContent-Length: 0\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
				out.flush();
				return;
			}
			out.write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
			out.flush();
			SSLSocket tls = (SSLSocket) ssl.getSocketFactory().createSocket(client, host, port, true);
			tls.setUseClientMode(false);
			tls.startHandshake();
			backend = new Socket(InetAddress.getLoopbackAddress(), backendPort);
			final Socket from = tls;
			final Socket to = backend;
			Thread up = new Thread(new Runnable() {
				public void run() {
					pump(from, to);
				}
			}, "tls-front-up");
			up.setDaemon(true);
			up.start();
			pump(backend, tls);
		} catch (Exception e) {
			// the client went away or the handshake failed: the connection ends
		} finally {
			close(backend);
			close(client);
		}
	}

	/** Copies until end of stream, then closes the other side. */
	private static void pump(Socket from, Socket to) {
		byte[] buf = new byte[8192];
		try {
			InputStream in = from.getInputStream();
			OutputStream out = to.getOutputStream();
			int n;
			while ((n = in.read(buf)) > 0) {
				out.write(buf, 0, n);
				out.flush();
			}
		} catch (IOException e) {
			// one side closed
		} finally {
			close(to);
			close(from);
		}
	}

	/** The request head up to the blank line, or null when the client closes first. */
	private static String readHead(InputStream in) throws IOException {
		StringBuilder sb = new StringBuilder();
		int c;
		while ((c = in.read()) != -1) {
			sb.append((char) c);
			if (sb.length() >= 4 && sb.substring(sb.length() - 4).equals("\r\n\r\n")) {
				return sb.toString();
			}
			if (sb.length() > 16384) {
				return null;
			}
		}
		return null;
	}

	private static void close(Socket s) {
		if (s != null) {
			try {
				s.close();
			} catch (IOException e) {
				// already closed
			}
		}
	}
}
