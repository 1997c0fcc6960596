/*
 * Fetches a URL in the background and hands the whole response body, as one string, to an
 * UpdateCallback. onPreExecute may toast the message, then doInBackground opens the connection
 * through openConnectionFollowRedirects and joins the body lines. openConnectionFollowRedirects
 * chooses a direct connection, the local HTTP proxy or the local SOCKS proxy from the VPN state.
 * Failures never leave doInBackground as exceptions: they come back as a string starting "error
 * update - ", and onPostExecute uses that text to choose between onResponse and onException. The
 * reader, stream and connection sit in fields so the finally block can close each one that was
 * opened.
 */
package app.valnobex.xyz.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.TrafficStats;
import android.os.AsyncTask;
import android.widget.Toast;

import app.valnobex.xyz.ApplicationBase;
import app.valnobex.xyz.MainActivity;
import app.valnobex.xyz.R;
import app.valnobex.xyz.service.MainThreadVPN;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

import org.json.JSONException;

public final class GetHtml extends AsyncTask<String, Integer, String> {
    public final URL url;
    public final UpdateCallback listener;
    public final String message;
    public final Context context;
    public final SharedPreferences prefs;
    /**
     * These three are null until doInBackground sets them, and its finally block closes whichever
     * of them were set.
     */
    public BufferedReader in;
    public InputStream inputStream;
    public HttpURLConnection conn;

    // extra is null at the only call site (ProcessUpdate)
    public GetHtml(URL url, String message, Object extra, Context context, UpdateCallback listener) {
        // This tags traffic on the thread that constructs the task, not the worker thread, which
        // gets its own tag in doInBackground.
        TrafficStats.setThreadStatsTag(100);
        this.message = message;
        this.url = url;
        this.context = context;
        this.listener = listener;
        prefs = ApplicationBase.getDefSharedPreferences();
    }

    /**
     * This sets the default socket factory for every HttpsURLConnection opened afterwards in the
     * process. The null arguments make the SSLContext use the platform's default key and trust
     * managers.
     */
    public static void trustAllCertificates() throws NoSuchAlgorithmException, KeyManagementException {
        SSLContext sslContext = SSLContext.getInstance("SSL");
        sslContext.init(null, null, new SecureRandom());
        HttpsURLConnection.setDefaultSSLSocketFactory(sslContext.getSocketFactory());
    }

    // Routes through the local VPN proxy when it is running and follows up to 5 redirects by hand (more is an error)
    public final HttpURLConnection openConnectionFollowRedirects(URL targetUrl) throws IOException {
        boolean isRedirect = false;
        HttpURLConnection connection = null;
        int redirectCount = 0;
        do {
            // The routing is chosen again on each pass, so a redirect target uses whatever the VPN
            // state is at that moment.
            if (!MainThreadVPN.isRunning) {
                connection = (HttpURLConnection) targetUrl.openConnection();
            } else {
                // In v2ray mode requests go through the local HTTP proxy port, and in every other
                // tunnel mode through the tunnel's local SOCKS port.
                if (MainActivity.sp.getInt("VPNTunMod", R.id.ssh) == R.id.v2ray && MainThreadVPN.isRunning) {
                    connection = (HttpURLConnection) targetUrl.openConnection(new Proxy(
                            Proxy.Type.HTTP, new InetSocketAddress("127.0.0.1", MainThreadVPN.v2rayHTTP)));
                } else {
                    connection = (HttpURLConnection) targetUrl.openConnection(new Proxy(
                            Proxy.Type.SOCKS, new InetSocketAddress("127.0.0.1", MainThreadVPN.listen_port_vpntunnel)));
                }
            }

            // Automatic redirects are turned off so that 3xx codes reach this loop, where each hop
            // is counted and routed the same way.
            connection.setInstanceFollowRedirects(false);
            // Every hop is sent as a POST with no body, including the hops after a redirect.
            connection.setRequestMethod("POST");
            String androidId = android.provider.Settings.Secure.getString(context.getContentResolver(),
                    android.provider.Settings.Secure.ANDROID_ID);
            connection.setRequestProperty("User-Agent", "application/HKHVPN-483-" + androidId);

            int status = connection.getResponseCode();
            boolean redirect = (status == HttpURLConnection.HTTP_MOVED_TEMP
                    || status == HttpURLConnection.HTTP_MOVED_PERM
                    || status == HttpURLConnection.HTTP_SEE_OTHER);

            // Only 301, 302 and 303 are followed; any other status, 307 included, is returned to
            // the caller as it is. A relative Location value fails in new URL, because that
            // constructor needs an absolute URL.
            if (redirect) {
                String newUrl = connection.getHeaderField("Location");
                targetUrl = new URL(newUrl);
                redirectCount++;
                connection.disconnect();
            }

            isRedirect = redirect;
        } while (isRedirect && redirectCount < 5);

        // For example, after five redirects in a row redirectCount is 5 and isRedirect is still
        // true, so the loop ends without making a sixth request and this throws.
        if (isRedirect) throw new IOException("Too many redirects");
        return connection;
    }

    @Override
    public final String doInBackground(String... strings) {
        String result;
        // This is the tag for the worker thread, kept apart from the one set in the constructor.
        TrafficStats.setThreadStatsTag(2168564);
        try {
            conn = openConnectionFollowRedirects(url);
            inputStream = conn.getInputStream();
            in = new BufferedReader(new InputStreamReader(inputStream));
            StringBuilder builder = new StringBuilder();
            String line;
            // readLine drops the line breaks, so a body of "{", "\"a\":1" and "}" on three lines
            // becomes "{\"a\":1}".
            while ((line = in.readLine()) != null) {
                builder.append(line);
            }
            result = builder.toString();
        } catch (Exception e) {
            // Any failure ends up here, including the IOException that getInputStream throws for
            // an error status, so the listener always receives a string.
            result = "error update - " + e;
        } finally {
            // The reader is closed first, then the stream, then the connection is disconnected,
            // and any failure while closing is ignored.
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                }
            }
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                }
            }
            if (conn != null) {
                conn.disconnect();
            }
        }
        return result;
    }


    @Override
    public final void onPreExecute() {
        super.onPreExecute();
        // The toast appears only when the "toast" preference is on (the default) and a message was
        // given.
        if (prefs.getBoolean("toast", true)) {
            if (this.message != null) {
                ApplicationBase.toast(context, this.message, Toast.LENGTH_SHORT);
            }
        }
    }

    @Override
    public final void onCancelled() {
        super.onCancelled();
        // AsyncTask does not call onPostExecute after a cancel, so this is the listener's only
        // notice.
        listener.onCancel();
    }

    @Override
    public final void onPostExecute(String result) {
        // The check is a substring test, so a successful body that contains "error update"
        // anywhere is also passed to onException.
        if (result.contains("error update")) {
            listener.onException(result);
        } else {
            try {
                listener.onResponse(result);
            } catch (JSONException e) {
                // When the listener cannot parse the body, it receives the raw body as the error
                // text.
                listener.onException(result);
            }
        }
    }
}
