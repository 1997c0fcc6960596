/*
 * Runs one tunnel over a local proxy connection. socket() reads the HTTP request head from the
 * accepted client, answers it with 200 OK, connects to a proxy endpoint chosen from the config and
 * preferences, runs TLS over it with a chosen SNI name, writes the payload built by
 * PayloadParseCore, and reads the first response line to decide what to return. Config host and
 * port strings may hold two entries separated by ';'. Depending on the mode, the second entry is
 * the connect target and the first is the SNI name. On any failure it closes the socket and
 * returns null, and it asks MainThreadVPN to RECONNECT when SSH is not running. Fast-reconnect and
 * auto-search state is shared through static fields of TempMemory, MainThreadVPN and Reconnect.
 */
package app.valnobex.xyz.core;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;


import app.valnobex.xyz.ApplicationBase;
import app.valnobex.xyz.R;
import app.valnobex.xyz.logger.LogView;
import app.valnobex.xyz.model.Config;
import app.valnobex.xyz.service.MainThreadVPN;
import app.valnobex.xyz.service.Reconnect;
import app.valnobex.xyz.util.ClientServerHello;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.channels.SocketChannel;
import java.nio.charset.StandardCharsets;
import java.security.Security;
import java.util.Collections;
import java.util.regex.Pattern;

import javax.net.ssl.HandshakeCompletedEvent;
import javax.net.ssl.HandshakeCompletedListener;
import javax.net.ssl.SNIHostName;
import javax.net.ssl.SSLParameters;
import javax.net.ssl.SSLSocket;

import org.conscrypt.Conscrypt;

public class SSLSSHSupport {
    /**
     * Filled in by socket() before the TLS handshake and written only after it succeeds.
     */
    String requestPayload = "";
    /**
     * Holds the raw TCP connection at first, then the SSLSocket that wraps it. This is the value
     * socket() returns, and the one closed on failure.
     */
    public Socket socket;
    /**
     * The locally accepted client connection: its request head is consumed and it receives the 200
     * OK reply, but no tunnel data is copied here.
     */
    private final Socket input;
    private final Config config;
    /**
     * Source of tls_version_min_override, read on each handshake.
     */
    private final SharedPreferences defaultPrefs;
    /**
     * Holds the mode keys (custom_payload_key, sshssl_group_mode, use_multi, NetName, SSHName)
     * that steer socket().
     */
    SharedPreferences prefs;
    Context context;

    static {
        try {
            // Puts Conscrypt first among security providers once, when the class loads.
            // LinkageError is caught so the class still loads without the Conscrypt library or
            // its native part (then the JDK's TLS is used).
            Security.insertProviderAt(Conscrypt.newProvider(), 1);
        } catch (LinkageError e) {
            e.printStackTrace();
        }
    }

    public SSLSSHSupport(Socket input, Context context) {
        this.input = input;
        this.config = ApplicationBase.getUtils();
        this.defaultPrefs = ApplicationBase.getDefSharedPreferences();
        this.prefs = ApplicationBase.getSharedPreferences();
        this.context = context;
    }

    /**
     * Blocks the calling thread for about five seconds through stopServiceIfIdle, so it must not
     * be called on the main thread.
     */
    public static void stopServiceAfterDelay() {
        stopServiceIfIdle();
    }

    /**
     * Wraps the socket connected in socket(); host and port are where it is connected.
     * sniName is the name sent as SNI, so the two may differ.
     */
    private SSLSocket doSSLHandshake(String host, String sniName, int port) throws IOException {
        try {
            // autoClose is true, so closing the returned SSLSocket also closes the plain socket
            // underneath it.
            SSLSocket sock = (SSLSocket) new TLSSocketFactory().createSocket(socket, host, port, true);

            // Set the SNI host name: Conscrypt's own call, else (no Conscrypt native library) the JDK's parameters
            try {
                // A name SNI cannot carry is logged and the handshake goes ahead without one.
                if (Conscrypt.isConscrypt(sock)) {
                    Conscrypt.setHostname(sock, sniName);
                } else {
                    SSLParameters params = sock.getSSLParameters();
                    params.setServerNames(Collections.singletonList(new SNIHostName(sniName)));
                    sock.setSSLParameters(params);
                }
            } catch (IllegalArgumentException e) {
                LogView.addLog("SNI: " + e.getMessage());
            }

            LogView.addLog(context.getString(R.string.ssl_handler_tls_exntupdate_log));

            // "default" keeps whatever protocols the socket already enables. Any other value
            // becomes the only enabled protocol, so "TLSv1.3" enables TLS 1.3 alone. A name the
            // provider rejects throws, and that lands in the catch below.
            if(defaultPrefs.getString("tls_version_min_override","default").equals("default")) {
                sock.setEnabledProtocols(sock.getEnabledProtocols());
            } else {
                sock.setEnabledProtocols(new String[] {defaultPrefs.getString("tls_version_min_override","default") });
            }

            // Registered before startHandshake so the listener sees the completion of this
            // handshake.
            sock.addHandshakeCompletedListener(new HandshakeTunnelCompletedListener(host, port, sock));
            LogView.addLog(context.getString(R.string.ssl_handler_start_handshake_log));
            sock.startHandshake();
            return sock;
        } catch (Exception e) {
            TempMemory.EnableFastReconnect = false;
            throw new IOException(context.getString(R.string.ssl_handler_error_tls_handshake));
        }
    }

