/*
 * Relays bytes one way between two sockets and builds the proxy connection for the HTTP path.
 * connect() reads the client's request header up to the blank line and answers it with 200. It
 * then opens a socket to the proxy, or to the SSH host when no proxy host is set, and writes the
 * expanded payload unless SSLSSHSupport.injectSplitPayload reports that it sent it. Each run()
 * copies from incoming to outgoing until end of stream and adds to the shared sent or received
 * counter. The server-to-client direction also logs the first status line and asks MainThreadVPN
 * to pick another server on a 5xx.
 */
package app.valnobex.xyz.core;

import android.content.Context;
import android.content.SharedPreferences;

import app.valnobex.xyz.ApplicationBase;
import app.valnobex.xyz.logger.LogView;
import app.valnobex.xyz.model.Config;
import app.valnobex.xyz.service.MainThreadVPN;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicLong;

/**
 * One direction of the relay between a local client socket and its tunnel connection. The bytes
 * are counted for the traffic stats; the first answer of the proxy is logged and a 5xx asks for
 * another server. connect() is the HTTP-proxy payload path.
 */
public class HTTPThread extends Thread {
    /**
     * These counters are static, so they total every relay thread. They are atomic because both
     * directions add to them concurrently.
     */
    public static final AtomicLong received = new AtomicLong();
    public static final AtomicLong sent = new AtomicLong();
    private final Socket incoming, outgoing;
    private final boolean clientToServer;

    public HTTPThread(Socket incoming, Socket outgoing, boolean clientToServer) {
        this.incoming = incoming;
        this.outgoing = outgoing;
        this.clientToServer = clientToServer;
    }

    /**
     * Reads the client's request header, answers 200, connects to the proxy (straight to the SSH
     * server when no proxy is set), sends the payload and returns the connection.
     */
    public static Socket connect(Socket client, Context cx) throws IOException {
        Config http = ApplicationBase.getUtils();
        BufferedReader in = new BufferedReader(new InputStreamReader(client.getInputStream()));
        String line;
        while ((line = in.readLine()) != null && !line.isEmpty()) {
        }
        client.getOutputStream().write("HTTP/1.1 200 OK\r\n\r\n".getBytes());
        client.getOutputStream().flush();

        boolean direct = http.getProxyHost() == null || http.getProxyHost().isEmpty();
        Socket socket = new Socket();
        // Connecting has a 20000 ms timeout. The port string must parse as an int, or
        // NumberFormatException reaches the caller.
        socket.connect(new InetSocketAddress(direct ? http.getSSHHost() : http.getProxyHost(),
                Integer.parseInt(direct ? http.getSSHPort() : http.getProxyPort())), 20000);
        String payload = PayloadParseCore.modifyPayload(http.getPayload(), http.getSSHHost(), http.getSSHPort());
        OutputStream os = socket.getOutputStream();
        if (!SSLSSHSupport.injectSplitPayload(payload, os)) {
            // ISO-8859-1 maps each char from 0 to 255 to one byte, so the control characters
            // produced by the payload markers are sent unchanged.
            os.write(payload.getBytes(StandardCharsets.ISO_8859_1));
            os.flush();
        }
        return socket;
    }

    @Override
    public void run() {
        SharedPreferences sp = ApplicationBase.getSharedPreferences();
        // Buffer size is stored as a decimal string: 16384 bytes when sending and 32768 when
        // receiving, unless changed in settings.
        byte[] buffer = new byte[Integer.parseInt(clientToServer ? sp.getString("buffer_send", "16384") : sp.getString("buffer_receive", "32768"))];
        // Only the server-to-client direction inspects its first read.
        boolean first = !clientToServer;
        try {
            InputStream input = incoming.getInputStream();
            OutputStream output = outgoing.getOutputStream();
            int c;
            while ((c = input.read(buffer)) != -1) {
                if (first) {
                    first = false;
                    // Only the first read is examined, so a status line split across reads is
                    // checked on its first part alone. For example, "HTTP/1.1 503 Service
                    // Unavailable" matches the 5xx pattern below.
                    String status = new String(buffer, 0, c, StandardCharsets.ISO_8859_1).split("\r\n", -1)[0];
                    if (status.startsWith("HTTP/")) {
                        LogView.addLog(status);
                        if (status.matches("HTTP/\\S+ 5\\d\\d.*")) MainThreadVPN.AutoSelectServer();
                    }
                }
                output.write(buffer, 0, c);
                output.flush();
                (clientToServer ? sent : received).addAndGet(c);
            }
        } catch (IOException ignored) {
        } finally {
            // Any I/O error ends this direction quietly. Closing both sockets here also makes any
            // read still blocked on them fail.
            try {
                incoming.close();
                outgoing.close();
            } catch (IOException ignored) {
            }
        }
    }
}
