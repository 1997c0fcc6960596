/*
 * Copies bytes one way from the incoming socket to the outgoing one; in the server-to-client
 * direction it also reads each chunk's first line as a status line to judge a payload test.
 * Results go to PayloadParseCore.ResultTestSSL, keyed by the payload and proxy joined with "|".
 * Server error codes also call MainThreadVPN.AutoSelectServer. The thread ends at end of stream,
 * on a qualifying 200 line, or on any exception, which closes both sockets.
 */
package app.valnobex.xyz.core.conn.CheckHost;

import globals.AppGlobals;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import app.valnobex.xyz.ApplicationBase;
import app.valnobex.xyz.R;
import app.valnobex.xyz.ToastRunnable;
import app.valnobex.xyz.core.PayloadParseCore;
import app.valnobex.xyz.logger.LogView;
import app.valnobex.xyz.service.MainThreadVPN;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.util.Locale;

public class HTTPThreadTEST extends Thread {
    Socket incoming, outgoing;
    String payload, proxy;
    private final SharedPreferences sp;
    /**
     * True copies every chunk unchanged; false runs the status-line checks before deciding what,
     * if anything, to forward.
     */
    private final boolean clientToServer;

    public HTTPThreadTEST(Socket incoming, Socket outgoing, boolean clientToServer, String payload, String proxy) {
        this.incoming = incoming;
        this.outgoing = outgoing;
        this.clientToServer = clientToServer;
        this.sp = ApplicationBase.getSharedPreferences();
        this.payload = payload;
        this.proxy = proxy;
    }

    @Override
    public final void run() {
        try {
            byte[] buffer;
            if (this.clientToServer) {
                try {
                    // The size comes from the "buffer_send" preference, stored as a string and
                    // defaulting to 16384 bytes. A non-numeric value throws and ends in the outer
                    // catch, closing both sockets. On OutOfMemoryError, half the size is tried
                    // once.
                    buffer = new byte[Integer.parseInt(this.sp.getString("buffer_send", "" + (1024 * 16)))];
                } catch (OutOfMemoryError e) {
                    LogView.addLog("Buffer: OutOfMemory - cutting in half buffer");
                    buffer = new byte[Integer.parseInt(this.sp.getString("buffer_send", "" + (1024 * 16))) / 2];
                }
            } else {
                try {
                    // The receive side uses "buffer_receive", defaulting to 32768 bytes, with the
                    // same halving retry.
                    buffer = new byte[Integer.parseInt(this.sp.getString("buffer_receive", "" + (1024 * 32)))];
                } catch (OutOfMemoryError e) {
                    LogView.addLog("Buffer: OutOfMemory - cutting in half buffer");
                    buffer = new byte[Integer.parseInt(this.sp.getString("buffer_receive", "" + (1024 * 32))) / 2];
                }
            }
            InputStream inputStream = this.incoming.getInputStream();
            OutputStream outputStream = this.outgoing.getOutputStream();
            while (true) {
                int c = inputStream.read(buffer);
                if (c == -1) {
                    inputStream.close();
                    outputStream.close();
                    return;
                }
                // Only this chunk is decoded, with the platform charset, so the "first line" below
                // is whatever precedes the chunk's first CRLF.
                String header = new String(buffer, 0, c);
                if (this.clientToServer) {
                    outputStream.write(buffer, 0, c);
                    outputStream.flush();
                } else {
                    String[] headers = header.split("\r\n");
                    // Codes match as substrings anywhere in the line, so "HTTP/1.1 502 Bad
                    // Gateway" qualifies, while a line containing "Not Found" never does.
                    if ((headers[0].contains("500") || headers[0].contains("503") || headers[0].contains("504") || headers[0].contains("502") || headers[0].contains("521") || headers[0].contains("520") || headers[0].contains("522")) && !headers[0].contains("Not Found")) {
                        MainThreadVPN.AutoSelectServer();
                        // A toast appears only when ServerSpin0 is non-zero, and alertShown is set
                        // before posting, so later errors add none.
                        if (sp.getInt("ServerSpin0", 0) != 0) {
                            Context context = ApplicationBase.getContext();
                            String msg = context.getString(R.string.http_proxy_500);
                            if (!AppGlobals.alertShown) {
                                AppGlobals.alertShown = true;
                                Handler mainHandler = new Handler(Looper.getMainLooper());
                                mainHandler.post(new ToastRunnable(context, msg, Toast.LENGTH_SHORT));
                            }
                        }
                    }
                    // For example, "HTTP/1.0 200 Connection established" is reported as success
                    // and ends the thread, while an exact "HTTP/1.1 200 OK" falls through to the
                    // checks below.
                    if (headers[0].toLowerCase(Locale.getDefault()).contains("200") && !headers[0].contains("HTTP/1.1 200 OK") && !headers[0].contains("Upgrade") && !headers[0].contains("[ws]")) {
                        PayloadParseCore.ResultTestSSL("success " + headers[0], payload + "|" + proxy);
                        return;
                    } else if (this.payload.contains("[ws]") || this.payload.contains("Upgrade") || !headers[0].toLowerCase(Locale.getDefault()).contains("200")) {
                        if (headers[0].toLowerCase(Locale.getDefault()).contains("101")) {
                            PayloadParseCore.ResultTestSSL("success " + headers[0], payload + "|" + proxy);
                        } else if (headers[0].toLowerCase(Locale.getDefault()).startsWith("http")) {
                            PayloadParseCore.ResultTestSSL("fail " + headers[0], payload + "|" + proxy);
                        } else {
                            // Chunks not starting with "http", such as body bytes, are the only
                            // data this direction forwards.
                            outputStream.write(buffer, 0, c);
                            outputStream.flush();
                        }
                    } else {
                        PayloadParseCore.ResultTestSSL("success " + headers[0], payload + "|" + proxy);
                    }
                }
            }
        } catch (Exception e) {
            try {
                if (this.incoming != null) {
                    this.incoming.close();
                }
                if (this.outgoing != null) {
                    this.outgoing.close();
                }
            } catch (IOException closeError) {
            }
        }
    }
}
