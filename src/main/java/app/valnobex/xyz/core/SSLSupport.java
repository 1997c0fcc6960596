/*
 * socket() runs strictly in order: it drains the client's request head, picks a TCP target,
 * replies 200 OK, connects, and then wraps the connection through doSSLHandshake. Unlike
 * SSLSSHSupport, it writes no payload and reads no response, so the caller receives the TLS socket
 * right after the handshake. Failures are logged, the socket is closed and null is returned. The
 * listener class reports handshake completion and sets TempMemory.SkipAutoSearch.
 */
package app.valnobex.xyz.core;

import android.content.Context;
import android.content.SharedPreferences;

import app.valnobex.xyz.ApplicationBase;
import app.valnobex.xyz.R;
import app.valnobex.xyz.logger.LogView;
import app.valnobex.xyz.model.Config;
import app.valnobex.xyz.service.MainThreadVPN;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.channels.SocketChannel;
import java.security.Security;

import javax.net.ssl.HandshakeCompletedEvent;
import javax.net.ssl.HandshakeCompletedListener;
import javax.net.ssl.SSLSocket;

import org.conscrypt.Conscrypt;

/**
 * Plain TLS path. Connects to the CONNECT target, or to a configured or loopback endpoint, then
 * runs TLS over that connection (named for the SSH host and port) with the payload as the SNI name.
 */
public class SSLSupport {
    public Socket socket;
    private final Socket input;
    private final Config config;
    private final SharedPreferences defaultPrefs;
    private final SharedPreferences prefs;
    Context context;

    static {
        try {
            Security.insertProviderAt(Conscrypt.newProvider(), 1);
        } catch (LinkageError e) { // no Conscrypt library or no native part for this machine: the JDK's TLS serves
            e.printStackTrace();
        }
    }

    public SSLSupport(Socket input, Context context) {
        this.input = input;
        this.config = ApplicationBase.getUtils();
        this.defaultPrefs = ApplicationBase.getDefSharedPreferences();
        this.prefs = ApplicationBase.getSharedPreferences();
        this.context = context;
    }

    /**
     * SNI is set by reflection only when the socket class has a setHostname(String) method. Any
     * failure there is ignored, and the handshake then runs without an SNI name.
     */
    private SSLSocket doSSLHandshake(String host, String sniName, int port) throws IOException {
        try {
            SSLSocket sock = (SSLSocket) new TLSSocketFactory().createSocket(socket, host, port, true);

            // Set the SNI host name when the socket implementation supports it
            try {
                sock.getClass().getMethod("setHostname", String.class).invoke(sock, sniName);
            } catch (Throwable e) {
            }

            LogView.addLog(context.getString(R.string.ssl_handler_tls_exntupdate_log));

            // "default" keeps the socket's protocols. Any other value becomes the single enabled
            // protocol, and a rejected name ends in the catch below.
            if(defaultPrefs.getString("tls_version_min_override","default").equals("default")) {
                sock.setEnabledProtocols(sock.getEnabledProtocols());
            } else {
                sock.setEnabledProtocols(new String[] {defaultPrefs.getString("tls_version_min_override","default") });
            }

            sock.addHandshakeCompletedListener(new HandshakeTunnelCompletedListener(host, port, sock));
            LogView.addLog(context.getString(R.string.ssl_handler_start_handshake_log));
            sock.startHandshake();
            return sock;
        } catch (Exception ex) {
            // Unlike the SSH variant, the cause's text is appended to the message, so it shows up
            // in the log.
            throw new IOException(context.getString(R.string.ssl_handler_error_tls_handshake) + " " + ex);
        }
    }

    /**
     * Returns the target of the first CONNECT line ("CONNECT example.com:443 HTTP/1.1" gives
     * "example.com:443") after reading up to the blank line, or null if there was none.
     */
    private String readRequestHeader() throws IOException {
        InputStreamReader isr = new InputStreamReader(input.getInputStream());
        BufferedReader in = new BufferedReader(isr);
        String line;
        String req = null;

        while ((line = in.readLine()) != null) {
            if (line.startsWith("CONNECT") && req == null) {
                req = line.split(" ")[1];
            }

            if (line.length() == 0) {
                break;
            }
        }

        return req;
    }

    private void sendForwardSuccess(Socket sock) throws IOException {
        sock.getOutputStream().write("HTTP/1.1 200 OK\r\n\r\n".getBytes());
        sock.getOutputStream().flush();
    }

    public Socket socket() {
        try {
            String req = this.readRequestHeader();
            // A missing CONNECT line makes req null, and the resulting exception takes the catch
            // path. "example.com:443" gives host example.com and port 443, unless
            // custom_remote_key replaces the port with the configured one.
            String host = req.split(":")[0];
            int port = prefs.getBoolean("custom_remote_key", false) ? Integer.parseInt(config.getPort()) : Integer.parseInt(req.split(":")[1]);

            // SlowDNS without a custom remote goes through loopback on MainThreadVPN.localPort.
            if (!prefs.getBoolean("custom_remote_key", false) && prefs.getInt("VPNTunMod", R.id.ssh) == R.id.slow) {
                host = "127.0.0.1";
                port = MainThreadVPN.localPort;
            }

            // The client is told 200 OK before the upstream connect, so a connect failure reaches
            // it only as a closed connection.
            this.sendForwardSuccess(input);

            socket = SocketChannel.open().socket();
            socket.connect(new InetSocketAddress(host, port));

            if (socket.isConnected()) {
                // TLS is named for the configured SSH host and port, whatever host was actually
                // connected, including the loopback address.
                socket = doSSLHandshake(config.getSSHHost(), config.getPayload(), Integer.parseInt(config.getSSHPort()));
            }

        } catch (Exception ex) {
            // Only logs, closes the connection and returns null. No reconnect is requested here.
            LogView.addLog(ex.getMessage());
            MainThreadVPN.close(socket);
            return null;
        }

        return socket;
    }

    public class HandshakeTunnelCompletedListener implements HandshakeCompletedListener {
        public HandshakeTunnelCompletedListener(String host, int port, SSLSocket socket) {
        }

        @Override
        public void handshakeCompleted(HandshakeCompletedEvent event) {
            // Set before logging so that code reading the flag sees it as soon as the handshake
            // completes. In SlowDNS mode it also logs that the client is waiting for the server.
            TempMemory.SkipAutoSearch = true;
            LogView.addLog(context.getString(R.string.ssl_handshake_updated_log) + " " + event.getSession().getProtocol());
            LogView.addLog("SSL: Handshake finished");

            if (ApplicationBase.getSharedPreferences().getInt("VPNTunMod", R.id.ssh) == R.id.slow) {
                LogView.addLog("SlowDNS: Waiting info from server...");
            }
        }
    }
}
