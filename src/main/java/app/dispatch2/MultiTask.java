/*
 * Runs one deferred action chosen by kind, with target cast to the type that action needs and arg
 * as its single integer. Kinds 0 to 3 and 5 to 9 forward to static methods of library classes, and
 * kind 4 shows a processing dialog on a Context. Kind 10 reacts to a connection state code from a
 * MainThreadVPN service by updating shared status, preferences and TempMemory flags and by logging
 * to StatusLogger. Any other kind runs a blocking accept loop for a SocketServer on the port given
 * by arg. Because target is untyped, pairing a kind with the wrong target type causes a
 * ClassCastException when run() executes, not at construction.
 */
package app.dispatch2;

import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.res.ResourcesCompat;

import app.valnobex.ui.AppUtils;
import app.valnobex.ui.DismissListener;
import app.valnobex.ui.R;
import app.valnobex.xyz.core.DataBaseHelper;
import app.valnobex.xyz.core.TempMemory;
import app.valnobex.xyz.service.MainThreadVPN;
import app.valnobex.xyz.service.Reconnect;
import app.valnobex.xyz.util.ActivityHolder;
import app.valnobex.xyz.util.NetworkUtils;
import app.valnobex.xyz.util.StatusLogger;

import com.applovin.mediation.nativeAds.adPlacer.MaxAdPlacer;
import com.google.android.material.sidesheet.SideSheetBehavior;
import com.inmobi.media.d6;
import com.inmobi.media.g6;
import com.monetization.ads.exo.drm.u;
import com.my.target.l4;
import com.my.target.r4;

import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import server.ClientHandler;
import server.SocketServer;
import vpn.timer.ConnectTask;

public final class MultiTask implements Runnable {

    /**
     * Selects the branch in run(): 0 to 10 have their own cases, and every other value reaches the
     * socket server branch.
     */
    public final int kind;
    /**
     * Receiver of the action, cast separately in each branch, so its runtime type must match what
     * the chosen kind expects.
     */
    public final Object target;
    /**
     * Single integer whose meaning depends on kind: a value forwarded to a library method, a
     * number shown in the dialog, a connection state, or a listening port.
     */
    public final int arg;

    public MultiTask(Object target, int arg, int kind) {
        this.kind = kind;
        this.target = target;
        this.arg = arg;
    }

