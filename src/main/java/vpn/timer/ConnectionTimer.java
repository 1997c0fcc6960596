/*
 * Runs as a background thread that ticks about once a second while the VPN service is up. Each
 * tick advances the connected-time counters held on the MainThreadVPN instance, decides whether to
 * send RECONNECT or STOP through vpn.sendAction, charges remaining minutes stored in preferences,
 * and redraws the ongoing notification. It reads and writes static state shared with
 * MainThreadVPN, Reconnect and TempMemory, such as running flags, traffic totals, the timer text
 * and TempMemory.R, so other threads see the values it produces. When the service is no longer
 * running and isStopping is set, it zeroes that state and, after more than five such passes, calls
 * cleanup, leaves the foreground and returns, which ends the thread.
 */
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

import app.valnobex.xyz.ApplicationBase;
import app.valnobex.xyz.MainActivity;
import app.valnobex.xyz.R;
import app.valnobex.xyz.core.SystemDef;
import app.valnobex.xyz.core.TempMemory;
import app.valnobex.xyz.service.MainThreadVPN;
import app.valnobex.xyz.service.Reconnect;
import app.valnobex.xyz.util.NetTools;
import app.valnobex.xyz.logger.LogView;

import app.valnobex.xyz.util.XxTea;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ConcurrentModificationException;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;

/**
 * One thread per service instance. All of its logic lives in run(), and the loop only leaves
 * through the stopping branch.
 */
public final class ConnectionTimer extends Thread {

    /**
     * Service whose counters, strings, preferences context and sendAction every tick uses.
     */
    public final MainThreadVPN vpn;
    /**
     * Set on the first entry to run() and never cleared, so a second call to run() on the same
     * object returns at once instead of starting a second loop.
     */
    public boolean started = false;

    public ConnectionTimer(MainThreadVPN vpn) {
        this.vpn = vpn;
    }

