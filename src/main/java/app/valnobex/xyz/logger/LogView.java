/*
 * Shows timestamped, HTML-formatted log lines in a ListView and acts as one node in a LogNode
 * chain. The constructor binds a static list to an adapter, makes itself the current view, and
 * writes header lines through basic_logs. Those lines cover the device, app, configuration,
 * network, proxy, tunnel and power state. The static addLog and clear reach the current view and
 * post their work to its Activity's UI thread, where append stamps each line with the time.
 * println formats a log call into one line the same way, then passes the call on to the next node.
 */
package app.valnobex.xyz.logger;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.LinkProperties;
import android.net.Network;
import android.net.NetworkInfo;
import android.net.NetworkRequest;
import android.net.ProxyInfo;
import android.os.Build;
import android.os.PowerManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.Html;
import android.text.Spanned;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import app.valnobex.xyz.ApplicationBase;
import app.valnobex.xyz.R;
import app.valnobex.xyz.core.SystemDef;
import app.valnobex.xyz.core.TempMemory;
import app.valnobex.xyz.service.MainThreadVPN;
import app.valnobex.xyz.util.NetTools;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;
import java.util.Objects;

public class LogView implements LogNode {

    /**
     * Context that the static basic_logs uses for strings and system services; each new LogView
     * replaces it.
     */
    private static Context headerContext;
    private final Context mContext;
    private final ArrayAdapter<Spanned> adapter;
    /**
     * Backing list of the adapter. It is static, so each constructor replaces it, and clear
     * empties whichever list the latest LogView installed.
     */
    public static ArrayList arrayList;
    /**
     * Network description built by basic_logs and shown in its network line, for example
     * "Offline", "WIFI" or an operator name plus "4G".
     */
    private static String networkLabel;
    /**
     * Set by the constructor; basic_logs reads it, so basic_logs needs a LogView to have been
     * created first.
     */
    static SharedPreferences sp;
    /** The LogView the main screen created last; the static addLog/clear write to it. */
    private static LogView current;
    /** The private DNS callback basic_logs registered last; it is unregistered before the next. */
    private static ConnectivityManager.NetworkCallback privateDnsCallback;

    /**
     * Next node in the chain; println forwards every call to it when it is set.
     */
    LogNode mNext;

    public LogView(Context context, ListView listView) {
        mContext = context;
        headerContext = context;
        // sp, headerContext and current must all be set before basic_logs runs below, or its reads
        // and addLog calls would use stale or null values.
        sp = ApplicationBase.getSharedPreferences();
        current = this;
        arrayList = new ArrayList();
        adapter = new ArrayAdapter(context, R.layout.layout_logtext, arrayList);
        // A null listView throws NullPointerException here, which is swallowed; the header is
        // still written to the list.
        try {
            listView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        } catch (NullPointerException ignored) {
        }
        basic_logs();
    }

