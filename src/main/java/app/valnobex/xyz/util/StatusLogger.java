/*
 * Collects status messages for an on-screen log and writes a summary of the device and the
 * connection. log() passes each message to Logger, turns newlines into <br> and stores the result
 * in TempMemory.LastLog. Only once the ListView constructor has created the static list and
 * adapter does it also post the append to the main thread. Context, settings, list and adapter are
 * all static, so the two-argument constructor must run before showDeviceInfo(), which reads
 * context and settings without checks. The class also takes update callbacks, copying server-sent
 * JSON fields into preferences, and answers SSH host key checks.
 */
package app.valnobex.xyz.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.provider.Settings;
import android.util.Log;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import logging.Logger;

import app.valnobex.ui.AppUtils;
import app.valnobex.ui.R;
import app.valnobex.xyz.core.SystemDef;
import app.valnobex.xyz.core.TempMemory;
import app.valnobex.xyz.service.MainThreadVPN;
import app.valnobex.xyz.service.Reconnect;

import com.trilead.ssh2.ServerHostKeyVerifier;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public final class StatusLogger implements UpdateCallback, ServerHostKeyVerifier {

    /**
     * Shared by every static method. It is set only by the two-argument constructor, so creating
     * instances with the no-argument constructor leaves it unset.
     */
    public static Context context;
    public static EncryptedPreferences settings;
    /**
     * Its null check in log() and notifyLogUpdate() decides whether anything reaches the screen.
     * It is only appended to inside runnables posted to the main looper.
     */
    public static ArrayList<String> logList;
    public static ArrayAdapter<String> logAdapter;

    /**
     * Each call replaces the list and adapter, so lines already shown are dropped. The device
     * summary is then logged into the new list, and those lines appear once the posted runnables
     * run on the main thread.
     */
    public StatusLogger(Context c, ListView lv) {
        context = c;
        settings = AppUtils.preferences;
        logList = new ArrayList<>();
        logAdapter = new ArrayAdapter<>(c, R.layout.layout_logtext, logList);
        lv.setAdapter(logAdapter);
        logAdapter.notifyDataSetChanged();
        showDeviceInfo();
    }

    /**
     * Creates an instance for the callback and host key methods without touching the static log
     * state.
     */
    public StatusLogger() {}

    public static void log(String msg) {
        if (msg == null) return;

        Logger.log(4, "HKH", msg, null);

        // Messages carry HTML tags, so line breaks become <br>. For example, "a\nb" is stored and
        // shown as "a<br>b".
        String parsedLog = msg.replaceAll("\n", "<br>");
        TempMemory.LastLog = parsedLog;
        // LastLog is written before this check. A message logged before the constructor runs is
        // therefore kept there but never shown in the list.
        if (logList == null) return;

        Handler handler = new Handler(Looper.getMainLooper());
        // The list and adapter are changed only on the main thread, and posting keeps the appends
        // in the order log() was called from any thread.
        handler.post(() -> {
            logList.add(parsedLog);
            logAdapter.notifyDataSetChanged();
        });
    }

    public static void logDebug(String msg) {
        Logger.log(3, "STATUSAPP", msg, null);
    }

    public static void logError(String msg) {
        Logger.error("STATUSAPP", msg, null);
    }

    public static void showDeviceInfo() {
        if (SystemDef.mb.startsWith("1")) {
            log("APP BY: <font color='#ff0000'><br>EXAMPLE DEV VPN</font>");
        }
        String deviceInfo;

        // Joins every ABI with " | ", then cuts at the last bar and trims. For example,
        // {"arm64-v8a","armeabi-v7a"} becomes "arm64-v8a | armeabi-v7a".
        String cpuAbi = "";
        for (String abis : Build.SUPPORTED_ABIS) {
            cpuAbi = cpuAbi + abis + " | ";
        }
        cpuAbi = cpuAbi.substring(0, cpuAbi.lastIndexOf("|")).trim();

        ActivityManager actManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memInfo = new ActivityManager.MemoryInfo();
        actManager.getMemoryInfo(memInfo);
        long AvailMem = memInfo.availMem;
        long TotalMem = memInfo.totalMem;

        // Divides by 2^30 bytes and rounds to whole gigabytes. So 3.6 GiB of RAM shows as 4, and
        // anything under 0.5 GiB shows as 0.
        int MemTotal = (int) Math.round(TotalMem / 1073741824.0);
        int MemAvail = (int) Math.round(AvailMem / 1073741824.0);
        // Keys and values are stored encrypted
        SharedPreferences.Editor totalEditor = settings.preferences.edit();
        totalEditor.putString(EncryptedPreferences.encrypt("totalMem"), EncryptedPreferences.encrypt(Integer.toString(MemTotal)));
        totalEditor.apply();
        SharedPreferences.Editor availEditor = settings.preferences.edit();
        availEditor.putString(EncryptedPreferences.encrypt("availMem"), EncryptedPreferences.encrypt(Integer.toString(MemAvail)));
        availEditor.apply();
        deviceInfo = "<br>" + context
                .getString(R.string.disp) + ": " + Build.BRAND + " - " + Build.MODEL + " (" + Build.PRODUCT + ")<br> ABIS: " + cpuAbi + "<br> SDK: " + Build.VERSION.SDK_INT + " | Mem: avaliable " + MemAvail + "GB \\ total " + MemTotal + "GB <br> ID: " + Settings.Secure.getString(context.getContentResolver(), "android_id");


        log(deviceInfo);
        if (SystemDef.mv.startsWith("1")) {
            log(context.getString(R.string.rev_mode) + " (" + context.getString(R.string.rv) + ")");
        }
        if (SystemDef.mt.startsWith("1")) {
            log("<font color='red'>" + context.getString(R.string.test_mode) + "</>");
        }
        if (AppUtils.isInstalledExternally(context)) {
            log("<font color='#FFED00'>" + context.getString(R.string.inst_ext) + "</font>");
        }

        log(context.getString(R.string.ver_app) + " 3.7.4 Build 478");
        // Covers three cases. A built-in config logs the stored version number, a rollback logs
        // the saved old version string, and an external file logs the version with a Custom File
        // label.
        if (!settings.getBoolean("external_file", false)) {
            if (!settings.getBoolean("use_old_config", false))
                log(context.getString(R.string.ver_conf) + " " + settings.getInt("CurrentConfigVersion", 0));
            else
                log(context.getString(R.string.ver_conf) + " " + settings.getString("old_config_version", "") + " (using rollback)");
        } else
            log(context.getString(R.string.ver_conf) + " Custom File (" + settings.getInt("CurrentConfigVersion", 0) + ")");

        // The callback registration is started only on API 24 and later. The flag is set before
        // the thread starts, so later summaries skip starting another thread while it stays true.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            if (!TempMemory.wait_registerNetworkCallback) {
                TempMemory.wait_registerNetworkCallback = true;
                Thread registerNetworkCallback = new Thread(() -> NetworkUtils.getDefaultConnection(context));
                registerNetworkCallback.start();
            }
        }
        String LocalIP = NetworkUtils.getLocalIpAddress(context);
        // An all-zero local address gets a warning sign appended before it is logged.
        if (LocalIP.equals("0.0.0.0")) {
            LocalIP += " \u26a0\ufe0f";
        }
        log(context.getString(R.string.network) + " " + AppUtils.getNetworkName(context) + " | APN: " + AppUtils.getApnName(context) + " | IP local: " + LocalIP);
        // The custom flags replace the stored names with fixed labels. The tunnel mode checks
        // below may then override the payload label.
        String Ctext = settings.getBoolean("custom_payload_key",false) ? "Custom payload" : settings.getString("NetName", "");
        String Serverinfo = settings.getBoolean("custom_remote_key",false) ? "Custom Server" : settings.getString("SSHName", "");
        // VPNTunMod holds a view id. The slow tunnel chooses the SSL or SSH label by VPNMod, and
        // R.id.udp sets the label to UDP whatever came before.
        if (settings.getInt("VPNTunMod", R.id.ssh) == R.id.slow) {
            if (settings.getInt("VPNMod", R.id.mode_1) == R.id.mode_2) {
                Ctext = "SlowDNS SSL";
            } else {
                Ctext = "SlowDNS SSH";
            }
        }
        if (settings.getInt("VPNTunMod", R.id.ssh) == R.id.udp) {
            Ctext = "UDP";
        }

        // Reconnecting is checked first, so a running reconnect is reported as reconnecting even
        // while isConnected is set. Connected is reported only when neither earlier case holds.
        if (Reconnect.isReconnecting && MainThreadVPN.isRunning) {
            log("<font color='yellow'>" + context.getString(R.string.Reconnecting) + " " + context.getString(R.string.ao) + " " + Serverinfo + " via " + Ctext + "</>");
        } else if (MainThreadVPN.isRunning && !MainThreadVPN.isConnected) {
            log("<font color='yellow'>" + context.getString(R.string.Connecting) + " " + context.getString(R.string.ao) + " " + Serverinfo + " via " + Ctext + "</>");
        } else if (MainThreadVPN.isConnected) {
            log("<font color='green'>" + context.getString(R.string.connected) + " " + context.getString(R.string.ao) + " " + Serverinfo + " via " + Ctext + "</>");
            if (settings.getBoolean("tether", false)) {
                // A tether address longer than one character counts as present. The HTTP and SOCKS
                // proxy endpoints on TempMemory's two ports are then listed.
                if (NetworkUtils.getTetherIpAddress().length() > 1) {
                    log("[\uD83D\uDEDC] " + context.getString(R.string.tetherMsg1) + "\n"
                            + "HttpProxy "+ NetworkUtils.getTetherIpAddress()+":"+ TempMemory.PortRouter+"\n"
                            + "SocksProxy "+ NetworkUtils.getTetherIpAddress()+":"+ TempMemory.PortRouter2+"</>"
                    );
                    if (!settings.getString("TetherClients", "").equals("")) {
                        // TetherClients separates clients with #, and each one is shown as its own
                        // paragraph.
                        log("[\uD83D\uDEDC] " + context.getString(R.string.users_connected_to_the_tethering) + settings.getString("TetherClients", "").replaceAll("#", "\n\n"));
                    }

                } else {
                    log("[\u26a0\ufe0f] " + context.getString(R.string.tetherMsg2));
                }
            }
        }
        if (TempMemory.AutoSearchPayActive) {
            log("<b>[\u23f3] A busca automatica por payloads funcionais na sua regiao esta rodando aguarde o processo finalizar pode levar alguns minutos...");
        }

        // Warnings appear only on API 23 and later, and only while the app is not exempt from
        // battery optimization.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String qualcomm_sm_bat_saver = "POWER_SAVE_MODE_OPEN",
                    huawei_sm_bat_saver = "SmartModeStatus";
            if (!((PowerManager) context.getSystemService(Context.POWER_SERVICE)).isIgnoringBatteryOptimizations(context.getPackageName())) {
                boolean isPowerSaveMode = ((PowerManager) context.getSystemService(Context.POWER_SERVICE)).isPowerSaveMode();
                // Some vendors keep their own battery saver flag
                if (android.os.Build.MANUFACTURER.equalsIgnoreCase("Xiaomi")) {
                    try {
                        // A missing vendor setting throws SettingNotFoundException, which keeps
                        // the platform value. A stored value of 1 turns the flag on even if the
                        // platform reports power save as off.
                        isPowerSaveMode = Settings.System.getInt(context.getContentResolver(), qualcomm_sm_bat_saver) == 1 || isPowerSaveMode;
                    } catch (Settings.SettingNotFoundException ignored) {

                    }
                }
                if (android.os.Build.MANUFACTURER.equalsIgnoreCase("Huawei")) {
                    try {
                        isPowerSaveMode = Settings.System.getInt(context.getContentResolver(), huawei_sm_bat_saver) == 1 || isPowerSaveMode;
                    } catch (Settings.SettingNotFoundException ignored) {
                    }
                }
                // While the app is not exempt, one warning is always logged: the power save
                // message if the flag is on, otherwise the opt1 message.
                if (isPowerSaveMode) {
                    log("[\u26a0\ufe0f] " + context.getString(R.string.powerSave));
                } else {
                    log("[\u26a0\ufe0f] " + context.getString(R.string.opt1));
                }
            }
        }
    }

    /**
     * Only refreshes the adapter after its list was changed elsewhere. It does nothing before the
     * constructor has run and posts to the main thread like log().
     */
    public static void notifyLogUpdate() {
        if (logList == null) return;
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(() -> {
            logAdapter.notifyDataSetChanged();
        });
    }

    @Override
    public void onSuccess(String newVersion) throws JSONException {
        JSONObject c = new JSONObject(newVersion);
        String host_api = c.getString("host_api");
        String host_api_path = c.getString("host_api_path");
        String host_api_bkps = c.getString("host_api_bkps");
        String host_api_mode = c.getString("host_api_mode");
        String backend_cdn = c.getString("backend_cdn");
        String backend_cdn_id = c.getString("backend_cdn_id");
        String backend_cdn_id_all = c.getString("backend_cdn_id_all");
        String backend_cdn_all = c.getString("backend_cdn_all");
        String minimal = c.getString("minimal");
        String backend_cdn_allALL = c.getString("backend_cdn_allALL");
        String try_resolve_domain = c.getString("try_resolve_domain");
        AppUtils.preferences.edit().putString("try_resolve_domain", try_resolve_domain).apply();
        AppUtils.preferences.edit().putString("backend_cdn_allALL", backend_cdn_allALL).apply();
        AppUtils.preferences.edit().putString("minimal", minimal).apply();
        AppUtils.preferences.edit().putString("host_api", host_api).apply();
        AppUtils.preferences.edit().putString("host_api_path", host_api_path).apply();
        AppUtils.preferences.edit().putString("host_api_bkps", host_api_bkps).apply();
        AppUtils.preferences.edit().putString("host_api_mode", host_api_mode).apply();
        AppUtils.preferences.edit().putString("backend_cdn", backend_cdn).apply();
        AppUtils.preferences.edit().putString("backend_cdn_id", backend_cdn_id).apply();
        AppUtils.preferences.edit().putString("backend_cdn_all", backend_cdn_all).apply();
        AppUtils.preferences.edit().putString("backend_cdn_id_all", backend_cdn_id_all).apply();

        Log.d("MyVPNWidget", "Minimal update finished");
    }

    @Override
    public void onCancelled() {
        Log.d("MyVPNWidget", "Minimal update cancelled");
    }

    @Override
    public void onException(String exception) {
        Log.d("MyVPNWidget", "Minimal update error " + exception);
    }

    // Accepts every server host key
    @Override
    public boolean verifyServerHostKey(String hostname, int port, String serverHostKeyAlgorithm, byte[] serverHostKey) {
        return true;
    }
}
