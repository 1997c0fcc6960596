/*
 * Builds a status report from stored preferences and device facts, encodes it into a request URL,
 * and passes it to GetHtml with an UpdateFetchCallback, then may ask the Play in-app update
 * manager for update info and start a flexible update. The static wrappers and update() start this
 * work from other classes or from a background thread. Runs share the static throttle time
 * lastLoadTime, the guard flag MainActivity_UI.check and the MainActivity.sp preferences.
 * fetchLocation saves a location string under "mlc", and runUpdateCheck later reads it back and
 * sends it in the report.
 */
package app.valnobex.xyz.util;

import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Build;
import android.provider.Settings;
import android.util.Base64;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.valnobex.xyz.ApplicationBase;
import app.valnobex.xyz.MainActivity;
import app.valnobex.xyz.MainActivity_UI;
import app.valnobex.xyz.R;
import app.valnobex.xyz.core.SystemDef;
import app.valnobex.xyz.logger.LogView;
import app.valnobex.xyz.service.MainThreadVPN;

import com.google.android.gms.tasks.Task;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.UpdateAvailability;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class ProcessUpdate extends AppCompatActivity {

    /**
     * Static, so one throttle timestamp is shared by every instance; the starting value 0 makes
     * the first time check pass, because the current time minus 0 is far above INTERVAL.
     */
    public static long lastLoadTime = 0;
    /**
     * Minimum spacing in milliseconds between throttled checks in runUpdateCheck.
     */
    public static final long INTERVAL = 10_000; // 10s

    /**
     * Static entry point that lets code outside this class run the private runUpdateCheck on a
     * given instance.
     */
    public static void startUpdateCheck(ProcessUpdate update) {
        update.runUpdateCheck();
    }

    /**
     * Static entry point that lets code outside this class hand a finished AppUpdateInfo task to
     * the private handleUpdateTask.
     */
    public static void onUpdateInfo(ProcessUpdate update, Task<AppUpdateInfo> task) {
        update.handleUpdateTask(task);
    }

    /**
     * The read blocks on the network, so this must run off the Android main thread, which rejects
     * network calls. The whole body is read line by line and parsed as JSON only while the SSH
     * tunnel is not running; any IO or JSON error leaves the earlier "mlc" value unchanged.
     */
    public static void fetchLocation() {
        try {
            URL url = new URL("http://ipwho.is/");
            URLConnection conn = url.openConnection();
            BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
            StringBuilder sb = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                sb.append(line).append("\n");
            }
            reader.close();
            if (!MainThreadVPN.isSSHRunning) {
                JSONObject json = new JSONObject(sb.toString());
                String city = json.getString("city");
                // The "State of " prefix is removed, so a region of "State of X" is stored as "X".
                String state = json.getString("region").replaceAll("State of ", "");
                String country = json.getString("country_code");
                // Stored as "city | region | country code", for example "Lima | Lima | PE";
                // apply() writes the value asynchronously.
                MainActivity.sp.edit().putString("mlc", city + " | " + state + " | " + country).apply();
            }
        } catch (IOException | JSONException e) {
        }
    }

    /**
     * Runs the check on a new thread so the network work in runUpdateCheck stays off the caller's
     * thread.
     */
    public void update() {
        new Thread(new UpdateCheckTask(this, 1)).start();
    }

    /**
     * Writes into the app's private files directory as fileName plus ".jpg" at JPEG quality 100,
     * replacing any file of that name, and returns false if opening or writing the file throws
     * IOException.
     */
    public boolean saveImage(Bitmap bitmap, String fileName) {
        try {
            File file = new File(getFilesDir(), fileName + ".jpg");
            OutputStream fos = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Request code passed to startUpdateFlowForResult; the activity result of the update flow
     * comes back carrying this code.
     */
    int REQUEST_UPDATE = 1001;


    /**
     * Acts only on a successful task that reports UPDATE_AVAILABLE with FLEXIBLE updates allowed;
     * any other availability, or a failed task, starts no flow.
     */
    private void handleUpdateTask(Task<AppUpdateInfo> task) {
        if (task.isSuccessful()) {
            AppUpdateInfo info = task.getResult();

            if (info.updateAvailability() == UpdateAvailability.UPDATE_NOT_AVAILABLE) {
                if (SystemDef.mt.startsWith("1")) {

                }
            } else if (info.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE &&
                    info.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE)) {
                try {
                    // A flexible update lets the user keep using the app while the download runs,
                    // and this activity hosts the result; a SendIntentException means no flow was
                    // started.
                    MainActivity.appUpdateManager.startUpdateFlowForResult(
                            info,
                            AppUpdateType.FLEXIBLE,
                            this,
                            REQUEST_UPDATE
                    );
                    if (SystemDef.mt.startsWith("1")) {

                    }
                } catch (IntentSender.SendIntentException ignored) {}
            }
        } else {
            task.getException();
            if (SystemDef.mt.startsWith("1")) {

            }
        }
    }

    /**
     * Gates run in this order: throttle, network, terms acceptance, then the overlap flag, and any
     * failed gate returns before a request is built.
     */
    private void runUpdateCheck() {
        // While "status_op" is empty the throttle is skipped. Otherwise, with lastLoadTime at
        // 100000 and a call at 105000, the gap of 5000 is below 10000 and the call is dropped,
        // unless the SSH tunnel is running.
        if(!MainActivity.sp.getString("status_op","").equals("")) {
            if (System.currentTimeMillis() - lastLoadTime < INTERVAL && !MainThreadVPN.isSSHRunning) {
                return;
            } else {
                lastLoadTime = System.currentTimeMillis();
            }
        }
        if(!NetTools.isNetworkAvailable(this)){
            return;
        }
        if(!MainActivity.sp.getBoolean("termsAccept", false)){
            return;
        }
        // Blocks overlapping runs; on the normal path the method returns with the flag still true,
        // and only the exception path below sets it back to false.
        if (!MainActivity_UI.check) {
            MainActivity_UI.check = true;

            if (MainThreadVPN.isRunning) {
                LogView.addLog(getString(R.string.getLibconfigs) + "...");
            }

            ApplicationBase.toast(getString(R.string.pleasewait), Toast.LENGTH_SHORT);

            if (!MainThreadVPN.isSSHRunning) {
                if(NetTools.isNetworkAvailable(this)) {

                    MainActivity.up_wifi = true;
                    // A location lookup runs only when the SSH tunnel is down and a network is
                    // available, so "mlc" is refreshed outside the tunnel.
                    new AsyncTaskHKH(new LocationTask(0)).execute();
                }
            }
            try {
                boolean premium;
                String user;
                premium = false;
                // The user starts as "withoutuser" in no-user mode or as the SSH user otherwise;
                // in no-user mode a non-empty "xUser" then replaces it.
                if (MainActivity.sp.getBoolean("nouser", false)) {
                    user = "withoutuser";
                } else {
                    user = MainActivity.utils.sshU();
                }
                premium = MainActivity.utils.isP();
                if(MainActivity.sp.getBoolean("nouser", false) &&
                        !MainActivity.sp.getString("xUser", "").equals("")){
                    user = MainActivity.sp.getString("xUser", "");
                }
                try {
                    // Dates are digit strings with dashes, which are removed so they compare as
                    // integers. Premium holds while the expiry is not before "date_get", and then
                    // "xUser" becomes the user. An empty or non-numeric value throws
                    // NumberFormatException, leaving premium and user as already set.
                    if (MainActivity.sp.getString("valid_of", "").equals(MainActivity.sp.getString("xUser", ""))) {
                        if (Integer.parseInt(MainActivity.sp.getString("valid_if_premium", "").replaceAll("-", "")) < Integer.parseInt(MainActivity.sp.getString("date_get", "").replaceAll("-", ""))) {
                        } else {
                            premium = true;
                            user = MainActivity.sp.getString("xUser", "");
                        }
                    }
                } catch (NumberFormatException e) {
                }

                String mod = "SecureShell";
                String tunnel = "SSH";

                // The tunnel mode comes from the saved radio button id. The v2ray mode leaves mod
                // empty, so "md" then reads as just the tunnel name, for example " SSH".
                if (MainActivity.sp.getInt("VPNTunMod", R.id.ssh) == R.id.slow) {
                    mod = "SlowDNS";
                } else if (MainActivity.sp.getInt("VPNTunMod", R.id.ssh) == R.id.udp) {
                    mod = "UDP";
                } else if (MainActivity.sp.getInt("VPNTunMod", R.id.ssh) == R.id.v2ray) {
                    mod = "";
                } else if (MainActivity.sp.getInt("VPNTunMod", R.id.ssh) == R.id.ovpn) {
                    mod = "OpenVPN";
                }

                // SSH over SSL takes priority over the plain SSL mode, and the tunnel name stays
                // "SSH" when neither applies.
                if (MainActivity.sp.getBoolean("SSHSSL", false)) {
                    tunnel = "SSH+SSL";
                } else if (MainActivity.sp.getInt("VPNMod", R.id.mode_0) == R.id.mode_1) {
                    tunnel = "SSL";
                }
                // "slowN" is a comma-separated list and "dnsSpin" selects one entry, so the saved
                // index must lie within that list.
                String dns_server = MainActivity.sp.getString("slowN", "1.1.1.1,1.1.1.1").split(",")[MainActivity.sp.getInt("dnsSpin", 0)];

                // The placeholder "local" becomes the system DNS and "custom" becomes the user's
                // PrimaryDns; "local" is checked first.
                if(dns_server.contains("local")){
                    dns_server = NetTools.getDns(getApplicationContext());
                }

                if(dns_server.contains("custom")){
                    dns_server =  MainActivity.defsp.getString("PrimaryDns", "1.1.1.1");
                }

                // A custom payload is sent Base64-encoded inside "custom (...)"; in SlowDNS mode
                // the DNS server takes the payload's place.
                String payload = MainActivity.sp.getString("NetName", "");
                if(MainActivity.sp.getBoolean("custom_payload_key", false)){
                    payload = "custom (" + Base64.encodeToString(MainActivity.utils.getPayload().getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP) + ")";
                } else if(MainActivity.sp.getInt("VPNTunMod", R.id.ssh) == R.id.slow){
                    payload = dns_server;
                }
                String host = MainActivity.sp.getString("SSHName", "");
                if(MainActivity.sp.getBoolean("custom_remote_key", false)){
                    host = "custom (" + Base64.encodeToString(MainActivity.utils.getHostM().getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP) + ")";
                }
                String mlp = "";
                // Multi-payload mode sends the final multi result; network names containing "Auto"
                // send nothing; otherwise the payload and custom proxy are joined by "|". All are
                // Base64 without line breaks.
                if(MainActivity.sp.getBoolean("use_multi", false)){
                    mlp = Base64.encodeToString(MainActivity.sp.getString("multi_result_final", "").getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
                } else if(MainActivity.sp.getString("NetName", "").contains("Auto")){
                    mlp = "";
                }else {
                    mlp = Base64.encodeToString((MainActivity.sp.getString("Payload", "") + "|" + MainActivity.sp.getString("CustomSquid", "")).getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
                }
                // An encoded payload over 10,000 characters is replaced by the marker "large_pay"
                // to keep the request URL bounded.
                if(mlp.length() > 10_000){
                    mlp = "large_pay";
                }
                int consentStatus = MainActivity.sp.getInt("ConsentStatus", 0);
                String mlloc = MainActivity.sp.getString("mlc", "");
                // Starts true only when "valid_of" matches "xUser". An expired date, a pause value
                // other than "0", a "ben_premium" value other than "1" with that same match, or a
                // "test_premium" value other than "0" each clear it, and so does any parse
                // failure.
                boolean active_pro = false;
                try {
                    if (MainActivity.sp.getString("valid_of", "").equals(MainActivity.sp.getString("xUser", ""))) {
                        active_pro = true;
                    }
                    if (Integer.parseInt(MainActivity.sp.getString("valid_if_premium", "").replaceAll("-", "")) < Integer.parseInt(MainActivity.sp.getString("date_get", "").replaceAll("-", ""))) {
                        active_pro = false;
                    }
                    if (!MainActivity.sp.getString("paused_if_premium", "").equals("0")) {
                        active_pro = false;
                    }
                    if(!MainActivity.sp.getString("ben_premium","").equals("1")){
                        if(MainActivity.sp.getString("valid_of", "").equals(MainActivity.sp.getString("xUser", ""))){
                            active_pro = false;
                        }
                    }
                    if(!MainActivity.sp.getString("test_premium","").equals("0")){
                        active_pro = false;
                    }
                }catch(NumberFormatException e){
                    active_pro = false;
                }
                String deviceId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
                String force_full = "1";
                // The full-update flag is "1" on a first report with no stored "status_op", when a
                // full update is forced, or on first start, and "0" otherwise.
                if(MainActivity.sp.getString("status_op","").equals("") || MainActivity.sp.getBoolean("forceFullUpdate", false) || MainActivity.sp.getBoolean("firstStart", false)){
                    force_full = "1";
                } else {
                    force_full = "0";
                }

                // Only values passed through JSONObject.quote are escaped; every other field is
                // inserted into the JSON text as it stands, so it must contain no quotes. The
                // install-time lookup can throw NameNotFoundException, which the catch below
                // handles.
                String buildLabel = getString(R.string.build);

                // --- Raw JSON (sin codificar) ---
                String jsonRaw = "{"
                        + "\"id\": \"" + deviceId + "\","
                        + "\"sl\": \"" + buildLabel + "\","
                        + "\"cf\": \"" + ((MainActivity.sp.getBoolean("external_file", false) || MainActivity.sp.getBoolean("use_old_config", false))  ? "0" : String.valueOf(MainActivity.sp.getInt("CurrentConfigVersion", 0))) + "\","
                        + "\"ap\": \"" + Build.MODEL + " (" + Build.VERSION.SDK_INT + ")" + "\","
                        + "\"bd\": \"" + "483" + "\","
                        + "\"op\": " + JSONObject.quote(ApplicationBase.NetworkName(this))  + ","
                        + "\"on\": \"" + MainThreadVPN.isSSHRunning + "\","
                        + "\"sv\": " + JSONObject.quote(host) + ","
                        + "\"pl\": " + JSONObject.quote(payload) + ","
                        + "\"tc\": \"" + MainThreadVPN.tempoconectado + "\","
                        + "\"di\": \"" + new SimpleDateFormat("dd/MM/yyyy-HH:mm:ss").format(new Date(this.getPackageManager().getPackageInfo(getPackageName(), 0).firstInstallTime)) + "-" + MainActivity.sp.getString("fSD", "") + "\","
                        + "\"tr\": \"" + MainActivity.sp.getInt(XxTea.decryptString("", SystemDef.cs), 0) + "\","
                        + "\"md\": \"" + mod + " " + tunnel  + "\","
                        + "\"as\": \"" + MainActivity.sp.getInt("hmrv", 0) + "\","
                        + "\"ct\": \"" + ApplicationBase.countryCode + "\","
                        + "\"pm\": \"" + premium + "\","
                        + "\"ur\": " + JSONObject.quote(user) + ","
                        + "\"ml\": \"" + mlp + "\","
                        + "\"ac\": \"" + consentStatus + "\","
                        + "\"it\": \"" + active_pro + "\","
                        + "\"fC\": \"" + force_full + "\","
                        + "\"mlc\": " + JSONObject.quote(mlloc)
                        + "}";

                // NO_WRAP keeps the encoded report on one line so it fits in the query string.
                String encodedData = Base64.encodeToString(jsonRaw.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);

                // The scheme is removed here and added back from "host_api_mode" when the URL is
                // built.
                String host_api = MainActivity.sp.getString("host_api", "updates.example").replaceAll("https://", "").replaceAll("http://", "");
                // SolveDomain returning its input unchanged counts as unresolved. Only when
                // google.com resolves but the API host does not are the backups tried; with "a;b",
                // the first host that resolves replaces the API host.
                if(!Objects.equals(NetTools.SolveDomain("google.com", false), "google.com")) {
                    if(Objects.equals(NetTools.SolveDomain(host_api, false), host_api)) {
                        if(!MainActivity.sp.getString("host_api_bkps", "").equals("")){
                            if(MainActivity.sp.getString("host_api_bkps", "").contains(";")) {
                                for (String backupHost : MainActivity.sp.getString("host_api_bkps", ";").split(";")) {
                                    if(!Objects.equals(NetTools.SolveDomain(backupHost, false), backupHost)){
                                        host_api = backupHost;
                                        break;
                                    }
                                }
                            } else {
                                if(!Objects.equals(NetTools.SolveDomain(MainActivity.sp.getString("host_api_bkps", ""), false), MainActivity.sp.getString("host_api_bkps", ""))) {
                                    host_api = MainActivity.sp.getString("host_api_bkps", "");
                                }
                            }
                        }
                    }
                }
                // The final URL is mode, then host, then path, then the encoded report appended to
                // the path's query.
                String host_file = MainActivity.sp.getString("host_api_mode", "https://") + host_api + MainActivity.sp.getString("host_api_path", "/apis/app/get.php?data=");

                URL url = new URL(host_file + encodedData);
                // The base URL without the report is saved so other code can reach the host that
                // was actually chosen.
                MainActivity.sp.edit().putString("host_update_final", MainActivity.sp.getString("host_api_mode", "https://") + host_api + MainActivity.sp.getString("host_api_path", "/apis/app/get.php?data=")).apply();

                // Sends the request and hands the response, together with this device's id, to
                // UpdateFetchCallback.
                new GetHtml(url, null, null, this, new UpdateFetchCallback(this, deviceId)).execute();


                if (SystemDef.mv.startsWith("0")) {
                    // The Play update query runs at most once while appUpdateManagerCheck stays
                    // true, and only when SystemDef.mv starts with "0" and a manager exists.
                    if (!MainActivity.appUpdateManagerCheck) {
                        if (MainActivity.appUpdateManager != null) {
                            MainActivity.appUpdateManagerCheck = true;
                            MainActivity.appUpdateManager.getAppUpdateInfo()
                                    .addOnCompleteListener(new UpdateInfoListener(this));
                            return;
                        }
                    }
                }
                return;


            } catch (MalformedURLException | Resources.NotFoundException | PackageManager.NameNotFoundException e) {
                if (SystemDef.mt.startsWith("1")) {

                }
            }
            // Reached only after one of the caught exceptions, clearing the overlap flag so a
            // later call can run again.
            MainActivity_UI.check = false;
        }
    }
}
