/*
 * Wraps the platform's default TLS socket factory so that every socket it creates passes through
 * secure(), which narrows the enabled protocols to those whose names start with "TLS". Cipher
 * suite queries go straight to the default factory unchanged. The default context is fetched once
 * in the constructor and shared by all sockets the factory creates.
 */
package com.amazon.tv.mediabrowse.http;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.security.NoSuchAlgorithmException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

/**
 * The socket factory of the MediaBrowse HTTP clients: the platform's TLS sockets, with only the
 * TLS protocols (no SSL) enabled.
 */
public class MBSecureSocketFactory extends SSLSocketFactory {
    private final SSLSocketFactory mDelegate;

    public MBSecureSocketFactory() {
        try {
            // SSLContext.getDefault() declares NoSuchAlgorithmException; it is rethrown unchecked,
            // so a factory that cannot reach the default context is never built.
            mDelegate = SSLContext.getDefault().getSocketFactory();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Sockets that are not SSLSockets come back untouched. For an SSLSocket supporting SSLv3,
     * TLSv1 and TLSv1.2, only TLSv1 and TLSv1.2 stay enabled.
     */
    private Socket secure(Socket socket) {
        if (socket instanceof SSLSocket) {
            SSLSocket sslSocket = (SSLSocket) socket;
            java.util.List<String> protocols = new java.util.ArrayList<>();
            for (String protocol : sslSocket.getSupportedProtocols()) {
                if (protocol.startsWith("TLS")) {
                    protocols.add(protocol);
                }
            }
            sslSocket.setEnabledProtocols(protocols.toArray(new String[0]));
        }
        return socket;
    }

    @Override
    public String[] getDefaultCipherSuites() {
        return mDelegate.getDefaultCipherSuites();
    }

    @Override
    public String[] getSupportedCipherSuites() {
        return mDelegate.getSupportedCipherSuites();
    }

    @Override
    public Socket createSocket(Socket s, String host, int port, boolean autoClose) throws IOException {
        return secure(mDelegate.createSocket(s, host, port, autoClose));
    }

    @Override
    public Socket createSocket(String host, int port) throws IOException {
        return secure(mDelegate.createSocket(host, port));
    }

    @Override
    public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException {
        return secure(mDelegate.createSocket(host, port, localHost, localPort));
    }

    @Override
    public Socket createSocket(InetAddress host, int port) throws IOException {
        return secure(mDelegate.createSocket(host, port));
    }

    @Override
    public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort)
            throws IOException {
        return secure(mDelegate.createSocket(address, port, localAddress, localPort));
    }
}