    public static void basic_logs() {

        // Falls back to 0 when no configuration version was stored.
        int services_version = sp.getInt("CurrentConfigVersion", 0);
        addLog("APP BY: <font color='#ff0000'><br>╔╗╔╦══╦═╦╗╔═╦╗╔═╦═╦══╦╗╔╗</font><font color='#c20000'><br>║╚╝║╬╬║╔╣╚╝╔╣╚╝╔╣╔╣╬╬║╚╝║</font><font color='#9c0000'><br>║╔╗║╔╗║╚╣╔╗╚╣╔╗╚╣╚╣╔╗║╔╗║</font><font color='#6b0000'><br>╚╝╚╩╝╚╩═╩╝╚═╩╝╚═╩═╩╝╚╩╝╚╝ VPN</font>");
        addLog(headerContext.getString(R.string.disp) + ": " + Build.BRAND + " " + Build.MODEL + " (" + Build.PRODUCT + ") " + Build.MANUFACTURER + ", SDK " + Build.VERSION.SDK_INT);
        // This line is added only when the string starts with "1"; the next check works the same
        // way.
        if (SystemDef.mv.startsWith("1")) {
            addLog(headerContext.getString(R.string.rev_mode) + " (" + headerContext.getString(R.string.rv) + ")");
        }
        if (SystemDef.mt.startsWith("1")) {
            addLog("<font color='red'>" + headerContext.getString(R.string.test_mode) + "</>");
        }
        if (ApplicationBase.vi(headerContext)) {
            addLog("<font color='#FFED00'>" + headerContext.getString(R.string.inst_ext) + "</font>");
        }
        addLog(headerContext.getString(R.string.ver_app) + " " + ApplicationBase.vb());
        // Stored settings that are missing count as false, so the plain version line is the
        // default.
        if (!sp.getBoolean("external_file", false)) {
            addLog(headerContext.getString(R.string.ver_conf) + " " + services_version);
        } else {
            addLog(headerContext.getString(R.string.ver_conf) + " Custom File (" + services_version + ")");
        }

        // Stays "localhost" unless the active network is a connected mobile one.
        String apn = "localhost";
        try {
            final ConnectivityManager connMgr = (ConnectivityManager) headerContext.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
            if (networkInfo == null || !networkInfo.isConnected()) {
                networkLabel = "Offline";
            } else {
                // Types other than Wi-Fi and mobile (VPN, ethernet) show their type name.
                networkLabel = networkInfo.getTypeName();
            }
            // When networkInfo is null this throws, and the catch below sets "Offline" while apn
            // stays "localhost".
            Objects.requireNonNull(networkInfo);
            if (networkInfo.isConnected() && networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                networkLabel = "WIFI";
            }
            if (networkInfo.isConnected() && networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                // String.valueOf turns a null extra info into the text "null", so the keyword
                // checks below cannot throw.
                apn = String.valueOf(connMgr.getActiveNetworkInfo().getExtraInfo());
                TelephonyManager tm = (TelephonyManager) headerContext.getSystemService(Context.TELEPHONY_SERVICE);
                String simOperatorName = tm.getNetworkOperatorName();
                int networkType;
                // Map the mobile subtype to its network generation (2G..5G)
                byte generation = -1;
                switch (networkInfo.getSubtype()) {
                    case TelephonyManager.NETWORK_TYPE_GPRS:
                    case TelephonyManager.NETWORK_TYPE_EDGE:
                    case TelephonyManager.NETWORK_TYPE_CDMA:
                    case TelephonyManager.NETWORK_TYPE_1xRTT:
                    case TelephonyManager.NETWORK_TYPE_IDEN:
                        generation = 2;
                        break;
                    case TelephonyManager.NETWORK_TYPE_UMTS:
                    case TelephonyManager.NETWORK_TYPE_EVDO_0:
                    case TelephonyManager.NETWORK_TYPE_EVDO_A:
                    case TelephonyManager.NETWORK_TYPE_HSDPA:
                    case TelephonyManager.NETWORK_TYPE_HSUPA:
                    case TelephonyManager.NETWORK_TYPE_HSPA:
                    case TelephonyManager.NETWORK_TYPE_EVDO_B:
                    case TelephonyManager.NETWORK_TYPE_EHRPD:
                    case TelephonyManager.NETWORK_TYPE_HSPAP:
                        generation = 3;
                        break;
                    case TelephonyManager.NETWORK_TYPE_LTE:
                        generation = 4;
                        break;
                    case TelephonyManager.NETWORK_TYPE_NR:
                        generation = 5;
                        break;
                }
                if (generation != -1) {
                    networkType = generation;
                } else {
                    networkType = 0;
                }
                // When the APN contains one of four carrier keywords, the operator name is
                // replaced by a fixed label. The keywords are checked in this order and the first
                // match wins.
                if (apn.toLowerCase().contains("vivo")) {
                    simOperatorName = "Vivo";
                } else if (apn.toLowerCase().contains("claro")) {
                    simOperatorName = "Claro";
                } else if (apn.toLowerCase().contains("tim")) {
                    simOperatorName = "Tim";
                } else if (apn.toLowerCase().contains("oi")) {
                    simOperatorName = "Oi";
                }
                networkLabel = simOperatorName + " " + networkType + "G";
            }
        } catch (NullPointerException ignored) {
            networkLabel = "Offline";
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ConnectivityManager connectivityManager = (ConnectivityManager) headerContext.getSystemService(Context.CONNECTIVITY_SERVICE);
            ProxyInfo proxyInfo = connectivityManager.getDefaultProxy();
            // getDefaultProxy returns null when no proxy is set, so the warning appears only with
            // a proxy, shown as host:port.
            if (proxyInfo != null) {
                addLog("[⚠️] " + headerContext.getString(R.string.proxyNetwork) + " " + String.format("%s:%d", proxyInfo.getHost(), proxyInfo.getPort()));
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // Registered anew on each call, in place of the previous one. It logs whenever any
                // network's link properties change while private DNS is active (API 28 and up).
                if (privateDnsCallback != null) {
                    connectivityManager.unregisterNetworkCallback(privateDnsCallback);
                }
                privateDnsCallback = new ConnectivityManager.NetworkCallback() {
                    @Override
                    public void onLinkPropertiesChanged(Network network, LinkProperties linkProperties) {
                        super.onLinkPropertiesChanged(network, linkProperties);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && linkProperties.isPrivateDnsActive()) {
                            addLog("[⚠️] " + headerContext.getString(R.string.foundDNSPrivate));
                        }
                    }
                };
                // An empty request matches all networks, so a change on any network can add the
                // warning, and it can be added more than once.
                connectivityManager.registerNetworkCallback(new NetworkRequest.Builder().build(), privateDnsCallback);
            }
        }

