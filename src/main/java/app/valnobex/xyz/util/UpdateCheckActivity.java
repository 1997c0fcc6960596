/*
 * A base activity that reports device and connection settings to a configurable API and saves
 * bitmaps to its files directory. checkForUpdates reads state mostly from MainActivity.prefs and
 * from static flags in MainActivity, MainThreadVPN and BaseVpnActivity. It throttles itself,
 * checks connectivity and terms acceptance, and claims BaseVpnActivity.connectionAttempted as a
 * guard against running again. It then builds a Base64 JSON report, picks an API host that
 * resolves, and hands the full URL to an UpdateFetchTask. saveBitmap serves BackgroundImageLoader,
 * and startBackgroundWork starts a BackgroundRunnable on a new thread.
 */
package app.valnobex.xyz.util;

import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Build;
import android.provider.Settings;
import android.util.Base64;

import androidx.appcompat.app.AppCompatActivity;

import app.valnobex.ui.AppUtils;
import app.valnobex.ui.BaseVpnActivity;
import app.valnobex.ui.MainActivity;
import app.valnobex.ui.R;
import app.valnobex.xyz.core.SystemDef;
import app.valnobex.xyz.service.MainThreadVPN;
import background.BackgroundRunnable;
import codec.TextCodec;
import delegate.DelegatingListener;
import app.tasks.TaskRunnable;

import com.google.android.play.core.appupdate.AppUpdateManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Objects;

public abstract class UpdateCheckActivity extends AppCompatActivity {
    /**
     * Static, so every instance shares one throttle window; it starts at 0, so the first throttled
     * check always passes.
     */
    public static long lastCheckTime;
    public final int requestCode;

    public UpdateCheckActivity() {
        requestCode = 1001;
    }