    @Override
    public void run() {
        // Guards against the loop running twice on this object.
        if (started)
            return;
        started = true;

        // Counts seconds toward the user's scheduled reconnect. It only moves while SSH is up and
        // the option is on.
        int customReconnectSeconds = 0;
        // Number of consecutive passes that saw TempMemory.R false. It resets to 0 on any pass
        // that sees it true.
        int noActiveCounter = 0;
        // Number of passes spent in the stopping state. Every running pass puts it back to 0.
        int stoppingCounter = 0;
        // Index of the debug dump line. It cycles while debug output is enabled.
        int debugLine = 0;


        // Read once when the thread starts, so a later change to this preference only applies to a
        // new thread. Commas and dots are stripped before parsing, so "1,000" becomes 1000 and
        // "7.0" becomes 70. Any other non-digit character makes parseInt throw out of run().
        int reconnectInterval = Integer.parseInt(MainThreadVPN.defaultPrefs.getString("timer_recon_int", "70").replaceAll(",", "").replaceAll("\\.", ""));
        // Snapshot of the remaining-minutes count stored under the key from
        // XxTea.decryptBase64String, taken at thread start. The premium check later overwrites it
        // with a fixed marker. The first-minute check compares the stored count against it.
        final int[] sd = {MainThreadVPN.prefs.getInt(XxTea.decryptBase64String("", SystemDef.cs), 0)};
        // Each pass ends with a one-second sleep. The counters therefore advance once per pass
        // plus the time the pass itself takes, not on exact wall-clock seconds.
        while (true) {
            if (MainThreadVPN.isRunning) {

                // ---- same-time detector ----
                if (MainThreadVPN.isSSHRunning) {
                    // Compares the time text saved by the previous pass with the current one. A
                    // match means the counters did not move. Once getSameTimeCount reports more
                    // than three matches, every further matching pass sends RECONNECT. Otherwise
                    // onNewTimeTick is called.
                    if (MainThreadVPN.getTimeText(this.vpn).equals(MainThreadVPN.tempoconectado)) {
                        MainThreadVPN.onSameTimeTick(this.vpn);
                        if (MainThreadVPN.getSameTimeCount(this.vpn) > 3) {
                            MainThreadVPN.addLog("fix bug timer 00:00:01 CALLED");
                            LogView.addLogB("RECONNECT Main3");
                            this.vpn.sendAction("RECONNECT");
                        }
                    } else {
                        MainThreadVPN.onNewTimeTick(this.vpn);
                    }
                    // Saves the text before this pass rebuilds tempoconectado further down, so the
                    // next pass compares against this pass's value.
                    MainThreadVPN.setLastTimeText(this.vpn, MainThreadVPN.tempoconectado);
                }

                // ---- clear skip flag ----
                if (MainThreadVPN.isSSHRunning && this.vpn.secondCounter == 2) {
                    // Runs only on the pass where secondCounter is 2 in each counted minute. A
                    // skip flag set during an ongoing reconnect therefore survives until a later
                    // minute finds reconectando false.
                    if (!Reconnect.reconectando) Reconnect.skipReconnect = false;
                }

                // ---- stop signal sanity ----
                if (!TempMemory.R) {
                    // One pass with the flag false is tolerated. From the second consecutive false
                    // pass on, STOP is sent every pass until the flag returns to true.
                    noActiveCounter++;
                    if (noActiveCounter > 1) this.vpn.sendAction("STOP");
                } else {
                    noActiveCounter = 0;
                }

                // ---- user custom reconnect ----
                if (MainThreadVPN.isSSHRunning) {
                    if (MainThreadVPN.defaultPrefs.getBoolean("timer_recon_boolean", false)) {
                        // Counts only while both SSH and the option are on. Pausing either one
                        // freezes the count rather than resetting it.
                        customReconnectSeconds++;
                        // Seconds left before the reconnect. With the default 70, the pass where
                        // the count reaches 67 gives 3.
                        int sec = reconnectInterval - customReconnectSeconds;
                        // Announces the full interval on the first counted second only.
                        if (customReconnectSeconds == 1)
                            MainThreadVPN.addLog("<font color='yellow'>" + this.vpn.getString(R.string.reconnectIn) + " " + reconnectInterval + " " + this.vpn.getString(R.string.seconds) + "</>");
                        // Adds a countdown line for the last three seconds. With 70, these come at
                        // counts 67, 68 and 69.
                        if (sec == 3 || sec == 2 || sec == 1)
                            MainThreadVPN.addLog("<font color='yellow'>" + this.vpn.getString(R.string.reconnectIn) + " " + sec + "</>");
                        // Fires on the pass after the interval is reached: count 71 for an
                        // interval of 70. Resetting to 0 starts the next cycle.
                        if (customReconnectSeconds > reconnectInterval) {
                            LogView.addLogB("RECONNECT Main4");
                            this.vpn.sendAction("RECONNECT");
                            customReconnectSeconds = 0;
                        }
                    }
                }

                // Skipped when secondCounter is 0, which covers the pass after each minute
                // rollover and the time before the first counted second.
                if (this.vpn.secondCounter > 0) {
                    // Airplane mode on sends RECONNECT on every pass, until it is turned off.
                    if (Settings.Global.getInt(this.vpn.getApplicationContext().getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 0) == 1) {
                        LogView.addLogB("RECONNECT Main5");
                        this.vpn.sendAction("RECONNECT");
                    } else {

                        final ConnectivityManager cm = (ConnectivityManager) this.vpn.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
                        // Null means Android reports no active network. That case reconnects
                        // below.
                        NetworkInfo info = cm.getActiveNetworkInfo();

                        // Both checks must pass. Active network info with NetTools reporting no
                        // network also reconnects.
                        final boolean isConnectedMain = NetTools.isNetworkAvailable(this.vpn);
                        if (info != null) {
                            if (isConnectedMain) {
                                String mainType = null;
                                // Remembers the transport as "1" for Wi-Fi and "2" for mobile. Any
                                // other type leaves it null.
                                if (info.getType() == ConnectivityManager.TYPE_WIFI) mainType = "1";
                                else if (info.getType() == ConnectivityManager.TYPE_MOBILE) mainType = "2";

                                // A switch of transport forces a reconnect. Example: lastNetType
                                // "1" and now mobile "2", so it is cleared to null and RECONNECT
                                // is sent, and the next pass stores "2". A non-null last type
                                // paired with an unrecognised current type also differs and
                                // reconnects.
                                if (this.vpn.lastNetType != null) {
                                    if (!this.vpn.lastNetType.equals(mainType)) {
                                        this.vpn.lastNetType = null;
                                        LogView.addLogB("RECONNECT Main6");
                                        this.vpn.sendAction("RECONNECT");
                                    }
                                } else {
                                    // First sighting, or the pass after a switch, records the type
                                    // without reconnecting.
                                    this.vpn.lastNetType = mainType;
                                }
                            } else {
                                LogView.addLogB("RECONNECT Main7");
                                this.vpn.sendAction("RECONNECT");
                            }
                        } else {
                            LogView.addLogB("RECONNECT Main8");
                            this.vpn.sendAction("RECONNECT");
                        }
                    }
                }

                if (MainThreadVPN.isSSHRunning) {
                    // Per-tick speeds come from downLast and upLast, with null treated as 0. Each
                    // tick's speed is added to the running totals, so each total is the sum of the
                    // per-tick values since the last reset.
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

                    // With the remaining count below 1, this logs, toasts and sends STOP on every
                    // such pass until the tunnel stops.
                    if (MainThreadVPN.prefs.getBoolean("nouser", false) && (MainThreadVPN.prefs.getInt(XxTea.decryptBase64String("", SystemDef.cs), 0) < 1)) {
                        MainThreadVPN.addLog(this.vpn.getString(R.string.time_over));
                        ApplicationBase.toast(this.vpn, this.vpn.getString(R.string.time_over), 1);
                        this.vpn.sendAction("STOP");
                    }
                    // Counting happens only while SSH runs, so the displayed time pauses while the
                    // tunnel is down.
                    this.vpn.secondCounter++;

                    // Applies only when valid_of matches the current xUser. The two values have
                    // their dashes removed and are compared as plain integers. A passing
                    // comparison with the three status strings at "0", "0" and "1" clears
                    // premiumInvalid and stores the marker in sd[0]. A parse failure leaves
                    // premiumInvalid as it was.
                    if (MainThreadVPN.prefs.getString("valid_of", "").equals(MainThreadVPN.prefs.getString("xUser", ""))) {
                        try {
                            if ((Integer.parseInt(MainThreadVPN.prefs.getString("valid_if_premium", "").replaceAll("-", "")) >= Integer.parseInt(MainThreadVPN.prefs.getString("date_get", "").replaceAll("-", "")))) {
                                if ((MainThreadVPN.prefs.getString("paused_if_premium", "").equals("0")) && (MainThreadVPN.prefs.getString("test_premium", "").equals("0")) && (MainThreadVPN.prefs.getString("ben_premium", "").equals("1"))) {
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
                        // Charges time only for non-premium users. The deduction happens once per
                        // counted minute, at the rollover.
                        if (MainThreadVPN.premiumInvalid) {
                            if (MainThreadVPN.prefs.getBoolean("nouser", false)) {
                                // Starts from the stored count and subtracts an amount parsed from
                                // a byte array. Which array is used depends on the flags in the
                                // order checked.
                                int userTime = MainThreadVPN.prefs.getInt(XxTea.decryptBase64String("", SystemDef.cs), 0);
                                if (MainThreadVPN.prefs.getBoolean("", false) && !MainThreadVPN.prefs.getBoolean("custom_payload_key", false) && MainThreadVPN.prefs.getString("NetName", "").toLowerCase().contains("cdn")) {
                                    byte[] bytes = {50};
                                    userTime = userTime - Integer.parseInt(new String(bytes));
                                } else if (MainThreadVPN.prefs.getBoolean("torrent", false)) {
                                    byte[] EMPTY_BYTE_ARRAY = {};
                                    userTime = userTime - Integer.parseInt(new String(EMPTY_BYTE_ARRAY));
                                } else {
                                    byte[] bytes = {49};
                                    userTime = userTime - Integer.parseInt(new String(bytes));
                                }

                                // Clamps at 0 so the stored count never goes negative. The write
                                // uses apply(), so it is committed asynchronously.
                                if (userTime < 0) userTime = 0;
                                MainThreadVPN.prefs.edit().putInt(XxTea.decryptBase64String("", SystemDef.cs), userTime).apply();
                            }

                            // Remaining time warnings
                            if (MainThreadVPN.prefs.getBoolean("nouser", false)) {
                                // Each warning fires only in a minute where the stored count,
                                // after the deduction, equals 30, 15 or 5 exactly.
                                if (MainThreadVPN.prefs.getInt(XxTea.decryptBase64String("", SystemDef.cs), 0) == 30)
                                    ApplicationBase.toast(this.vpn, this.vpn.getString(R.string.warnTimer) + " 30 " + this.vpn.getString(R.string.minutes), 1);

                                if (MainThreadVPN.prefs.getInt(XxTea.decryptBase64String("", SystemDef.cs), 0) == 15)
                                    ApplicationBase.toast(this.vpn, this.vpn.getString(R.string.warnTimer) + " 15 " + this.vpn.getString(R.string.minutes), 1);

                                if (MainThreadVPN.prefs.getInt(XxTea.decryptBase64String("", SystemDef.cs), 0) == 5)
                                    ApplicationBase.toast(this.vpn, this.vpn.getString(R.string.warnTimer) + " 5 " + this.vpn.getString(R.string.minutes), 1);
                            }
                        }
                        // The rollover happens when the 60th increment pushes secondCounter past
                        // 59. Resetting it here gives the next minute's first ticks the value 0
                        // and then 1.
                        this.vpn.secondCounter = 0;
                        this.vpn.minuteCounter++;
                    }

                    //Check every hour
                    if (this.vpn.minuteCounter > 59) {
                        // Same rollover rule for hours: the 60th minute increment moves the hour.
                        this.vpn.minuteCounter = 0;
                        this.vpn.hourCounter++;
                    }

                    // Pads to two digits below 10. An hour count of 100 or more prints in full.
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

                    // Example: hour 1, minute 5, second 9 gives "01:05:09". This string feeds the
                    // same-time detector and the notification.
                    MainThreadVPN.tempoconectado = this.vpn.hourText + ":" + this.vpn.minuteText + ":" + MainThreadVPN.secondText;

                    // Remaining time did not decrease during the first minute
                    if (this.vpn.minuteText.equals("01")) {
                        if (MainThreadVPN.prefs.getBoolean("nouser", false)) {
                            if (sd[0] == MainThreadVPN.prefs.getInt(XxTea.decryptBase64String("", SystemDef.cs), 0)) {
                                this.vpn.sendAction("STOP");
                                TempMemory.R = false;
                                try {
                                    // Runs the package manager's clear on this app's own package,
                                    // wiping its stored preferences and data before the process
                                    // ends.
                                    Runtime.getRuntime().exec("pm clear " + this.vpn.getPackageName());
                                } catch (IOException ignored) {
                                }
                                System.exit(0);
                                android.os.Process.killProcess(android.os.Process.myPid());
                            }
                        }
                    }

                    // Runs on every pass during minute 00 of each hour, including the first minute
                    // of the session.
                    if (this.vpn.minuteText.equals("00")) {
                        if (MainThreadVPN.prefs.getBoolean("firstConn", true)) {
                            // The flag is cleared before the checks, so the block inside runs only
                            // once per install until the preference is set again.
                            MainThreadVPN.prefs.edit().putBoolean("firstConn", false).apply();
                            if (MainThreadVPN.prefs.getBoolean("nouser", false) && (MainThreadVPN.prefs.getInt(XxTea.decryptBase64String("", SystemDef.cs), 0) > 1469)) {
                                int minuteFrom = 0;
                                String fixedSystemDate = MainThreadVPN.prefs.getString("fSD", "");
                                // Both times use HH:mm:ss only, so the comparison ignores the day.
                                final String currentSystemDate = new SimpleDateFormat("HH:mm:ss", Locale.ENGLISH).format(new Date());
                                try {
                                    SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss", Locale.ENGLISH);
                                    Date d1 = sdf.parse(fixedSystemDate);
                                    Date d2 = sdf.parse(currentSystemDate);
                                    long difference = Objects.requireNonNull(d2).getTime() - Objects.requireNonNull(d1).getTime();
                                    // Example: stored "00:10:00" and current "00:15:30" give
                                    // 330000 ms, which is 5 minutes, so the check below fires. The
                                    // modulo 60 means a gap of 62 minutes reads as 2. A parse
                                    // failure leaves 0, so only the hmrv condition decides.
                                    minuteFrom = (int) ((Math.abs(difference) / (60 * 1000) % 60));
                                } catch (ParseException ignored) {
                                }

                                // A gap above three minutes or an hmrv below 6 stops the service,
                                // clears the app's data and exits.
                                if ((minuteFrom > 3) || (MainThreadVPN.prefs.getInt("hmrv", 0) < 6)) {
                                    ApplicationBase.toast(this.vpn, XxTea.decryptBase64String("", SystemDef.cs) + "30", 0);
                                    TempMemory.R = false;
                                    this.vpn.sendAction("STOP");
                                    try {
                                        Runtime.getRuntime().exec("pm clear " + this.vpn.getPackageName());
                                    } catch (IOException ignored) {
                                    }
                                    System.exit(0);
                                    android.os.Process.killProcess(android.os.Process.myPid());
                                }
                            }
                        }

                        // A stored count above the MjfHV limit, default 1800, leads to the same
                        // stop, data clear and exit. A non-numeric MjfHV throws.
                        if (MainThreadVPN.prefs.getBoolean("nouser", false) && (MainThreadVPN.prefs.getInt(XxTea.decryptBase64String("", SystemDef.cs), 0) > Integer.parseInt(MainThreadVPN.prefs.getString("MjfHV", "1800")))) {
                            this.vpn.sendAction("STOP");
                            TempMemory.R = false;
                            try {
                                Runtime.getRuntime().exec("pm clear " + this.vpn.getPackageName());
                            } catch (IOException ignored) {
                            }
                            System.exit(0);
                            android.os.Process.killProcess(android.os.Process.myPid());
                        }
                        try {
                            // Tries to load a native library whose name comes from
                            // XxTea.decryptBase64String. The usual outcome is
                            // UnsatisfiedLinkError, which is ignored. A successful load leads to a
                            // toast, data clear and exit.
                            System.loadLibrary(Objects.requireNonNull(XxTea.decryptBase64String("", SystemDef.cs)));
                            ApplicationBase.toast(this.vpn, XxTea.decryptBase64String("", SystemDef.cs) + "29", 0);
                            TempMemory.R = false;
                            try {
                                Runtime.getRuntime().exec("pm clear " + this.vpn.getPackageName());
                            } catch (IOException ignored) {
                            }
                            System.exit(0);
                            android.os.Process.killProcess(android.os.Process.myPid());
                            this.vpn.sendAction("STOP");
                        } catch (UnsatisfiedLinkError ignored) {
                        }

                        // An ls value above 479 sends STOP and clears TempMemory.R. A non-numeric
                        // value throws out of run().
                        if (!MainThreadVPN.prefs.getString("ls", "").isEmpty()) {
                            if (Integer.parseInt(MainThreadVPN.prefs.getString("ls", "")) > 479) {
                                this.vpn.sendAction("STOP");
                                TempMemory.R = false;
                            }
                        }
                    }
                }


                // ---- Keepalive (every even second) ----
                boolean evenTick = MainThreadVPN.secondText.endsWith("2") || MainThreadVPN.secondText.endsWith("4")
                        || MainThreadVPN.secondText.endsWith("6") || MainThreadVPN.secondText.endsWith("8");

                // Keep-alive applies only in tunnel modes other than slow and udp, and only with
                // the keep_alive option on.
                boolean keepAliveMode = (MainThreadVPN.prefs.getInt("VPNTunMod", R.id.ssh) != R.id.slow
                        && MainThreadVPN.prefs.getInt("VPNTunMod", R.id.ssh) != R.id.udp
                        && MainThreadVPN.defaultPrefs.getBoolean("keep_alive", false));

                if (evenTick && keepAliveMode && MainThreadVPN.isSSHRunning) {
                    // The first qualifying pass starts keepAlive on its own thread. Later passes
                    // go through runKeepAlive.
                    if (!MainThreadVPN.isKeepAliveRunning(this.vpn)) {
                        new Thread(this.vpn::keepAlive).start();
                    } else {
                        MainThreadVPN.runKeepAlive(this.vpn);
                    }

                    // More than three failures, or more than ten timeouts, reset the three
                    // keep-alive fields and request a reconnect.
                    if (MainThreadVPN.getKeepAliveFailures(this.vpn) > 3) {
                        this.vpn.keepAliveFails = 0;
                        this.vpn.keepAliveOk = false;
                        this.vpn.keepAliveMisses = 0;
                        MainThreadVPN.addLog("KeepAlive con: Need Reconnect¹");
                        LogView.addLogB("RECONNECT Main9");
                        this.vpn.sendAction("RECONNECT");
                    }
                    if (MainThreadVPN.getKeepAliveTimeouts(this.vpn) > 10) {
                        this.vpn.keepAliveFails = 0;
                        this.vpn.keepAliveOk = false;
                        this.vpn.keepAliveMisses = 0;
                        MainThreadVPN.addLog("KeepAlive con: Need Reconnect²");
                        LogView.addLogB("RECONNECT Main10");
                        this.vpn.sendAction("RECONNECT");
                    }

                }

                //<editor-fold desc="Notification Section">
                try {
                    //  Update traffic stats
                    if (MainThreadVPN.isSSHRunning)
                        MainThreadVPN.updateStats();
                    // Precedence for the label: the slow mode replaces the network name, the SSL
                    // suffix is then appended, and the udp mode replaces everything.
                    String status = "";
                    String title;

                    //  Selected server and network names
                    if (MainThreadVPN.prefs.getBoolean("custom_remote_key", false))
                        title = "Custom Server";
                    else
                        title = MainThreadVPN.prefs.getString("SSHName", "");

                    if (MainThreadVPN.prefs.getBoolean("custom_payload_key", false))
                        status = "Custom payload";
                    else
                        status = MainThreadVPN.prefs.getString("NetName", "");

                    if (MainThreadVPN.prefs.getInt("VPNTunMod", R.id.ssh) == R.id.slow) {
                        if (MainThreadVPN.prefs.getInt("VPNMod", R.id.mode_0) == R.id.mode_1)
                            status = "SlowDNS SSL";
                        else
                            status = "SlowDNS SSH";
                    }
                    if (MainThreadVPN.prefs.getBoolean("SSHSSL", false))
                        status = status + " (SSH+SSL)";

                    if (MainThreadVPN.prefs.getInt("VPNTunMod", R.id.ssh) == R.id.udp) {
                        status = "UDP Proxy";
                    }

                    if (MainThreadVPN.isSSHRunning) {
                        MainThreadVPN.statusText = this.vpn.getString(R.string.connected) + " - " + MainThreadVPN.tempoconectado + " || " + title + " via " + status;

                        // Starts as premium. Any failed condition, or a value that does not parse
                        // as a number, makes it false. False means the remaining-time line is
                        // shown instead of traffic.
                        boolean x = true;

                        try {
                            //  Premium users see traffic stats instead of the remaining time
                            if (!(MainThreadVPN.prefs.getString("valid_of", "").equals(MainThreadVPN.prefs.getString("xUser", ""))))
                                x = false;
                            if (!(Integer.parseInt(MainThreadVPN.prefs.getString("valid_if_premium", "").replaceAll("-", "")) >= Integer.parseInt(MainThreadVPN.prefs.getString("date_get", "").replaceAll("-", ""))))
                                x = false;
                            if (!(MainThreadVPN.prefs.getString("paused_if_premium", "").equals("0")))
                                x = false;
                            if (!(MainThreadVPN.prefs.getString("ben_premium", "").equals("1")) && MainThreadVPN.prefs.getString("valid_of", "").equals(MainThreadVPN.prefs.getString("xUser", "")))
                                x = false;
                            if (!(MainThreadVPN.prefs.getString("test_premium", "").equals("0")))
                                x = false;
                        } catch (NumberFormatException ignored) {
                            x = false;
                        }

                        // The remaining time shows only on seconds ending in 3, 4 or 5, and only
                        // for non-premium nouser sessions while auto-search is off. Other seconds
                        // show traffic, so the notification alternates between the two lines.
                        if (!x && !TempMemory.AutoSearchPayActive && ((MainThreadVPN.secondText.endsWith("3") || MainThreadVPN.secondText.endsWith("4") || MainThreadVPN.secondText.endsWith("5")) && (MainThreadVPN.prefs.getBoolean("nouser", false)))) {
                            String line2;

                            // Example: 150 divided by 60 is 2, giving "2 hours (150 minutes)".
                            // Values 61 to 119 use the singular hour. Exactly 60 falls through to
                            // "60 minutes". 1 gives "1 minute". 0 or less gives the time-over
                            // text.
                            if ((MainThreadVPN.prefs.getInt(XxTea.decryptBase64String("", SystemDef.cs), 0) > 60))
                                if ((MainThreadVPN.prefs.getInt(XxTea.decryptBase64String("", SystemDef.cs), 0) / 60) > 1)
                                    line2 = MainThreadVPN.prefs.getInt(XxTea.decryptBase64String("", SystemDef.cs), 0) / 60 + " " + this.vpn.getString(R.string.hours) + " (" + MainThreadVPN.prefs.getInt(XxTea.decryptBase64String("", SystemDef.cs), 0) + " " + this.vpn.getString(R.string.minutes) + ")";
                                else
                                    line2 = MainThreadVPN.prefs.getInt(XxTea.decryptBase64String("", SystemDef.cs), 0) / 60 + " " + this.vpn.getString(R.string.hour) + " (" + MainThreadVPN.prefs.getInt(XxTea.decryptBase64String("", SystemDef.cs), 0) + " " + this.vpn.getString(R.string.minutes) + ")";
                            else
                            if (MainThreadVPN.prefs.getInt(XxTea.decryptBase64String("", SystemDef.cs), 0) > 1)
                                line2 = MainThreadVPN.prefs.getInt(XxTea.decryptBase64String("", SystemDef.cs), 0) + " " + this.vpn.getString(R.string.minutes);
                            else if (MainThreadVPN.prefs.getInt(XxTea.decryptBase64String("", SystemDef.cs), 0) == 1)
                                line2 = MainThreadVPN.prefs.getInt(XxTea.decryptBase64String("", SystemDef.cs), 0) + " " + this.vpn.getString(R.string.minute);
                            else
                                line2 = this.vpn.getString(R.string.time_over);

                            MainThreadVPN.detailText = this.vpn.getString(R.string.timeRemaing) + " " + line2;
                        } else {
                            // Traffic line built from this tick's speeds and the running totals,
                            // each passed through formatBytes.
                            MainThreadVPN.detailText = "↓ Download: " + MainThreadVPN.formatBytes(MainThreadVPN.downSpeed) + " (" + MainThreadVPN.formatBytes(MainThreadVPN.downTotal) + ") - ↑ Upload: " + MainThreadVPN.formatBytes(MainThreadVPN.upSpeed) + " (" + MainThreadVPN.formatBytes(MainThreadVPN.upTotal) + ")";
                        }
                    } else {
                        // While not connected, the title distinguishes a reconnect in progress,
                        // shown with its retry count or a wait-for-network note, from a first
                        // connection attempt.
                        if (Reconnect.reconectando) {
                            if (NetTools.isNetworkAvailable(this.vpn))
                                MainThreadVPN.statusText = this.vpn.getString(R.string.Reconnecting) + " (" + Reconnect.retry + ")";
                            else
                                MainThreadVPN.statusText = this.vpn.getString(R.string.Reconnecting) + " (" + this.vpn.getString(R.string.waitNetwork) + ")";

                            MainThreadVPN.detailText = "";
                        } else {
                            MainThreadVPN.statusText = this.vpn.getString(R.string.connecting);
                        }
                    }

                    // While not connected, the detail line shows the latest log text when there is
                    // one, replacing any text set above.
                    if (!MainThreadVPN.isSSHRunning) {
                        if (TempMemory.LastLog != null) {
                            MainThreadVPN.detailText = TempMemory.LastLog.replaceAll("", "");
                        }
                    }

                    final String msg = MainThreadVPN.detailText;

                    // Green and the connected icon while SSH runs, yellow while reconnecting, red
                    // otherwise.
                    int icon = 0;
                    int color;
                    if (MainThreadVPN.isSSHRunning) {
                        icon = R.drawable.conectado;
                        color = Color.GREEN;
                    } else if (Reconnect.reconectando) {
                        icon = R.drawable.desconectado;
                        color = Color.YELLOW;
                    } else {
                        icon = R.drawable.desconectado;
                        color = Color.RED;
                    }

                    final Context context = this.vpn.getApplicationContext();
                    final Intent launchIntent = new Intent(context, MainActivity.class);
                    // NEW_TASK is needed to start an activity from a service context. CLEAR_TASK
                    // makes a tap open a fresh task.
                    launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    final PendingIntent openApp = PendingIntent.getActivity(context, 0, launchIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                    final Intent stopIntent = new Intent(context, MainThreadVPN.class);
                    stopIntent.setAction("STOP");
                    // Both service intents use request code 0. Their different actions keep them
                    // as separate PendingIntents. FLAG_IMMUTABLE is required on newer Android
                    // versions.
                    final PendingIntent stopAction = PendingIntent.getService(context, 0, stopIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                    final Intent reconnectIntent = new Intent(context, MainThreadVPN.class);
                    reconnectIntent.setAction("RECONNECT");
                    final PendingIntent reconnectAction = PendingIntent.getService(context, 0, reconnectIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                    final String CH_ID = "";
                    // Channels exist only from Android O. Creating one with an existing id each
                    // pass leaves the existing channel in place.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        MainThreadVPN.notifier.createNotificationChannel(MainThreadVPN.channel(CH_ID));
                    }

                    final NotificationCompat.Builder notification = new NotificationCompat.Builder(context, CH_ID)
                            .setOnlyAlertOnce(true)
                            .setOngoing(true)
                            .setContentTitle(MainThreadVPN.statusText)
                            .setContentText(msg)
                            .setSmallIcon(icon)
                            .setColor(color)
                            .addAction(0, this.vpn.getString(R.string.reconnect), reconnectAction)
                            .addAction(0, this.vpn.getString(R.string.stop), stopAction)
                            .setContentIntent(openApp)
                            .setCategory(NotificationCompat.CATEGORY_SERVICE);

                    // A fixed id means each pass replaces the same notification. setOnlyAlertOnce
                    // keeps these updates silent.
                    MainThreadVPN.notifier.notify(2616, notification.build());

                    // The tethering notification is refreshed only on seconds ending in 2 or 6,
                    // and uses its own id, 2617.
                    if ((MainThreadVPN.secondText.endsWith("2") || MainThreadVPN.secondText.endsWith("6"))) {
                        boolean tethering = MainThreadVPN.prefs.getBoolean("tether", false);
                        if (tethering && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            NotificationManager manager = MainThreadVPN.notifier;
                            manager.createNotificationChannel(MainThreadVPN.channel("HKH VPN - Extras"));
                            String tetherIp = NetTools.getRouterIpAddress(this.vpn);
                            // A router address longer than one character counts as available.
                            // Otherwise a notice says the router is off.
                            if (tetherIp.length() > 1) {
                                TempMemory.ipRouter = NetTools.getRouterIpAddress(this.vpn);
                                manager.notify(
                                        2617,
                                        new NotificationCompat.Builder(
                                                context,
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
                                                                + (MainThreadVPN.prefs
                                                                        .getString("TetherClients", "#")
                                                                        .split("#").length
                                                                        - 1))
                                                .setSmallIcon(R.drawable.main_icon_48)
                                                .setPriority(NotificationCompat.PRIORITY_LOW)
                                                .setOngoing(false)
                                                .build());
                            } else {
                                manager.notify(
                                        2617,
                                        new NotificationCompat.Builder(
                                                context,
                                                "HKH VPN - Extras")
                                                .setContentTitle(
                                                        "Proxy started but the router is"
                                                                + " off")
                                                .setSmallIcon(R.drawable.main_icon_48)
                                                .setPriority(NotificationCompat.PRIORITY_LOW)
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
                // When not running and not stopping, the loop simply idles one second per pass.
                if (MainThreadVPN.isStopping) {
                    this.vpn.minuteCounter = 0;
                    this.vpn.secondCounter = 0;
                    this.vpn.hourCounter = 0;
                    // Resets the text fields to "0", not zero-padded. The time string itself is
                    // set to "00:00:00".
                    this.vpn.minuteText = "0";
                    MainThreadVPN.secondText = "0";
                    this.vpn.hourText = "0";
                    MainThreadVPN.downSpeed = 0L;
                    MainThreadVPN.upSpeed = 0L;
                    MainThreadVPN.downTotal = 0L;
                    MainThreadVPN.upTotal = 0L;
                    MainThreadVPN.tempoconectado = "00:00:00";
                    stoppingCounter++;
                    // Exits on the sixth consecutive stopping pass, after about six seconds. It
                    // cleans up, drops the foreground notification and returns, which ends the
                    // thread.
                    if (stoppingCounter > 5) {
                        MainThreadVPN.cleanup();
                        this.vpn.stopForeground(true);
                        return;
                    }
                }
            }

            //  Debug status dump
            if (SystemDef.mt.startsWith("1") && MainThreadVPN.isRunning) {
                debugLine++;
                LogView.addLogB((debugLine + "2" + " | Reconnect: " + "reconnection:" + Reconnect.reconectando + " | " + "retry:" + Reconnect.retry + " | " + "skipReconnect:" + Reconnect.skipReconnect + " | " + "stopTunnel:" + Reconnect.stoptunnel + " | " + "EnableFastReconnect:" + TempMemory.EnableFastReconnect + " | " + "Oreo Status: isRunning:" + MainThreadVPN.isRunning + "" + MainThreadVPN.isSSHRunning + " | isStopping:" + MainThreadVPN.isStopping + " | " + "tempoconectado:" + MainThreadVPN.tempoconectado + " | " + "Keep_isRunning:" + MainThreadVPN.Keep_isRunning + " | " + "StopAutoSearch: " + TempMemory.StopAutoSearch + " | " + "SkipAutoSearch: " + TempMemory.SkipAutoSearch + " | " + "AutoSearchPayActive: " + TempMemory.AutoSearchPayActive + " | "));
                if (debugLine > 8)
                    debugLine = 0;
            }

            // An interrupt is swallowed and the loop continues, so interrupting this thread does
            // not stop it. Only the stopping branch ends it.
            try {
                Thread.sleep(1000);
            } catch (InterruptedException ignored) {
            }
        }
    }
}