    /**
     * The destination port comes from the caller (the first ';' entry of the proxy port when one
     * is present) and goes into the payload template together with sshHost.
     */
    private String getRequestPayload(String sshHost, int destPort) {
        String payload = config.getPayload();
        String sniHost = config.getSNI();

        if (config.getProxyHost().contains(";")) {
            sniHost = config.getProxyHost().split(";")[0].split("/")[0];
        }

        return formatCustomPayload(sshHost, sniHost, destPort, payload);
    }

    /**
     * Writes each piece between [split] markers as its own write followed by a flush, so the
     * pieces leave as separate sends. For example, "A[split]B" writes "A" and then "B". Trailing
     * empty pieces are dropped by String.split. When there is no marker it writes nothing and
     * returns false, leaving the whole write to the caller.
     */
    private static boolean injectSimpleSplit(String reqraw, OutputStream os) throws IOException {
        if (reqraw.contains("[split]")) {
            String[] parts = reqraw.split(Pattern.quote("[split]"));

            for (int i = 0; i < parts.length; i++) {
                try {
                    // ISO-8859-1 maps each char from 0 to 255 to exactly one byte, so payload
                    // characters pass through byte for byte.
                    os.write(parts[i].getBytes(StandardCharsets.ISO_8859_1));
                } catch (UnsupportedEncodingException ex) {
                    os.write(parts[i].getBytes());
                }

                os.flush();
            }

            return true;
        }

        return false;
    }

    /**
     * Splits first on [delay_split], and each chunk may itself contain [split]. The method waits
     * one second between chunks but not after the last. For example, "X[delay_split]Y[split]Z"
     * writes X, sleeps, then writes Y and Z with a flush after each. It returns false only when
     * neither marker is present.
     */
    public static boolean injectSplitPayload(String requestPayloads, OutputStream output) throws IOException {
        if (requestPayloads.contains("[delay_split]")) {
            String[] payloadChunks = requestPayloads.split(Pattern.quote("[delay_split]"));

            for (int i = 0; i < payloadChunks.length; i++) {
                String current = payloadChunks[i];

                if (!injectSimpleSplit(current, output)) {
                    try {
                        output.write(current.getBytes(StandardCharsets.ISO_8859_1));
                    } catch (UnsupportedEncodingException ex) {
                        output.write(current.getBytes());
                    }

                    output.flush();
                }

                try {
                    if (i != payloadChunks.length - 1) {
                        Thread.sleep(1000);
                    }
                } catch (InterruptedException ignored) {}
            }

            return true;
        }

        return injectSimpleSplit(requestPayloads, output);
    }

