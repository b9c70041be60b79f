/*
 * Wraps the platform's default TLS socket factory. Each createSocket overload gets a socket from
 * the delegate and passes it through secure, which narrows its enabled protocols to TLS 1.2 and
 * 1.3 as far as the socket supports them. Cipher suite queries go straight to the delegate.
 */
package com.amazon.kso.blackbird.http;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

/**
 * Socket factory for the ad server connections: the platform's TLS sockets, limited to TLS 1.2 and
 * later.
 */
class DTSecureSocketFactory extends SSLSocketFactory {
    /**
     * A name here is enabled only when it matches a protocol the socket reports as supported.
     */
    private static final String[] SECURE_PROTOCOLS = {"TLSv1.2", "TLSv1.3"};

    private final SSLSocketFactory mDelegate;

    DTSecureSocketFactory() {
        mDelegate = HttpsURLConnection.getDefaultSSLSocketFactory();
    }

    private Socket secure(Socket socket) {
        // Sockets that are not SSLSockets are returned unchanged.
        if (socket instanceof SSLSocket) {
            SSLSocket sslSocket = (SSLSocket) socket;
            // The list follows the order of getSupportedProtocols; if the socket supports neither
            // name, an empty array is passed on.
            List<String> enabled = new ArrayList<>();
            for (String supported : sslSocket.getSupportedProtocols()) {
                for (String secureProtocol : SECURE_PROTOCOLS) {
                    if (secureProtocol.equals(supported)) {
                        enabled.add(supported);
                    }
                }
            }
            // Filtering against the supported list first keeps setEnabledProtocols from throwing
            // IllegalArgumentException on a name the socket does not know.
            sslSocket.setEnabledProtocols(enabled.toArray(new String[0]));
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
    public Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException {
        // This overload layers TLS over an already connected socket, and the result is restricted
        // in the same way.
        return secure(mDelegate.createSocket(socket, host, port, autoClose));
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
    public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException {
        return secure(mDelegate.createSocket(address, port, localAddress, localPort));
    }
}