    @Override
    public final void run() {

        // Every case ends with return or break, so each call to run() performs exactly one action.
        switch (this.kind) {

            case 0: {
                // Kinds 0 to 3 and 5 to 9 only pass target and arg to a static method of the named
                // class, and nothing else happens on those paths.
                com.inmobi.ads.controllers.c_2.B((com.inmobi.ads.controllers.c_2) this.target, this.arg);
                return;
            }

            case 1: {
                d6.a((d6) this.target, this.arg);
                return;
            }

            case 2: {
                g6.a((g6) this.target, this.arg);
                return;
            }

            case 3: {
                ResourcesCompat.FontCallback.b((ResourcesCompat.FontCallback) this.target, this.arg);
                return;
            }

            case 4: {

                // Here target must be a Context, because it supplies the inflater, the strings and
                // the dialog's host.
                Context context = (Context) target;

                LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                // The layout is inflated with a null parent, so its root layout parameters only
                // take effect once the dialog sets it as its view.
                View popupView = inflater.inflate(R.layout.popup, null);

                // The popup layout must contain views with these two ids, or findViewById returns
                // null and the setters below throw NullPointerException.
                ImageView icon = popupView.findViewById(sg.bigo.ads.R.id.icon);
                TextView message = popupView.findViewById(com.appsflyer.R.id.message);

                icon.setImageResource(R.drawable.processing);
                // arg is appended after a blank line; for example, arg 3 shows the processing text
                // followed by "Trying: 3".
                message.setText(context.getString(R.string.processing_buy) + "\n\nTrying: " + arg);

                AlertDialog.Builder builder = new AlertDialog.Builder(context)
                        .setView(popupView)
                        .setCancelable(true)
                        .setPositiveButton("OK", new DismissListener(4));

                Dialog popup = builder.create();
                popup.show();

                AppUtils.showDialog(popup);
                return;

            }

            case 5: {
                com.applovin.impl.sdk.f_2.b((com.applovin.impl.sdk.f_2.a_2) this.target, this.arg);
                return;
            }

            case 6: {
                MaxAdPlacer.a((MaxAdPlacer) this.target, this.arg);
                return;
            }

            case 7: {
                SideSheetBehavior.b((SideSheetBehavior) this.target, this.arg);
                return;
            }

            case 8: {
                l4.a_2.a((l4.a_2) this.target, this.arg);
                return;
            }

            case 9: {
                r4.a((r4) this.target, this.arg);
                return;
            }

            case 10: {

                Handler handler = MainThreadVPN.handler;
                // Here target must be the MainThreadVPN service, which provides the strings, the
                // package manager and the context for toasts.
                MainThreadVPN service = (MainThreadVPN) target;

                // arg is the VPN connection state reported by the service
                switch (arg) {

                    // Each state branch catches only NullPointerException, so a null static such
                    // as prefs or settings ends that branch silently, while other runtime
                    // exceptions still propagate.
                    case 1:

                        try {
                            // When the auto-search flag is set, it is cleared, StopAutoSearch is
                            // raised and Reconnect.searchState is set to 1, so the search ends
                            // with this connection.
                            if (TempMemory.AutoSearchPayActive) {
                                TempMemory.AutoSearchPayActive = false;
                                TempMemory.StopAutoSearch = true;
                                Reconnect.searchState = 1;

                                DataBaseHelper helper = new DataBaseHelper(service);

                                // A result of -1 leaves the saved spinner preferences untouched,
                                // and a StringIndexOutOfBoundsException from the lookup skips the
                                // save while the rest of the connected handling still runs.
                                try {
                                    int payment_pos = MainThreadVPN.networkHelper.findPosition(MainThreadVPN.prefs.getString("NetName", ""), helper.getData());

                                    if (payment_pos != -1) {
                                        MainThreadVPN.prefs.edit().putInt("networkSpin", MainThreadVPN.networkHelper.findPosition(MainThreadVPN.prefs.getString("NetName", ""), helper.getData())).apply();
                                        MainThreadVPN.prefs.edit().putString("networkSpin_name", MainThreadVPN.prefs.getString("NetName", "")).apply();
                                        StatusLogger.log("<font color='green'>" + service.getString(R.string.auto_pay_suc1) + "</>");
                                    }
                                } catch (StringIndexOutOfBoundsException ignored) {
                                }
                            }

                            // Status is published before any toast or log line, so it is already
                            // recorded even if later steps throw.
                            MainThreadVPN.setStatus(1);

                            AppUtils.showToast(service, service.getString(R.string.connected), 0);

                            if (MainThreadVPN.settings.getBoolean("enable_dns_key", false)) {
                                StatusLogger.log("Custom DNS: " + MainThreadVPN.settings.getString("PrimaryDns", "1.1.1.1") + ", " + MainThreadVPN.settings.getString("SecondaryDns", "8.8.8.8"));
                            } else {
                                StatusLogger.log("Using default DNS from network: " + NetworkUtils.getNetworkName(service) + " (not so precious)");
                            }

                            StatusLogger.log(service.getString(R.string.warn_dns));

                            // When the custom payload or remote flag is set, a fixed label
                            // replaces the saved network or server name in the final log line.
                            String SSHtypeConnect = MainThreadVPN.prefs.getBoolean("custom_payload_key", false) ? "Custom payload" : MainThreadVPN.prefs.getString("NetName", "");
                            String SSHsniConnect = MainThreadVPN.prefs.getBoolean("custom_remote_key", false) ? "Custom Server" : MainThreadVPN.prefs.getString("SSHName", "");

                            // The tunnel mode is stored as a resource id, R.id.ssh by default, and
                            // compared against the other mode ids below.
                            int TunnelMode = MainThreadVPN.prefs.getInt("VPNTunMod", R.id.ssh);

                            if (TunnelMode == R.id.ovpn) {
                                // This keeps the text between the first comma and the next '<';
                                // without a comma, index 1 throws ArrayIndexOutOfBoundsException,
                                // which this branch does not catch.
                                StatusLogger.log("OpenVPN, " + service.getString(R.string.modoslowd2).split(",")[1].split("<")[0]);
                            }

                            if (TunnelMode == R.id.slow) {
                                // In SlowDNS mode the label depends on VPNMod: mode_2 gives the
                                // SSL label, and any other value gives the SSH one.
                                SSHtypeConnect = MainThreadVPN.prefs.getInt("VPNMod", R.id.mode_1) == R.id.mode_2 ? "SlowDNS SSL" : "SlowDNS SSH";
                                PackageManager packageManager = service.getPackageManager();

                                // The message depends on useDNS (true by default) and on whether
                                // the package appP.valnobex.xyz is installed; only in the first
                                // branch is FailStartPlugin cleared after being reported.
                                if (MainThreadVPN.prefs.getBoolean("useDNS", true) && AppUtils.isPackageInstalled(packageManager, "appP.valnobex.xyz")) {
                                    if (MainThreadVPN.prefs.getBoolean("FailStartPlugin", false)) {
                                        StatusLogger.log(service.getString(R.string.modoslow3));

                                    } else {
                                        StatusLogger.log(service.getString(R.string.modoslowd1));
                                    }
                                    MainThreadVPN.prefs.edit().putBoolean("FailStartPlugin", false).apply();

                                } else if (!MainThreadVPN.prefs.getBoolean("useDNS", true) && AppUtils.isPackageInstalled(packageManager, "appP.valnobex.xyz")) {
                                    StatusLogger.log(service.getString(R.string.modoslow3));
                                } else {
                                    StatusLogger.log(service.getString(R.string.modoslowd2));
                                }
                            }

                            // SSHSSL appends a suffix, but UDP mode then replaces the whole label,
                            // so a UDP connection is always logged as UDP.
                            if (MainThreadVPN.prefs.getBoolean("SSHSSL", false)) {
                                SSHtypeConnect = SSHtypeConnect + " (SSH+SSL)";
                            }

                            if (TunnelMode == R.id.udp) {
                                SSHtypeConnect = "UDP";
                            }

                            StatusLogger.log("<font color='green'>" + service.getString(R.string.connected) + " " + service.getString(R.string.ao) + " " + SSHsniConnect + " via " + SSHtypeConnect + "</>");

                            if (MainThreadVPN.prefs.getBoolean("tether", false)) {
                                service.getApplicationContext();

                                // With tethering enabled, a warning is logged only when no
                                // connected hosts are found.
                                if (NetworkUtils.getConnectedHosts().isEmpty()) {
                                    StatusLogger.log("[\u26a0\ufe0f] " + service.getString(R.string.tetherMsg2));
                                }
                            }

                            // Dashes are stripped so the stored date can be parsed as an integer
                            // and compared with today's yyyyMMdd value; any other non-digit left
                            // behind makes Integer.parseInt throw NumberFormatException, which is
                            // not caught here.
                            String expirationDate = MainThreadVPN.prefs.getString("date_get", "").replaceAll("-", "");

                            if (!MainThreadVPN.prefs.getBoolean("custom_remote_key", false) && !MainThreadVPN.prefs.getBoolean("custom_payload_key", false) && !TextUtils.isEmpty(expirationDate)) {
                                String currentDate = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(Calendar.getInstance().getTime());

                                ActivityHolder activityHolder = AppUtils.activityHolder;

                                // The background thread starts only while today is on or before
                                // the stored date and external_file is false; an empty stored date
                                // or a custom server or payload skips this check entirely.
                                if (Integer.parseInt(currentDate) <= Integer.parseInt(expirationDate) && !MainThreadVPN.prefs.getBoolean("external_file", false)) {
                                    new Thread(new u(service, 26, activityHolder, currentDate)).start();
                                }
                            }

                            // ConnectTask runs on its own thread, and the fast-reconnect flag and
                            // counter are reset only once everything above has finished without a
                            // NullPointerException.
                            new Thread(new ConnectTask(service, 0)).start();
                            TempMemory.EnableFastReconnect = false;
                            TempMemory.FastReconnectCount = 0;
                        } catch (NullPointerException ignored) {
                        }

                        break;

                    case 2:
                        try {
                            // State 2 publishes the status first, and the disconnect messages are
                            // skipped while fast reconnect is enabled, so automatic retries stay
                            // quiet.
                            MainThreadVPN.setStatus(2);

                            if (!TempMemory.EnableFastReconnect) {
                                // Network availability decides between the disconnected and
                                // no-signal messages; the first shows a short toast and the second
                                // a long one, both only when the toast setting is on (the
                                // default).
                                if (NetworkUtils.isNetworkAvailable(service)) {
                                    StatusLogger.log("<font color='red'>" + service.getString(R.string.disconnected) + "</>");

                                    if (MainThreadVPN.settings.getBoolean("toast", true)) {
                                        AppUtils.showToast(service, service.getString(R.string.disconnected), Toast.LENGTH_SHORT);
                                    }

                                } else {
                                    StatusLogger.log("<font color='red'>" + service.getString(R.string.NoSignalOnDesc) + "</>");

                                    if (MainThreadVPN.settings.getBoolean("toast", true)) {
                                        AppUtils.showToast(service, service.getString(R.string.NoSignalOnDesc), Toast.LENGTH_LONG);
                                    }
                                }

                                StatusLogger.log(service.getString(R.string.serviceStop));
                            }

                            // A requested stop turns off fast reconnect and zeroes its counter, so
                            // this disconnect does not count toward a retry.
                            if (MainThreadVPN.stopRequested) {
                                TempMemory.EnableFastReconnect = false;
                                TempMemory.FastReconnectCount = 0;
                            }

                            // When the tether preference is set, tethering is switched off
                            // whenever this state arrives.
                            if (MainThreadVPN.prefs.getBoolean("tether", false)) {
                                service.setTethering(false);
                            }
                        } catch (NullPointerException ignored) {
                        }
                        break;

                    // State 3 only publishes the status, and no message is logged.
                    case 3:
                        try {
                            MainThreadVPN.setStatus(3);
                        } catch (NullPointerException ignored) {
                        }
                        break;

                    // State 6 logs one of two messages chosen by the nouser preference; states 4,
                    // 5 and any unlisted value do nothing.
                    case 6:
                        try {
                            if (MainThreadVPN.prefs.getBoolean("nouser", false)) {
                                StatusLogger.log(service.getString(R.string.userWrong1) +  "\u00b3");
                            } else {
                                StatusLogger.log(service.getString(R.string.userWrong2) +  "\u00b3");
                            }
                        } catch (NullPointerException ignored) {
                        }
                        break;
                }

                return;
            }

            default: {

                // Any kind other than 0 to 10 treats target as a SocketServer and arg as its port,
                // and blocks the calling thread until the loop below ends.
                SocketServer server = (SocketServer) target;
                int PUERTO = arg;

                try {
                    // Binding happens inside the outer try, so a failed bind, for example on a
                    // port already in use, goes to the outer catch, and finally still closes the
                    // server.
                    server.serverSocket = new ServerSocket(PUERTO);

                    // running is read again before every accept, so the loop exits only after it
                    // becomes false and the pending accept returns or throws.
                    while (server.running) {

                        try {

                            // accept blocks until a client connects, and each client is handled on
                            // its own thread, so a slow client does not delay later connections.
                            Socket socketCliente = server.serverSocket.accept();

                            String ipcl = socketCliente.getInetAddress().getHostAddress();

                            SocketServer.log("Cliente conectado: " + ipcl);


                            Thread clientThread = new Thread(new ClientHandler(server, socketCliente, ipcl));

                            clientThread.start();

                        } catch (IOException e) {

                            // An accept error is printed only while the server is still running;
                            // once running is false the error is dropped and the loop exits.
                            if (server.running) {
                                e.printStackTrace();
                            }

                        }

                    }

                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    // finally runs after a normal loop exit, a bind failure or an uncaught runtime
                    // exception, so close() is reached on every path.
                    server.close();
                }

                break;
            }
        }
    }
}