    /**
     * Returns early at several guards; past them it may start an UpdateRequestTask, always starts
     * an UpdateFetchTask, and may ask the update manager for update info once per process.
     */
    public final void checkForUpdates() {
        // After the first run, checks are throttled to one per 10 seconds unless connected
        if (!MainActivity.prefs.getString("status_op", "").equals("")) {
            long currentTimeMillis = System.currentTimeMillis();
            // Example: a call 4000 ms after the last one returns here unless connected, while one
            // 10000 ms later passes. The time is recorded before the online check, so an offline
            // attempt still uses up the window.
            if (currentTimeMillis - lastCheckTime < 10000 && !MainThreadVPN.isConnected) {
                return;
            }
            lastCheckTime = currentTimeMillis;
        }
        // When offline nothing more happens and connectionAttempted is left unchanged.
        if (NetworkUtils.isOnline(this)) {
            if (!MainActivity.prefs.getBoolean("termsAccept", false)) {
                return;
            }
            // This guard is reset here only in the catch at the end, so after a normal run it
            // stays true until code elsewhere clears it.
            if (BaseVpnActivity.connectionAttempted) {
                return;
            }
            BaseVpnActivity.connectionAttempted = true;
            if (MainThreadVPN.isRunning) {
                StatusLogger.log(getString(R.string.apiUpdating) + "...");
            }
            AppUtils.setStatus(0, getString(R.string.checking_att));
            // The request task starts only when the tunnel is not connected; the report below is
            // built either way.
            if (!MainThreadVPN.isConnected && NetworkUtils.isOnline(this)) {
                MainActivity.apiRequestStarted = true;
                new UpdateRequestTask(new TaskRunnable(22)).execute(new Void[0]);
            }
            try {
                String mod = "SecureShell";
                String sshUser = MainActivity.prefs.getBoolean("nouser", false) ? "withoutuser" : MainActivity.config.getUsername();
                boolean premium = MainActivity.config.isPremium();
                // Example: with nouser false the username comes from config; with nouser true and
                // xUser set, xUser is used; with nouser true and xUser empty, the literal
                // withoutuser is sent.
                String user = (!MainActivity.prefs.getBoolean("nouser", false) || MainActivity.prefs.getString("xUser", "").isEmpty()) ? sshUser : MainActivity.prefs.getString("xUser", "");
                if (MainActivity.prefs.getString("valid_of", "").equals(MainActivity.prefs.getString("xUser", ""))) {
                    try {
                        // Dates are compared as numbers with hyphens removed, which matches date
                        // order only for zero-padded year-month-day text. Empty or malformed
                        // values throw NumberFormatException, which leaves premium and user
                        // unchanged.
                        if (Integer.parseInt(MainActivity.prefs.getString("valid_if_premium", "").replaceAll("-", "")) >= Integer.parseInt(MainActivity.prefs.getString("date_get", "").replaceAll("-", ""))) {
                            premium = true;
                            user = MainActivity.prefs.getString("xUser", "");
                        }
                    } catch (NumberFormatException ignored) {
                    }
                }
                // The ssh id, and any id not matched below, keeps SecureShell; the v2ray id sends
                // an empty mode name.
                if (MainActivity.prefs.getInt("VPNTunMod", R.id.ssh) == R.id.slow) {
                    mod = "SlowDNS";
                } else if (MainActivity.prefs.getInt("VPNTunMod", R.id.ssh) == R.id.udp) {
                    mod = "UDP";
                } else if (MainActivity.prefs.getInt("VPNTunMod", R.id.ssh) == R.id.v2ray) {
                    mod = "";
                } else if (MainActivity.prefs.getInt("VPNTunMod", R.id.ssh) == R.id.ovpn) {
                    mod = "OpenVPN";
                }
                // SSHSSL takes precedence; otherwise mode_2 gives SSL and every other mode gives
                // SSH.
                String tunnel = MainActivity.prefs.getBoolean("SSHSSL", false) ? "SSH+SSL" : MainActivity.prefs.getInt("VPNMod", R.id.mode_1) == R.id.mode_2 ? "SSL" : "SSH";
                // dnsSpin must be a valid index into the comma-separated slowN list, whose default
                // has two entries, so only 0 and 1 are safe with the default.
                String dnsServer = MainActivity.prefs.getString("slowN", "1.1.1.1,1.1.1.1").split(",")[MainActivity.prefs.getInt("dnsSpin", 0)];
                if (dnsServer.contains("local")) {
                    dnsServer = NetworkUtils.getLocalDns(getApplicationContext());
                }
                // The local check runs first, so a server entry marked local is replaced by the
                // device DNS before the custom check is applied.
                if (dnsServer.contains("custom")) {
                    dnsServer = MainActivity.defaultPrefs.getString("PrimaryDns", "1.1.1.1");
                }
                String payload = MainActivity.prefs.getString("NetName", "");
                // A custom payload is sent Base64-wrapped as custom (...); otherwise SlowDNS mode
                // sends the chosen DNS server; otherwise NetName is sent.
                if (MainActivity.prefs.getBoolean("custom_payload_key", false)) {
                    payload = "custom (" + Base64.encodeToString(MainActivity.config.getCustomPayload().getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP) + ")";
                } else if (MainActivity.prefs.getInt("VPNTunMod", R.id.ssh) == R.id.slow) {
                    payload = dnsServer;
                }
                String remoteHost = MainActivity.prefs.getString("SSHName", "");
                if (MainActivity.prefs.getBoolean("custom_remote_key", false)) {
                    remoteHost = "custom (" + Base64.encodeToString(MainActivity.config.getCustomRemote().getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP) + ")";
                }
                String mlp = "";
                // The multi result is used when enabled; otherwise Payload and CustomSquid are
                // joined with a bar, unless NetName contains Auto, in which case the field stays
                // empty.
                if (MainActivity.prefs.getBoolean("use_multi", false)) {
                    mlp = Base64.encodeToString(MainActivity.prefs.getString("multi_result_final", "").getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
                } else if (!MainActivity.prefs.getString("NetName", "").contains("Auto")) {
                    mlp = Base64.encodeToString((MainActivity.prefs.getString("Payload", "") + "|" + MainActivity.prefs.getString("CustomSquid", "")).getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
                }
                // Any encoded text over 10000 characters is replaced by the large_pay marker, so
                // this field never exceeds 10000 characters.
                if (mlp.length() > 10000) {
                    mlp = "large_pay";
                }
                int consentStatus = MainActivity.prefs.getInt("ConsentStatus", 0);
                String mlloc = MainActivity.prefs.getString("mlc", "");
                boolean activePro;
                // activePro starts true only when valid_of matches xUser and is then cleared by
                // each failing test: an expired date, paused_if_premium other than 0, ben_premium
                // other than 1, or test_premium other than 0. Because these read with an empty
                // default, a missing flag also clears it, and any unparseable date makes it false.
                try {
                    activePro = MainActivity.prefs.getString("valid_of", "").equals(MainActivity.prefs.getString("xUser", ""));
                    if (Integer.parseInt(MainActivity.prefs.getString("valid_if_premium", "").replaceAll("-", "")) < Integer.parseInt(MainActivity.prefs.getString("date_get", "").replaceAll("-", "")))
                        activePro = false;
                    if (!MainActivity.prefs.getString("paused_if_premium", "").equals("0"))
                        activePro = false;
                    if (!MainActivity.prefs.getString("ben_premium", "").equals("1") && MainActivity.prefs.getString("valid_of", "").equals(MainActivity.prefs.getString("xUser", "")))
                        activePro = false;
                    if (!MainActivity.prefs.getString("test_premium", "").equals("0")) activePro = false;
                } catch (NumberFormatException ignored) {
                    activePro = false;
                }
                String deviceId = Settings.Secure.getString(getContentResolver(), "android_id");
                // 1 on a first run with no status_op, when a full update is forced, or when
                // firstStart is set; otherwise 0.
                String forceFull = (MainActivity.prefs.getString("status_op", "").equals("") || MainActivity.prefs.getBoolean("forceFullUpdate", false) || MainActivity.prefs.getBoolean("firstStart", false)) ? "1" : "0";
                String buildLabel = getString(R.string.rv);
                // Sent as 0 whenever an external file or the old config is in use, otherwise as
                // the stored config version.
                String configVersion = (MainActivity.prefs.getBoolean("external_file", false) || MainActivity.prefs.getBoolean("use_old_config", false)) ? "0" : String.valueOf(MainActivity.prefs.getInt("CurrentConfigVersion", 0));
                // The JSON is assembled by string concatenation and encoded as UTF-8 Base64 with
                // no line breaks. The preference key read for the tr field is produced by
                // TextCodec.decode at run time.
                String data = Base64.encodeToString(new StringBuilder("{\"id\": \"").append(deviceId)
                        .append("\",\"sl\": \"").append(buildLabel).append("\",\"cf\": \"").append(configVersion)
                        .append("\",\"ap\": \"").append(Build.MODEL).append(" (").append(Build.VERSION.SDK_INT)
                        .append(")\",\"bd\": \"478\",\"op\": \"").append(AppUtils.getOperator(this))
                        .append("\",\"on\": \"").append(MainThreadVPN.isConnected).append("\",\"sv\": \"").append(remoteHost)
                        .append("\",\"pl\": \"").append(payload).append("\",\"tc\": \"").append(MainThreadVPN.connectionCount)
                        .append("\",\"di\": \"")
                        .append(new SimpleDateFormat("dd/MM/yyyy-HH:mm:ss")
                                .format(new Date(getPackageManager().getPackageInfo(getPackageName(), 0).firstInstallTime)))
                        .append("-").append(MainActivity.prefs.getString("fSD", "")).append("\",\"tr\": \"")
                        .append(MainActivity.prefs.getInt(TextCodec.decode("", SystemDef.cs), 0))
                        .append("\",\"md\": \"").append(mod).append(" ").append(tunnel).append("\",\"as\": \"")
                        .append(MainActivity.prefs.getInt("hmrv", 0)).append("\",\"ct\": \"")
                        .append(AppUtils.connectionType).append("\",\"pm\": \"").append(premium).append("\",\"ur\": \"")
                        .append(user).append("\",\"ml\": \"").append(mlp).append("\",\"ac\": \"").append(consentStatus)
                        .append("\",\"it\": \"").append(activePro).append("\",\"fC\": \"").append(forceFull)
                        .append("\",\"mlc\": \"").append(mlloc).append("\"}").toString()
                        .getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
                // The scheme is stripped here and added back from host_api_mode when the URL is
                // built.
                String host = MainActivity.prefs.getString("host_api", "api-host.example").replaceAll("https://", "").replaceAll("http://", "");
                // When the API host does not resolve but the network works, switch to a backup host that does
                if (!Objects.equals(NetworkUtils.resolveHost("google.com"), "google.com") && Objects.equals(NetworkUtils.resolveHost(host), host)
                        && !MainActivity.prefs.getString("host_api_bkps", "").equals("")) {
                    // With several backups separated by semicolons, the first that resolves
                    // replaces the host; a value without a semicolon is tried as a single host. If
                    // none resolves, the original host is kept.
                    if (MainActivity.prefs.getString("host_api_bkps", "").contains(";")) {
                        for (String backupHost : MainActivity.prefs.getString("host_api_bkps", ";").split(";")) {
                            // resolveHost is treated as failed when it returns its argument
                            // unchanged, as in the checks above.
                            if (!Objects.equals(NetworkUtils.resolveHost(backupHost), backupHost)) {
                                host = backupHost;
                                break;
                            }
                        }
                    } else if (!Objects.equals(NetworkUtils.resolveHost(MainActivity.prefs.getString("host_api_bkps", "")),
                            MainActivity.prefs.getString("host_api_bkps", ""))) {
                        host = MainActivity.prefs.getString("host_api_bkps", "");
                    }
                }
                // The encoded report is appended straight after host_api_path, so that path must
                // end where the data parameter's value begins.
                URL url = new URL(MainActivity.prefs.getString("host_api_mode", "https://") + host
                        + MainActivity.prefs.getString("host_api_path", "/apis/app/get.php?data=") + data);
                SharedPreferences.Editor edit = MainActivity.prefs.edit();
                StringBuilder sb = new StringBuilder();
                sb.append(MainActivity.prefs.getString("host_api_mode", "https://"));
                sb.append(host);
                sb.append(MainActivity.prefs.getString("host_api_path", "/apis/app/get.php?data="));
                // Only the base URL, without the report, is stored, and it is written
                // asynchronously through apply.
                edit.putString("host_update_final", sb.toString()).apply();
                // The device id goes to the fetch task along with this activity in an
                // ActivityHolder.
                new UpdateFetchTask(url, this, new ActivityHolder(this, deviceId)).execute(new String[0]);
                // updateCheckStarted is set before the request, so the update info is asked for at
                // most once per process; nothing is asked when the update manager is null.
                if (SystemDef.mv.startsWith("0") && !MainActivity.updateCheckStarted) {
                    AppUpdateManager appUpdateManager = MainActivity.appUpdateManager;
                    if (appUpdateManager != null) {
                        MainActivity.updateCheckStarted = true;
                        appUpdateManager.getAppUpdateInfo().addOnCompleteListener(new DelegatingListener(this, 7));
                    }
                }
            } catch (MalformedURLException | Resources.NotFoundException | PackageManager.NameNotFoundException e) {
                SystemDef.mt.startsWith("1");
                // Clearing the guard on these failures lets a later call try again.
                BaseVpnActivity.connectionAttempted = false;
            }
        }
    }

    /**
     * Overwrites fileName.jpg in the app's files directory at JPEG quality 100, returning true
     * only when compress, flush and close finish without an IOException.
     */
    public final boolean saveBitmap(Bitmap bitmap, String fileName) {
        try {
            OutputStream fileOutputStream = new FileOutputStream(new File(getFilesDir(), fileName + ".jpg"));
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
            fileOutputStream.flush();
            fileOutputStream.close();
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Each call starts a new, untracked thread, so repeated calls run BackgroundRunnable instances
     * side by side.
     */
    public final void startBackgroundWork() {
        new Thread(new BackgroundRunnable(this, 28)).start();
    }
}
