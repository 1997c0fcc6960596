/*
 * Wraps a platform TLS socket factory built from an SSLContext whose only trust manager is
 * TrustAllCertsManager. Every socket it creates goes through enable, so each one has all supported
 * protocols switched on before it is returned. Cipher-suite queries go straight to the wrapped
 * factory.
 */
package app.valnobex.xyz.core;

import app.valnobex.xyz.util.TrustAllCertsManager;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.security.GeneralSecurityException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;

/** TLS sockets for the SSL fronts: any certificate is accepted and every supported protocol is enabled. */
public class TLSSocketFactory extends SSLSocketFactory {
    /**
     * The delegate that does the real socket creation; it is set once in the constructor and never
     * replaced.
     */
    private final SSLSocketFactory factory;

    public TLSSocketFactory() throws GeneralSecurityException {
        SSLContext context = SSLContext.getInstance("TLS");
        // Null key managers and a null random source let the installed providers supply their
        // defaults.
        context.init(null, new TrustManager[]{new TrustAllCertsManager()}, null);
        factory = context.getSocketFactory();
    }

    /**
     * The cast relies on the delegate handing back SSLSocket instances, as a factory from
     * SSLContext does. Protocols are set here, before any handshake, so they apply to the first
     * one.
     */
    private Socket enable(Socket socket) {
        ((SSLSocket) socket).setEnabledProtocols(((SSLSocket) socket).getSupportedProtocols());
        return socket;
    }

    @Override
    public String[] getDefaultCipherSuites() {
        return factory.getDefaultCipherSuites();
    }

    @Override
    public String[] getSupportedCipherSuites() {
        return factory.getSupportedCipherSuites();
    }

    @Override
    public Socket createSocket(Socket s, String host, int port, boolean autoClose) throws IOException {
        // This layered overload wraps an already connected plain socket; autoClose decides whether
        // closing the TLS socket also closes s.
        return enable(factory.createSocket(s, host, port, autoClose));
    }

    @Override
    public Socket createSocket(String host, int port) throws IOException {
        return enable(factory.createSocket(host, port));
    }

    @Override
    public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException {
        return enable(factory.createSocket(host, port, localHost, localPort));
    }

    @Override
    public Socket createSocket(InetAddress host, int port) throws IOException {
        return enable(factory.createSocket(host, port));
    }

    @Override
    public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException {
        return enable(factory.createSocket(address, port, localAddress, localPort));
    }
}