    /**
     * After five seconds it sends the STOPR action to MainThreadVPN, but only if SSH is neither
     * running nor already stopping. On Android O and later, startForegroundService is used because
     * a plain startService from the background can be refused there.
     */
    private static void stopServiceIfIdle() {
        try {
            Thread.sleep(5000);
        } catch (InterruptedException ignored) {}

        if (!MainThreadVPN.isSSHRunning && !MainThreadVPN.isStopping) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                ApplicationBase.getContext().startForegroundService(new Intent(ApplicationBase.getContext(), MainThreadVPN.class).setAction("STOPR"));
            } else {
                ApplicationBase.getContext().startService(new Intent(ApplicationBase.getContext(), MainThreadVPN.class).setAction("STOPR"));
            }
        }
    }

    /**
     * Reads lines until the blank line that ends the request head. It keeps the target of the
     * first CONNECT line: "CONNECT host:443 HTTP/1.1" gives "host:443". It returns null when there
     * is no CONNECT line, and it also stops when the stream ends.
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

    public String formatCustomPayload(String sshHost, String sniHost, int port, String payload) {
        return PayloadParseCore.modifyPayload(payload, sshHost, String.valueOf(port));
    }

    public Socket socket() {
        try {
            // The CONNECT target is ignored here. The call only drains the request head so those
            // bytes are not mistaken for tunnel data.
            this.readRequestHeader();

            // Turning on a custom payload persistently forces the group mode to cpayload, which
            // changes how later calls pick their endpoint.
            if (prefs.getBoolean("custom_payload_key", false)) {
                prefs.edit().putInt("sshssl_group_mode", R.id.cpayload).apply();
            }

            // These getter calls serve only to turn a throwing getter into a clearer IOException;
            // their values are discarded.
            try {
                config.getProxyHost();
            } catch (Exception ex) {
                throw new IOException("Payload not ready for SSH+SSL: missing proxy host");
            }

            try {
                config.getProxyPort();
            } catch (Exception ex) {
                throw new IOException("Payload not ready for SSH+SSL: missing proxy port");
            }

            // With a ';' in the port, the first entry feeds the payload: "80;443" gives 80. The
            // connect branches below may use 443 instead.
            requestPayload = config.getProxyPort().contains(";")
                ? getRequestPayload(
                    config.getSSHHost(),
                    Integer.parseInt(config.getProxyPort().split(";")[0])
                )
                : getRequestPayload(config.getSSHHost(), Integer.parseInt(config.getProxyPort()));

            // The client gets 200 OK before the upstream connection exists, so a later failure
            // shows up to the client only as a closed connection.
            this.sendForwardSuccess(input);

            // A blocking socket taken from a SocketChannel; connect has no timeout, so an
            // unreachable host blocks until the OS gives up.
            socket = SocketChannel.open().socket();

            if(prefs.getBoolean("use_multi", false)) {
                socket.connect(new InetSocketAddress(config.getProxyHost().split(";")[1], Integer.parseInt(config.getProxyPort().split(";")[1])));
            } else if (prefs.getInt("sshssl_group_mode", R.id.cpayload) == R.id.direct_payload) {
                // In direct_payload mode, the network name decides which entry to connect to:
                // names containing either marker use the second entries, all others the first.
                if(prefs.getString("NetName","").contains("SSH+SSL³*") || prefs.getString("NetName","").contains("SSH+SSL³²")) {
                    socket.connect(new InetSocketAddress(config.getProxyHost().split(";")[1], Integer.parseInt(config.getProxyPort().split(";")[1])));
                } else {
                    socket.connect(new InetSocketAddress(config.getProxyHost().split(";")[0], Integer.parseInt(config.getProxyPort().split(";")[0])));
                }
            } else {
                if (config.getProxyHost().contains(";"))
                    socket.connect(new InetSocketAddress(config.getProxyHost().split(";")[1], Integer.parseInt(config.getProxyPort().split(";")[1])));
                else
                    socket.connect(new InetSocketAddress(config.getProxyHost(), Integer.parseInt(config.getProxyPort())));
            }

            if (socket.isConnected()) {

                // The handshake is named as follows. direct_payload uses the second host as the
                // peer and the first as SNI. ssl_payload uses the whole host string for both.
                // Otherwise a ';' host behaves like direct_payload, and a plain host uses the
                // configured SNI.
                if (prefs.getInt("sshssl_group_mode", R.id.cpayload) == R.id.direct_payload) {
                    socket = doSSLHandshake(
                        config.getProxyHost().split(";")[1],
                        config.getProxyHost().split(";")[0],
                        Integer.parseInt(config.getProxyPort().split(";")[1])
                    );
                } else if (prefs.getInt("sshssl_group_mode", R.id.cpayload) == R.id.ssl_payload) {
                    socket = doSSLHandshake(
                        config.getProxyHost(),
                        config.getProxyHost(),
                        Integer.parseInt(config.getProxyPort())
                    );
                } else if (config.getProxyHost().contains(";")) {
                    socket = doSSLHandshake(
                        config.getProxyHost().split(";")[1],
                        config.getProxyHost().split(";")[0],
                        Integer.parseInt(config.getProxyPort().split(";")[1])
                    );
                } else {
                    socket = doSSLHandshake(
                        config.getProxyHost(),
                        config.getSNI(),
                        Integer.parseInt(config.getProxyPort())
                    );
                }

                // The payload goes inside the TLS session, not over the raw TCP connection.
                OutputStream os = socket.getOutputStream();

                if (!injectSplitPayload(requestPayload, os)) {
                    try {
                        os.write(requestPayload.getBytes(StandardCharsets.ISO_8859_1));
                    } catch (UnsupportedEncodingException ex) {
                        os.write(requestPayload.getBytes());
                    }

                    os.flush();
                }

                byte[] buffer = new byte[1024];
                // readLineRN fills the 1024-byte buffer with the first response line and returns
                // its length.
                int read = ClientServerHello.readLineRN(socket.getInputStream(), buffer);
                String responseLine = new String(buffer, 0, read, StandardCharsets.ISO_8859_1);
                // Characters 9 to 11 of "HTTP/1.1 200 OK" give 200. A shorter or non-numeric line
                // throws here, and the outer catch then takes the reconnect path.
                int resultCode = Integer.parseInt(responseLine.substring(9, 12));

                // For SSHName values containing "Ext", only the first two words are logged, for
                // example "HTTP/1.1 200".
                if (prefs.getString("SSHName", "").contains("Ext")) {
                    LogView.addLog(responseLine.split(" ")[0] + " " + responseLine.split(" ")[1]);
                } else {
                    LogView.addLog(responseLine);
                }

                // Matches the codes anywhere in the line, so "HTTP/1.1 502 Bad Gateway" triggers
                // AutoSelectServer. Lines containing "Not Found" are excluded.
                if (
                    (
                        responseLine.contains("500")
                        || responseLine.contains("503")
                        || responseLine.contains("504")
                        || responseLine.contains("502")
                        || responseLine.contains("521")
                        || responseLine.contains("520")
                        || responseLine.contains("522")
                    ) && !responseLine.contains("Not Found")
                ) {
                    MainThreadVPN.AutoSelectServer();
                }

                // Only 200 and 101 suppress the normal reconnect, enable fast reconnect and start
                // the follow-up task with 21. A 100 is returned below without any of this.
                if (resultCode == 200 || resultCode == 101) {
                    Reconnect.skipReconnect = true;
                    TempMemory.EnableFastReconnect = true;
                    new Thread(new AReconnect.HandshakeFollowUpTask(21)).start();
                }

                // A payload containing "[force-con=" returns the socket whatever the status code.
                if (config.getPayload().contains("[force-con=")) {
                    LogView.addLog("Trying force connection");
                    return socket;
                }

                if (resultCode == 200) {
                    return socket;
                }

                if (resultCode == 101 || resultCode == 100) {
                    LogView.addLog("HTTP/1.1 200 Connection established");
                    return socket;
                }

                // Codes other than 200, 101 and 100 are checked for the shape "HTTP/x.y NNN ".
                // Well-formed error codes are only logged, and control reaches the final return
                // with the TLS socket.
                if (!responseLine.startsWith("HTTP/")) {
                    throw new IOException("The proxy did not send back a valid HTTP response.");
                }

                if (
                    responseLine.length() < 14
                    || responseLine.charAt(8) != ' '
                    || responseLine.charAt(12) != ' '
                ) {
                    throw new IOException("The proxy did not send back a valid HTTP response.");
                }

                try {
                    int code = Integer.parseInt(responseLine.substring(9, 12));

                    if (code < 0 || code > 999) {
                        throw new IOException("The proxy did not send back a valid HTTP response.");
                    } else if (code == 200) {
                        return socket;
                    }

                    // substring(13) is the reason phrase after "HTTP/1.1 NNN ".
                    LogView.addLog(
                        "Error Handshake: HTTP Proxy Error ( "
                        + code
                        + " "
                        + responseLine.substring(13)
                        + ")"
                    );
                } catch (NumberFormatException ex) {
                    throw new IOException("The proxy did not send back a valid HTTP response.");
                }
            }

            return socket;
        } catch (Exception ex) {
            TempMemory.EnableFastReconnect = false;
            LogView.addLog("Error Handshake: " + ex.getMessage());
            MainThreadVPN.close(socket);

            if (!MainThreadVPN.isSSHRunning) {
                LogView.addLog(context.getString(R.string.log_disconnected));
                LogView.addLogB("RECONNECT SSLSSH1");

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    context.startForegroundService(new Intent(context, MainThreadVPN.class).setAction("RECONNECT"));
                } else {
                    context.startService(new Intent(context, MainThreadVPN.class).setAction("RECONNECT"));
                }
            }

            return null;
        }
    }

    /**
     * The constructor arguments are not kept. Being an inner class, the listener reads context
     * from the enclosing object; on completion it logs the negotiated protocol and sets
     * SkipAutoSearch.
     */
    public class HandshakeTunnelCompletedListener implements HandshakeCompletedListener {
        public HandshakeTunnelCompletedListener(String host, int port, SSLSocket socket) {
        }

        @Override
        public void handshakeCompleted(HandshakeCompletedEvent event) {
            LogView.addLog(context.getString(R.string.ssl_handshake_updated_log) + " " + event.getSession().getProtocol());
            TempMemory.SkipAutoSearch = true;
        }
    }
}
