package com.melnolin.library.net.http;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;

import javax.net.ssl.SSLException;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

import org.apache.http.HttpHost;
import org.apache.http.conn.socket.LayeredConnectionSocketFactory;
import org.apache.http.protocol.HttpContext;

/**
 * TLS sockets for https from the platform's default SSL socket factory; the host name is checked with HttpClient's
 * DefaultHostnameVerifier (the JVM's default verifier accepts no host).
 * (The httpclient jar's own SSLConnectionSocketFactory cannot be loaded on Android, whose
 * framework carries older org.apache.http classes of the same names.)
 */
class TlsSocketFactory implements LayeredConnectionSocketFactory {

    @Override
    public Socket createSocket(HttpContext context) throws IOException {
        // A plain unconnected socket. TLS is layered on in connectSocket, after the TCP connection
        // is made.
        return new Socket();
    }

    @Override
    public Socket connectSocket(int connectTimeout, Socket socket, HttpHost host, InetSocketAddress remoteAddress,
                                InetSocketAddress localAddress, HttpContext context) throws IOException {
        // The connection manager may pass in the socket that createSocket made earlier.
        Socket sock = socket != null ? socket : createSocket(context);
        if (localAddress != null) {
            sock.bind(localAddress);
        }
        sock.connect(remoteAddress, connectTimeout);
        // The host name, not the resolved address, goes to the TLS layer, so the certificate is
        // checked against the name that was requested.
        return sock instanceof SSLSocket ? sock : createLayeredSocket(sock, host.getHostName(), remoteAddress.getPort(), context);
    }

    @Override
    public Socket createLayeredSocket(Socket socket, String target, int port, HttpContext context) throws IOException {
        // With autoClose true, closing the TLS socket also closes the TCP socket beneath it.
        SSLSocket ssl = (SSLSocket) ((SSLSocketFactory) SSLSocketFactory.getDefault()).createSocket(socket, target, port, true);
        // The handshake is run explicitly so that a failure throws here. Otherwise getSession
        // would hand back an invalid session to the host name check.
        ssl.startHandshake();
        if (!new org.apache.http.conn.ssl.DefaultHostnameVerifier().verify(target, ssl.getSession())) {
            // Closed before throwing, so a connection to a mismatched host is never returned to
            // the pool.
            ssl.close();
            throw new SSLException("host name does not match the certificate: " + target);
        }
        return ssl;
    }
}