        // A custom payload or server flag overrides the stored names; a missing name becomes an
        // empty string.
        String bestName = sp.getBoolean("custom_payload_key", false) ? "Custom payload" : sp.getString("NetName", "");
        String bestNameSSH = sp.getBoolean("custom_remote_key", false) ? "Custom Server" : sp.getString("SSHName", "");
        // In the slow tunnel mode, the tunnel name replaces the payload name, and the VPNMod
        // setting picks between its SSL and SSH variants.
        if (sp.getInt("VPNTunMod", R.id.ssh) == R.id.slow) {
            bestName = sp.getInt("VPNMod", R.id.mode_0) == R.id.mode_1 ? "SlowDNS SSL" : "SlowDNS SSH";
        }

        addLog(headerContext.getString(R.string.network) + " " + networkLabel + " | APN: " + apn + " | IP local: " + NetTools.getCarrierIpAddress(headerContext));
        if (MainThreadVPN.isSSHRunning) {
            addLog("<font color='green'>" + headerContext.getString(R.string.connected) + " " + headerContext.getString(R.string.ao) + " " + bestNameSSH + " via " + bestName + "</>");
        }
        if (MainThreadVPN.isRunning && sp.getBoolean("auto_tether_noroot", false)) {
            // A router address longer than one character counts as found; otherwise a message
            // without an address is shown.
            if (NetTools.getRouterIpAddress(headerContext.getApplicationContext()).length() > 1) {
                addLog(headerContext.getString(R.string.tetherMsg1) + NetTools.getRouterIpAddress(headerContext.getApplicationContext()) + ":" + TempMemory.PortRouter + "</>");
            } else {
                addLog(headerContext.getString(R.string.tetherMsg2));
            }
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PowerManager pm = (PowerManager) headerContext.getSystemService(Context.POWER_SERVICE);
            // Runs only while the app is subject to battery optimization, and it always adds
            // exactly one of the two warnings.
            if (!pm.isIgnoringBatteryOptimizations(headerContext.getPackageName())) {
                boolean isPowerSaveMode = false;
                // For two manufacturers a vendor setting equal to 1 also counts as power saving; a
                // setting that is missing leaves the flag false.
                if (android.os.Build.MANUFACTURER.equalsIgnoreCase("Xiaomi")) {
                    try {
                        if (Settings.System.getInt(headerContext.getContentResolver(), "POWER_SAVE_MODE_OPEN") == 1) {
                            isPowerSaveMode = true;
                        }
                    } catch (Settings.SettingNotFoundException ignored) {
                    }
                } else if (android.os.Build.MANUFACTURER.equalsIgnoreCase("Huawei")) {
                    try {
                        if (Settings.System.getInt(headerContext.getContentResolver(), "SmartModeStatus") == 1) {
                            isPowerSaveMode = true;
                        }
                    } catch (Settings.SettingNotFoundException ignored) {
                    }
                }
                // The platform's own power-save state is checked for every manufacturer and can
                // only set the flag, never clear it.
                if (pm.isPowerSaveMode()) {
                    isPowerSaveMode = true;
                }

                if (isPowerSaveMode) {
                    addLog("[⚠️] " + headerContext.getString(R.string.powerSave));
                } else {
                    addLog("[⚠️] " + headerContext.getString(R.string.opt1));
                }
            }
        }
    }

    @Override
    public void println(int priority, String tag, String msg, Throwable tr) {
        String priorityStr = null;

        // A priority outside the six platform levels leaves priorityStr null, and appendIfNotNull
        // then leaves it out of the line.
        switch (priority) {
            case android.util.Log.VERBOSE:
                priorityStr = "VERBOSE";
                break;
            case android.util.Log.DEBUG:
                priorityStr = "DEBUG";
                break;
            case android.util.Log.INFO:
                priorityStr = "INFO";
                break;
            case android.util.Log.WARN:
                priorityStr = "WARN";
                break;
            case android.util.Log.ERROR:
                priorityStr = "ERROR";
                break;
            case android.util.Log.ASSERT:
                priorityStr = "ASSERT";
                break;
        }

        final String exception = tr == null ? null : android.util.Log.getStackTraceString(tr);
        final String outputString = priorityStr;

        final StringBuilder outputBuilder = new StringBuilder();

        String delimiter = "\t";
        // Produces tab-separated fields, each followed by a tab; for example, INFO, tag "Net" and
        // msg "up" give "INFO\tNet\tup\t", with the stack trace appended after it.
        appendIfNotNull(outputBuilder, outputString, delimiter);
        appendIfNotNull(outputBuilder, tag, delimiter);
        appendIfNotNull(outputBuilder, msg, delimiter);
        appendIfNotNull(outputBuilder, exception, delimiter);

        // mContext must be an Activity, or this cast throws ClassCastException.
        Activity activity = ((Activity) mContext);

        // runOnUiThread calls run() on the UI thread, which runs AppendTask there; the Thread is never
        // started. The list and adapter may only change on that thread. The next node is called
        // right away, without waiting for the UI update.
        activity.runOnUiThread(new Thread(new AppendTask(this, outputBuilder)));

        if (mNext != null) {
            mNext.println(priority, tag, msg, tr);
        }
    }

    public LogNode getNext() {
        return mNext;
    }

    public void setNext(LogNode node) {
        mNext = node;
    }

    /**
     * Appends "addition" to the builder if it is not null, followed by the delimiter
     * when "addition" is not empty.
     */
    private void appendIfNotNull(final StringBuilder source, final String addition,
                                 final String delimiter) {
        // A null field is skipped entirely, and an empty one adds neither text nor a tab.
        if (addition != null) {
            source.append(addition);
            if (!addition.isEmpty()) {
                source.append(delimiter);
            }
        }
    }

    /**
     * Runnable that append runs on the UI thread. The builder is read only when run() executes,
     * not when the task is created.
     */
    static class AppendTask implements Runnable {
        private final LogView mLogView;
        private final StringBuilder outputBuilder;

        AppendTask(LogView logView, StringBuilder builder) {
            mLogView = logView;
            outputBuilder = builder;
        }

        public void run() {
            mLogView.append(outputBuilder.toString());
        }
    }

    /**
     * Adds a line to the log of the LogView the main screen created, on its UI thread, and keeps it
     * as the last log line (the widget shows it). Without a LogView the line is only kept.
     */
    public static void addLog(String string) {
        // Saved before the view check, so the last line is kept even when no LogView exists.
        TempMemory.LastLog = string;
        LogView view = current;
        if (view != null) {
            ((Activity) view.mContext).runOnUiThread(() -> view.append(string));
        }
    }

    /** Debug line: goes to the platform log only. */
    public static void addLogB(String string) {
        android.util.Log.d("LogView", string);
    }

    /** Empties the log and writes the header lines again, so they stay the first entries. */
    public static void clear() {
        LogView view = current;
        if (view != null) {
            ((Activity) view.mContext).runOnUiThread(() -> {
                // Runs on the UI thread, so the list is cleared before basic_logs appends
                // anything. Its addLog calls run immediately on this thread, which puts the header
                // first.
                arrayList.clear();
                view.adapter.notifyDataSetChanged();
                // Besides rewriting the header, this swaps the private DNS callback for a new one.
                basic_logs();
            });
        }
    }

    private void append(String string) {
        Calendar c = Calendar.getInstance();
        // One timestamp per call; for example, 14:05 prints as "[02:05 PM] ". The English locale
        // keeps the AM/PM marker stable across device languages.
        SimpleDateFormat df = new SimpleDateFormat("hh:mm a", Locale.ENGLISH);
        if (string.contains("\n")) {
            // Each piece becomes its own entry with the same timestamp. split drops trailing empty
            // pieces, so "a\n" adds one entry.
            String[] splitString = string.split("\n");
            for (String split : splitString) {
                // Html.fromHtml renders the color font tags that the header lines use.
                arrayList.add(Html.fromHtml("[" + df.format(c.getTime()) + "] " + split));
                adapter.notifyDataSetChanged();
            }
        } else {
            arrayList.add(Html.fromHtml("[" + df.format(c.getTime()) + "] " + string));
            adapter.notifyDataSetChanged();
        }
    }
}
