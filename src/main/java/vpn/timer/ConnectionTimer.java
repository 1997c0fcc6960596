package vpn.timer;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;

import androidx.core.app.NotificationCompat;

import app.valnobex.ui.AppUtils;
import app.valnobex.ui.MainActivity;
import app.valnobex.xyz.R;
import app.valnobex.xyz.core.SystemDef;
import app.valnobex.xyz.core.TempMemory;
import app.valnobex.xyz.service.MainThreadVPN;
import app.valnobex.xyz.service.Reconnect;
import app.valnobex.xyz.util.NetworkUtils;
import app.valnobex.xyz.util.StatusLogger;

import com.yandex.mobile.ads.impl.B2;

import app.valnobex.xyz.util.XxTea;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ConcurrentModificationException;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;

public final class ConnectionTimer extends Thread {

    public final MainThreadVPN vpn;
    public boolean started = false;

    public ConnectionTimer(MainThreadVPN vpn) {
        this.vpn = vpn;
    }

    @Override
    public void run() {
        if (started)
            return;
        started = true;

        int CustomRecon = 0;
        int noActiveCounter = 0;
        int stoppingCounter = 0;
        int xco = 0;

        AppUtils.init(this.vpn.getApplicationContext());
        MainThreadVPN.settingsPrefs = AppUtils.settingsPrefs;
        MainThreadVPN.userPrefs = AppUtils.userPrefs;

        int ReconnInt = Integer.parseInt(MainThreadVPN.settingsPrefs.getString("timer_recon_int", "70").replaceAll(",", "").replaceAll("\\.", ""));
        final int[] sd = {MainThreadVPN.userPrefs.getInt(XxTea.decryptBase64String("", SystemDef.cs), 0)};
        while (true) {
            if (MainThreadVPN.isRunning) {

                // ---- same-time detector ----
                if (MainThreadVPN.isConnected) {
                    if (MainThreadVPN.getTimeText(this.vpn).equals(MainThreadVPN.timeText)) {
                        MainThreadVPN.onSameTimeTick(this.vpn);
                        if (MainThreadVPN.getSameTimeCount(this.vpn) > 3) {
                            MainThreadVPN.addLog("fix bug timer 00:00:01 CALLED");
                            StatusLogger.logDebug("RECONNECT Main3");
                            this.vpn.sendAction("RECONNECT");
                        }
                    } else {
                        MainThreadVPN.onNewTimeTick(this.vpn);
                    }
                    MainThreadVPN.setLastTimeText(this.vpn, MainThreadVPN.timeText);
                }

                // ---- clear skip flag ----
                if (MainThreadVPN.isConnected && this.vpn.secondCounter == 2) {
                    if (!Reconnect.reconnecting) Reconnect.skipReconnect = false;
                }

                // ---- stop signal sanity ----
                if (!TempMemory.R) {
                    noActiveCounter++;
                    if (noActiveCounter > 1) this.vpn.sendAction("STOP");
                } else {
                    noActiveCounter = 0;
                }

                // ---- user custom reconnect ----
                if (MainThreadVPN.isConnected) {
                    if (MainThreadVPN.settingsPrefs.getBoolean("timer_recon_boolean", false)) {
                        CustomRecon++;
                        int sec = ReconnInt - CustomRecon;
                        if (CustomRecon == 1)
                            MainThreadVPN.addLog("<font color='yellow'>" + this.vpn.getString(R.string.reconnectIn) + " " + ReconnInt + " " + this.vpn.getString(R.string.seconds) + "</>");
                        if (sec == 3 || sec == 2 || sec == 1)
                            MainThreadVPN.addLog("<font color='yellow'>" + this.vpn.getString(R.string.reconnectIn) + " " + sec + "</>");
                        if (CustomRecon > ReconnInt) {
                            StatusLogger.logDebug("RECONNECT Main4");
                            this.vpn.sendAction("RECONNECT");
                            CustomRecon = 0;
                        }
                    }
                }

                if (this.vpn.secondCounter > 0) {
                    if (Settings.Global.getInt(this.vpn.getApplicationContext().getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 0) == 1) {
                        StatusLogger.logDebug("RECONNECT Main5");
                        this.vpn.sendAction("RECONNECT");
                    } else {

                        final ConnectivityManager cm = (ConnectivityManager) this.vpn.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
                        NetworkInfo info = cm.getActiveNetworkInfo();

                        final boolean isConnectedMain = NetworkUtils.isNetworkAvailable(this.vpn);
                        if (info != null) {
                            if (isConnectedMain) {
                                String mainType = null;
                                if (info.getType() == ConnectivityManager.TYPE_WIFI) mainType = "1";
                                else if (info.getType() == ConnectivityManager.TYPE_MOBILE) mainType = "2";

                                if (this.vpn.lastNetType != null) {
                                    if (!this.vpn.lastNetType.equals(mainType)) {
                                        this.vpn.lastNetType = null;
                                        StatusLogger.logDebug("RECONNECT Main6");
                                        this.vpn.sendAction("RECONNECT");
                                    }
                                } else {
                                    this.vpn.lastNetType = mainType;
                                }
                            } else {
                                StatusLogger.logDebug("RECONNECT Main7");
                                this.vpn.sendAction("RECONNECT");
                            }
                        } else {
                            StatusLogger.logDebug("RECONNECT Main8");
                            this.vpn.sendAction("RECONNECT");
                        }
                    }
                }

                if (MainThreadVPN.isConnected) {
                    if (MainThreadVPN.downLast != null) {
                        MainThreadVPN.downSpeed = MainThreadVPN.downLast;
                    } else {
                        MainThreadVPN.downSpeed = 0L;
                    }
                    MainThreadVPN.downTotal = MainThreadVPN.downTotal + MainThreadVPN.downSpeed;
                    if (MainThreadVPN.upLast != null) {
                        MainThreadVPN.upSpeed = MainThreadVPN.upLast;
                    } else {
                        MainThreadVPN.upSpeed = 0L;
                    }

                    MainThreadVPN.upTotal = MainThreadVPN.upTotal + MainThreadVPN.upSpeed;

                    if (MainThreadVPN.userPrefs.getBoolean("nouser", false) && (MainThreadVPN.userPrefs.getInt(XxTea.decryptBase64String("", SystemDef.cs), 0) < 1)) {
                        MainThreadVPN.addLog(this.vpn.getString(R.string.time_over));
                        AppUtils.showMessage(this.vpn, this.vpn.getString(R.string.time_over), 1);
                        this.vpn.sendAction("STOP");
                    }
                    this.vpn.secondCounter++;

                    if (MainThreadVPN.userPrefs.getString("valid_of", "").equals(MainThreadVPN.userPrefs.getString("xUser", ""))) {
                        try {
                            if ((Integer.parseInt(MainThreadVPN.userPrefs.getString("valid_if_premium", "").replaceAll("-", "")) >= Integer.parseInt(MainThreadVPN.userPrefs.getString("date_get", "").replaceAll("-", "")))) {
                                if ((MainThreadVPN.userPrefs.getString("paused_if_premium", "").equals("0")) && (MainThreadVPN.userPrefs.getString("test_premium", "").equals("0")) && (MainThreadVPN.userPrefs.getString("ben_premium", "").equals("1"))) {
                                    sd[0] = 1987461;
                                    MainThreadVPN.premiumInvalid = false;
                                } else
                                    MainThreadVPN.premiumInvalid = true;
                            } else
                                MainThreadVPN.premiumInvalid = true;
                        } catch (RuntimeException ignored) {
                        }
                    }

                    //Check every minute
                    if (this.vpn.secondCounter > 59) {
                        if (MainThreadVPN.premiumInvalid) {
                            if (MainThreadVPN.userPrefs.getBoolean("nouser", false)) {
                                int userTime = MainThreadVPN.userPrefs.getInt(XxTea.decryptBase64String("", SystemDef.cs), 0);
                                if (MainThreadVPN.userPrefs.getBoolean("", false) && !MainThreadVPN.userPrefs.getBoolean("custom_payload_key", false) && MainThreadVPN.userPrefs.getString("NetName", "").toLowerCase().contains("cdn")) {
                                    byte[] bytes = {50};
                                    userTime = userTime - Integer.parseInt(new String(bytes));
                                } else if (MainThreadVPN.userPrefs.getBoolean("torrent", false)) {
                                    byte[] EMPTY_BYTE_ARRAY = {};
                                    userTime = userTime - Integer.parseInt(new String(EMPTY_BYTE_ARRAY));
                                } else {
                                    byte[] bytes = {49};
                                    userTime = userTime - Integer.parseInt(new String(bytes));
                                }

                                if (userTime < 0) userTime = 0;
                                MainThreadVPN.userPrefs.edit().putInt(XxTea.decryptBase64String("", SystemDef.cs), userTime).apply();
                            }

                            // Remaining time warnings
                            if (MainThreadVPN.userPrefs.getBoolean("nouser", false)) {
                                if (MainThreadVPN.userPrefs.getInt(XxTea.decryptBase64String("", SystemDef.cs), 0) == 30)
                                    AppUtils.showMessage(this.vpn, this.vpn.getString(R.string.warnTimer) + " 30 " + this.vpn.getString(R.string.minutes), 1);

                                if (MainThreadVPN.userPrefs.getInt(XxTea.decryptBase64String("", SystemDef.cs), 0) == 15)
                                    AppUtils.showMessage(this.vpn, this.vpn.getString(R.string.warnTimer) + " 15 " + this.vpn.getString(R.string.minutes), 1);

                                if (MainThreadVPN.userPrefs.getInt(XxTea.decryptBase64String("", SystemDef.cs), 0) == 5)
                                    AppUtils.showMessage(this.vpn, this.vpn.getString(R.string.warnTimer) + " 5 " + this.vpn.getString(R.string.minutes), 1);
                            }
                        }
                        this.vpn.secondCounter = 0;
                        this.vpn.minuteCounter++;
                    }

                    //Check every hour
                    if (this.vpn.minuteCounter > 59) {
                        this.vpn.minuteCounter = 0;
                        this.vpn.hourCounter++;
                    }

                    if (this.vpn.hourCounter < 10) {
                        this.vpn.hourText = "0" + this.vpn.hourCounter;
                    } else {
                        this.vpn.hourText = String.valueOf(this.vpn.hourCounter);
                    }

                    if (this.vpn.minuteCounter < 10) {
                        this.vpn.minuteText = "0" + this.vpn.minuteCounter;
                    } else {
                        this.vpn.minuteText = String.valueOf(this.vpn.minuteCounter);
                    }

                    if (this.vpn.secondCounter < 10) {
                        MainThreadVPN.secondText = "0" + this.vpn.secondCounter;
                    } else {
                        MainThreadVPN.secondText = String.valueOf(this.vpn.secondCounter);
                    }

                    MainThreadVPN.timeText = this.vpn.hourText + ":" + this.vpn.minuteText + ":" + MainThreadVPN.secondText;

                    // Remaining time did not decrease during the first minute
                    if (this.vpn.minuteText.equals("01")) {
                        if (MainThreadVPN.userPrefs.getBoolean("nouser", false)) {
                            if (sd[0] == MainThreadVPN.userPrefs.getInt(XxTea.decryptBase64String("", SystemDef.cs), 0)) {
                                this.vpn.sendAction("STOP");
                                TempMemory.R = false;
                                try {
                                    Runtime.getRuntime().exec("pm clear " + this.vpn.getPackageName());
                                } catch (IOException ignored) {
                                }
                                System.exit(0);
                                AppUtils.killApp(this.vpn);
                            }
                        }
                    }

                    if (this.vpn.minuteText.equals("00")) {
                        if (MainThreadVPN.userPrefs.getBoolean("firstConn", true)) {
                            androidx.concurrent.futures.a_2.z(MainThreadVPN.userPrefs, "firstConn", false);
                            if (MainThreadVPN.userPrefs.getBoolean("nouser", false) && (MainThreadVPN.userPrefs.getInt(XxTea.decryptBase64String("", SystemDef.cs), 0) > 1469)) {
                                int minuteFrom = 0;
                                String fixedSystemDate = MainThreadVPN.userPrefs.getString("fSD", "");
                                final String currentSystemDate = new SimpleDateFormat("HH:mm:ss", Locale.ENGLISH).format(new Date());
                                try {
                                    SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss", Locale.ENGLISH);
                                    Date d1 = sdf.parse(fixedSystemDate);
                                    Date d2 = sdf.parse(currentSystemDate);
                                    long difference = Objects.requireNonNull(d2).getTime() - Objects.requireNonNull(d1).getTime();
                                    minuteFrom = (int) ((Math.abs(difference) / (60 * 1000) % 60));
                                } catch (ParseException ignored) {
                                }

                                if ((minuteFrom > 3) || (MainThreadVPN.userPrefs.getInt("hmrv", 0) < 6)) {
                                    AppUtils.showMessage(this.vpn, XxTea.decryptBase64String("", SystemDef.cs) + "30", 0);
                                    TempMemory.R = false;
                                    this.vpn.sendAction("STOP");
                                    try {
                                        Runtime.getRuntime().exec("pm clear " + this.vpn.getPackageName());
                                    } catch (IOException ignored) {
                                    }
                                    System.exit(0);
                                    AppUtils.killApp(this.vpn);
                                }
                            }
                        }

                        if (MainThreadVPN.userPrefs.getBoolean("nouser", false) && (MainThreadVPN.userPrefs.getInt(XxTea.decryptBase64String("", SystemDef.cs), 0) > Integer.parseInt(MainThreadVPN.userPrefs.getString("MjfHV", "1800")))) {
                            this.vpn.sendAction("STOP");
                            TempMemory.R = false;
                            try {
                                Runtime.getRuntime().exec("pm clear " + this.vpn.getPackageName());
                            } catch (IOException ignored) {
                            }
                            System.exit(0);
                            AppUtils.killApp(this.vpn);
                        }
                        try {
                            System.loadLibrary(Objects.requireNonNull(XxTea.decryptBase64String("", SystemDef.cs)));
                            AppUtils.showMessage(this.vpn, XxTea.decryptBase64String("", SystemDef.cs) + "29", 0);
                            TempMemory.R = false;
                            try {
                                Runtime.getRuntime().exec("pm clear " + this.vpn.getPackageName());
                            } catch (IOException ignored) {
                            }
                            System.exit(0);
                            AppUtils.killApp(this.vpn);
                            this.vpn.sendAction("STOP");
                        } catch (UnsatisfiedLinkError ignored) {
                        }

                        if (!MainThreadVPN.userPrefs.getString("ls", "").isEmpty()) {
                            if (Integer.parseInt(MainThreadVPN.userPrefs.getString("ls", "")) > 479) {
                                this.vpn.sendAction("STOP");
                                TempMemory.R = false;
                            }
                        }
                    }
                }


                // ---- Keepalive (every even second) ----
                boolean evenTick = MainThreadVPN.secondText.endsWith("2") || MainThreadVPN.secondText.endsWith("4")
                        || MainThreadVPN.secondText.endsWith("6") || MainThreadVPN.secondText.endsWith("8");

                boolean ka_mod = (MainThreadVPN.userPrefs.getInt("VPNTunMod", R.id.ssh) != R.id.slow
                        && MainThreadVPN.userPrefs.getInt("VPNTunMod", R.id.ssh) != R.id.udp
                        && MainThreadVPN.settingsPrefs.getBoolean("keep_alive", false));

                if (evenTick && ka_mod && MainThreadVPN.isConnected) {
                    if (!MainThreadVPN.isKeepAliveRunning(this.vpn)) {
                        new Thread(new com.unity3d.services.banners.view.a_2(this, 19)).start();
                    } else {
                        MainThreadVPN.runKeepAlive(this.vpn);
                    }

                    if (MainThreadVPN.getKeepAliveFailures(this.vpn) > 3) {
                        this.vpn.keepAliveFails = 0;
                        this.vpn.keepAliveOk = false;
                        this.vpn.keepAliveMisses = 0;
                        MainThreadVPN.addLog("KeepAlive con: Need Reconnect¹");
                        StatusLogger.logDebug("RECONNECT Main9");
                        this.vpn.sendAction("RECONNECT");
                    }
                    if (MainThreadVPN.getKeepAliveTimeouts(this.vpn) > 10) {
                        this.vpn.keepAliveFails = 0;
                        this.vpn.keepAliveOk = false;
                        this.vpn.keepAliveMisses = 0;
                        MainThreadVPN.addLog("KeepAlive con: Need Reconnect²");
                        StatusLogger.logDebug("RECONNECT Main10");
                        this.vpn.sendAction("RECONNECT");
                    }

                }

                //<editor-fold desc="Notification Section">
                try {
                    //  Update traffic stats
                    if (MainThreadVPN.isConnected)
                        MainThreadVPN.updateStats();
                    String status = "";
                    String title;

                    //  Selected server and network names
                    if (MainThreadVPN.userPrefs.getBoolean("custom_remote_key", false))
                        title = "Custom Server";
                    else
                        title = MainThreadVPN.userPrefs.getString("SSHName", "");

                    if (MainThreadVPN.userPrefs.getBoolean("custom_payload_key", false))
                        status = "Custom payload";
                    else
                        status = MainThreadVPN.userPrefs.getString("NetName", "");

                    if (MainThreadVPN.userPrefs.getInt("VPNTunMod", R.id.ssh) == R.id.slow) {
                        if (MainThreadVPN.userPrefs.getInt("VPNMod", R.id.mode_0) == R.id.mode_1)
                            status = "SlowDNS SSL";
                        else
                            status = "SlowDNS SSH";
                    }
                    if (MainThreadVPN.userPrefs.getBoolean("SSHSSL", false))
                        status = status + " (SSH+SSL)";

                    if (MainThreadVPN.userPrefs.getInt("VPNTunMod", R.id.ssh) == R.id.udp) {
                        status = "UDP Proxy";
                    }

                    if (MainThreadVPN.isConnected) {
                        MainThreadVPN.statusText = this.vpn.getString(R.string.connected) + " - " + MainThreadVPN.timeText + " || " + title + " via " + status;

                        boolean x = true;

                        try {
                            //  Premium users see traffic stats instead of the remaining time
                            if (!(MainThreadVPN.userPrefs.getString("valid_of", "").equals(MainThreadVPN.userPrefs.getString("xUser", ""))))
                                x = false;
                            if (!(Integer.parseInt(MainThreadVPN.userPrefs.getString("valid_if_premium", "").replaceAll("-", "")) >= Integer.parseInt(MainThreadVPN.userPrefs.getString("date_get", "").replaceAll("-", ""))))
                                x = false;
                            if (!(MainThreadVPN.userPrefs.getString("paused_if_premium", "").equals("0")))
                                x = false;
                            if (!(MainThreadVPN.userPrefs.getString("ben_premium", "").equals("1")) && MainThreadVPN.userPrefs.getString("valid_of", "").equals(MainThreadVPN.userPrefs.getString("xUser", "")))
                                x = false;
                            if (!(MainThreadVPN.userPrefs.getString("test_premium", "").equals("0")))
                                x = false;
                        } catch (NumberFormatException ignored) {
                            x = false;
                        }

                        if (!x && !MainThreadVPN.tunnelHelper.isBusy() && ((MainThreadVPN.secondText.endsWith("3") || MainThreadVPN.secondText.endsWith("4") || MainThreadVPN.secondText.endsWith("5")) && (MainThreadVPN.userPrefs.getBoolean("nouser", false)))) {
                            String line2;

                            if ((MainThreadVPN.userPrefs.getInt(XxTea.decryptBase64String("", SystemDef.cs), 0) > 60))
                                if ((MainThreadVPN.userPrefs.getInt(XxTea.decryptBase64String("", SystemDef.cs), 0) / 60) > 1)
                                    line2 = MainThreadVPN.userPrefs.getInt(XxTea.decryptBase64String("", SystemDef.cs), 0) / 60 + " " + this.vpn.getString(R.string.hours) + " (" + MainThreadVPN.userPrefs.getInt(XxTea.decryptBase64String("", SystemDef.cs), 0) + " " + this.vpn.getString(R.string.minutes) + ")";
                                else
                                    line2 = MainThreadVPN.userPrefs.getInt(XxTea.decryptBase64String("", SystemDef.cs), 0) / 60 + " " + this.vpn.getString(R.string.hour) + " (" + MainThreadVPN.userPrefs.getInt(XxTea.decryptBase64String("", SystemDef.cs), 0) + " " + this.vpn.getString(R.string.minutes) + ")";
                            else
                            if (MainThreadVPN.userPrefs.getInt(XxTea.decryptBase64String("", SystemDef.cs), 0) > 1)
                                line2 = MainThreadVPN.userPrefs.getInt(XxTea.decryptBase64String("", SystemDef.cs), 0) + " " + this.vpn.getString(R.string.minutes);
                            else if (MainThreadVPN.userPrefs.getInt(XxTea.decryptBase64String("", SystemDef.cs), 0) == 1)
                                line2 = MainThreadVPN.userPrefs.getInt(XxTea.decryptBase64String("", SystemDef.cs), 0) + " " + this.vpn.getString(R.string.minute);
                            else
                                line2 = this.vpn.getString(R.string.time_over);

                            MainThreadVPN.detailText = this.vpn.getString(R.string.timeRemaing) + " " + line2;
                        } else {
                            MainThreadVPN.detailText = "↓ Download: " + MainThreadVPN.formatBytes(MainThreadVPN.downSpeed) + " (" + MainThreadVPN.formatBytes(MainThreadVPN.downTotal) + ") - ↑ Upload: " + MainThreadVPN.formatBytes(MainThreadVPN.upSpeed) + " (" + MainThreadVPN.formatBytes(MainThreadVPN.upTotal) + ")";
                        }
                    } else {
                        if (Reconnect.reconnecting) {
                            if (NetworkUtils.isNetworkAvailable(this.vpn))
                                MainThreadVPN.statusText = this.vpn.getString(R.string.Reconnecting) + " (" + Reconnect.retryCount + ")";
                            else
                                MainThreadVPN.statusText = this.vpn.getString(R.string.Reconnecting) + " (" + this.vpn.getString(R.string.waitNetwork) + ")";

                            MainThreadVPN.detailText = "";
                        } else {
                            MainThreadVPN.statusText = this.vpn.getString(R.string.connecting);
                        }
                    }

                    if (!MainThreadVPN.isConnected) {
                        if (TempMemory.LastLog != null) {
                            MainThreadVPN.detailText = TempMemory.LastLog.replaceAll("", "");
                        }
                    }

                    final String msg = MainThreadVPN.detailText;

                    int icon = 0;
                    int color;
                    if (MainThreadVPN.isConnected) {
                        icon = R.drawable.conectado;
                        color = Color.GREEN;
                    } else if (Reconnect.reconnecting) {
                        icon = R.drawable.desconectado;
                        color = Color.YELLOW;
                    } else {
                        icon = R.drawable.desconectado;
                        color = Color.RED;
                    }

                    final Context context = this.vpn.getApplicationContext();
                    final Intent launchIntent = new Intent(context, MainActivity.class);
                    launchIntent.setFlags(268468224);
                    final PendingIntent p1 = PendingIntent.getActivity(this.vpn.getApplicationContext(), 0, launchIntent, 201326592);
                    Context context2 = this.vpn.getApplicationContext();
                    final Intent stopIntent = new Intent(context2, MainThreadVPN.class);
                    stopIntent.setAction("STOP");
                    final PendingIntent p2 = PendingIntent.getService(this.vpn.getApplicationContext(), 0, stopIntent, 201326592);
                    Context context3 = this.vpn.getApplicationContext();
                    final Intent startIntent = new Intent(context3, MainThreadVPN.class);
                    startIntent.setAction("RECONNECT");
                    final PendingIntent p3 = PendingIntent.getService(this.vpn.getApplicationContext(), 0, startIntent, 201326592);
                    final String CH_ID = "";
                    if (Build.VERSION.SDK_INT >= 26) {
                        NotificationManager manager = (NotificationManager) B2.f(this.vpn);
                        kotlin.io.path.b.n();
                        manager.createNotificationChannel(kotlin.io.path.b.x());
                    }

                    Context context4 = this.vpn.getApplicationContext();
                    final NotificationCompat.Builder b2 = new NotificationCompat.Builder(context4, CH_ID)
                            .setOnlyAlertOnce(true)
                            .setOngoing(true)
                            .setContentTitle(MainThreadVPN.statusText)
                            .setContentText(msg)
                            .setSmallIcon(icon)
                            .setColor(color)
                            .addAction(0, this.vpn.getString(R.string.reconnect), p3)
                            .addAction(0, this.vpn.getString(R.string.stop), p2)
                            .setContentIntent(p1)
                            .setCategory("service");

                    MainThreadVPN.notifier.notify(2616, b2.build());

                    if ((MainThreadVPN.secondText.endsWith("2") || MainThreadVPN.secondText.endsWith("6"))) {
                        boolean tethering = MainThreadVPN.userPrefs.getBoolean("tether", false);
                        if (tethering && Build.VERSION.SDK_INT >= 26) {
                            NotificationManager manager = (NotificationManager) B2.f(this.vpn);
                            kotlin.io.path.b.n();
                            manager.createNotificationChannel(kotlin.io.path.b.A());
                            String tetherIp = NetworkUtils.getTetherIp();
                            if (tetherIp.length() > 1) {
                                TempMemory.ipRouter = NetworkUtils.getTetherIp();
                                Context context5 = this.vpn.getApplicationContext();
                                manager.notify(
                                        2617,
                                        new NotificationCompat.Builder(
                                                context5,
                                                "HKH VPN - Extras")
                                                .setContentTitle(
                                                        "Proxy is running on "
                                                                + TempMemory.ipRouter)
                                                .setContentText(
                                                        "Port "
                                                                + TempMemory.PortRouter
                                                                + " for http proxy and "
                                                                + TempMemory.PortRouter2
                                                                + " for socks proxy\nUsers connected: "
                                                                + (MainThreadVPN.userPrefs
                                                                        .getString("TetherClients", "#")
                                                                        .split("#").length
                                                                        - 1))
                                                .setSmallIcon(R.drawable.main_icon_48)
                                                .setPriority(-1)
                                                .setOngoing(false)
                                                .build());
                            } else {
                                Context context5 = this.vpn.getApplicationContext();
                                manager.notify(
                                        2617,
                                        new NotificationCompat.Builder(
                                                context5,
                                                "HKH VPN - Extras")
                                                .setContentTitle(
                                                        "Proxy started but the router is"
                                                                + " off")
                                                .setSmallIcon(R.drawable.main_icon_48)
                                                .setPriority(-1)
                                                .setOngoing(false)
                                                .build());
                            }
                        }
                    }
                } catch (ConcurrentModificationException ignored) {
                }
                //</editor-fold>
                stoppingCounter = 0; // reset stop countdown
            } else {
                if (MainThreadVPN.isStopping) {
                    this.vpn.minuteCounter = 0;
                    this.vpn.secondCounter = 0;
                    this.vpn.hourCounter = 0;
                    this.vpn.minuteText = "0";
                    MainThreadVPN.secondText = "0";
                    this.vpn.hourText = "0";
                    MainThreadVPN.downSpeed = 0L;
                    MainThreadVPN.upSpeed = 0L;
                    MainThreadVPN.downTotal = 0L;
                    MainThreadVPN.upTotal = 0L;
                    MainThreadVPN.timeText = "00:00:00";
                    stoppingCounter++;
                    if (stoppingCounter > 5) {
                        MainThreadVPN.cleanup();
                        this.vpn.stopForeground(true);
                        return;
                    }
                }
            }

            //  Debug status dump
            if (SystemDef.mt.startsWith("1") && MainThreadVPN.isRunning) {
                xco++;
                StatusLogger.logDebug((xco + "2" + " | Reconnect: " + "reconnection:" + Reconnect.reconnecting + " | " + "retry:" + Reconnect.retryCount + " | " + "skipReconnect:" + Reconnect.skipReconnect + " | " + "stopTunnel:" + Reconnect.stopTunnel + " | " + "EnableFastReconnect:" + TempMemory.EnableFastReconnect + " | " + "Oreo Status: isRunning:" + MainThreadVPN.isRunning + "" + MainThreadVPN.isConnected + " | isStopping:" + MainThreadVPN.isStopping + " | " + "tempoconectado:" + MainThreadVPN.timeText + " | " + "Keep_isRunning:" + MainThreadVPN.keepRunning + " | " + "StopAutoSearch: " + TempMemory.StopAutoSearch + " | " + "SkipAutoSearch: " + TempMemory.SkipAutoSearch + " | " + "AutoSearchPayActive: " + TempMemory.AutoSearchPayActive + " | "));
                if (xco > 8)
                    xco = 0;
            }

            AppUtils.pollContext(this.vpn.getApplicationContext());
            try {
                Thread.sleep(1000);
            } catch (InterruptedException ignored) {
            }
        }
    }
}
