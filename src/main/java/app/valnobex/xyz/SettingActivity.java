/*
 * Shows the settings screen. The activity loads the default shared preferences into the static
 * preferences field, then puts SettingFragment in place as its whole content. The fragment
 * inflates R.xml.settings and seeds each switch field from the app store (prefs). It also wires
 * click handlers onto the action entries. While resumed, it listens to the screen's store, copies
 * each handled key into prefs and refreshes the matching summaries. The DNS and timer summaries
 * are read from the static preferences, so the activity's onCreate must run before the fragment's.
 * onActivityResult turns request codes 5 and 6 into a battery-optimization exemption request.
 */
package app.valnobex.xyz;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.PowerManager;
import android.preference.CheckBoxPreference;
import android.preference.EditTextPreference;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.preference.SwitchPreference;
import android.provider.Settings;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.valnobex.xyz.core.SystemDef;

/** Hosts the settings screen; preferences is the plain store the settings entries write. */
public class SettingActivity extends AppCompatActivity {
    /**
     * Static so the fragment can read it without a reference to this activity. It stays null until
     * onCreate below has run.
     */
    public static SharedPreferences preferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assigned before the fragment is committed, because SettingFragment.onCreate reads this
        // field to build its summaries.
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        // android.R.id.content makes the fragment fill the whole activity, and replace drops any
        // fragment already placed there.
        getFragmentManager().beginTransaction().replace(android.R.id.content, new SettingFragment()).commit();
    }

/**
 * Settings screen. Every handled change in the plain preferences is mirrored into the app's
 * preferences (ApplicationBase.getSharedPreferences()), which encode keys and values themselves.
 */
public static final class SettingFragment extends PreferenceFragment implements SharedPreferences.OnSharedPreferenceChangeListener{

    /**
     * Mode value handed to ResetDialogClickListener for the reset_all entry.
     */
    public static final int DEFAULT = 0;
    public CheckBoxPreference timerReconCheckBox;
    /**
     * The store from ApplicationBase, set in onCreate. Switch states are read from it, and every
     * handled change in onSharedPreferenceChanged is written to it.
     */
    public SharedPreferences prefs;
    /**
     * Kept as fields because onSharedPreferenceChanged reads their checked state as the new value
     * to mirror.
     */
    public SwitchPreference tetherSwitch,
            noLimitReconnectSwitch, noUserSwitch, showNetworkInterfaceSwitch,
            showLogsAdsSwitch, forceOffTestModeSwitch, doubleTestSpeedSwitch,
            slowTestSpeedSwitch, showLogsUpdateSwitch, showErrorHttpMultiSwitch,
            showErrorHttpOnlyHttpSwitch, jumpAutoDddSwitch, fcmSwitch, useOldTunnelSwitch, showRequestsSwitch;
    /**
     * Its summary shows buffer_send and buffer_receive from prefs, the same keys HTTPThread.run
     * reads to size its relay buffer.
     */
    public Preference bufferSizePref;

    public SettingFragment() {}

    /**
     * Asks the package manager for the package with no flags. It returns true when the package is
     * found and false on NameNotFoundException.
     */
    public static boolean isPackageInstalled(String packageName, PackageManager packageManager) {
        try {
            packageManager.getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Request codes 5 and 6 run the same battery-optimization flow. If the app is already
        // exempt it shows a toast. Otherwise it asks the system for the exemption.
        if (requestCode == 5) {

            // Exemption is checked when the result arrives, so a user who granted it in the
            // meantime only gets the short R.string.opt toast and no new request.
            PowerManager pm = (PowerManager) getActivity().getSystemService(Context.POWER_SERVICE);

            if (pm.isIgnoringBatteryOptimizations(getActivity().getPackageName())) {
                ApplicationBase.toast(getActivity(), getString(R.string.opt), Toast.LENGTH_SHORT);

            } else {
                // Some devices have no handler for the direct exemption request. In that case the
                // general battery optimization settings list is opened instead.
                try {
                    Intent intent = new Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
                    // The request intent needs the package: URI to name which app asks for the
                    // exemption.
                    intent.setData(Uri.parse("package:" + getActivity().getPackageName()));
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS));
                }
                // This long toast follows whichever screen was opened, the direct request or the
                // general settings list.
                ApplicationBase.toast(getActivity(), getString(R.string.opt1), Toast.LENGTH_LONG);
            }

        }


        if (requestCode == 6) {

            PowerManager pm = (PowerManager) getActivity().getSystemService(Context.POWER_SERVICE);

            if (pm.isIgnoringBatteryOptimizations(getActivity().getPackageName())) {
                ApplicationBase.toast(getActivity(), getString(R.string.opt), Toast.LENGTH_SHORT);

            } else {
                try {
                    Intent intent = new Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
                    intent.setData(Uri.parse("package:" + getActivity().getPackageName()));
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS));
                }
                ApplicationBase.toast(getActivity(), getString(R.string.opt1), Toast.LENGTH_LONG);
            }

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The preferences have to be inflated before any findPreference call below, or those calls
        // return null.
        addPreferencesFromResource(R.xml.settings);
        getActivity().setTheme(R.style.a);
        ApplicationBase.init(getActivity());
        // Read only after ApplicationBase.init has run.
        prefs = ApplicationBase.getSharedPreferences();

        // Both DNS fields are enabled only while enable_dns_key is checked. Their defaults match
        // the fallbacks used for the summaries below.
        final EditTextPreference dns = (EditTextPreference) findPreference("PrimaryDns");
        final EditTextPreference dns2 = (EditTextPreference) findPreference("SecondaryDns");
        dns.setDependency("enable_dns_key");
        dns.setDefaultValue("1.1.1.1");
        dns2.setDependency("enable_dns_key");
        dns2.setDefaultValue("8.8.8.8");

        showNetworkInterfaceSwitch = (SwitchPreference) findPreference("showNetworkInterface");
        // Switch states are loaded from the encrypted store with false as the default, so the UI
        // shows the mirrored values.
        showNetworkInterfaceSwitch.setChecked(prefs.getBoolean("showNetworkInterface", false));

        showLogsAdsSwitch = (SwitchPreference) findPreference("showLogsAds");
        showLogsAdsSwitch.setChecked(prefs.getBoolean("showLogsAds", false));

        fcmSwitch = (SwitchPreference) findPreference("FCM");
        fcmSwitch.setChecked(prefs.getBoolean("FCM", false));

        forceOffTestModeSwitch = (SwitchPreference) findPreference("ForceOffTestMode");
        forceOffTestModeSwitch.setChecked(prefs.getBoolean("ForceOffTestMode", false));

        doubleTestSpeedSwitch = (SwitchPreference) findPreference("doubletestspeed");
        doubleTestSpeedSwitch.setChecked(prefs.getBoolean("doubletestspeed", false));

        slowTestSpeedSwitch = (SwitchPreference) findPreference("slowtestspeed");
        slowTestSpeedSwitch.setChecked(prefs.getBoolean("slowtestspeed", false));

        showLogsUpdateSwitch = (SwitchPreference) findPreference("show_logs_update");
        showLogsUpdateSwitch.setChecked(prefs.getBoolean("show_logs_update", false));

        showErrorHttpMultiSwitch = (SwitchPreference) findPreference("show_error_http_responses_multi");
        showErrorHttpMultiSwitch.setChecked(prefs.getBoolean("show_error_http_responses_multi", false));

        showErrorHttpOnlyHttpSwitch = (SwitchPreference) findPreference("show_error_http_responses_multi_onlyhttp");
        showErrorHttpOnlyHttpSwitch.setChecked(prefs.getBoolean("show_error_http_responses_multi_onlyhttp", false));

        jumpAutoDddSwitch = (SwitchPreference) findPreference("jump_auto_ddd");
        jumpAutoDddSwitch.setChecked(prefs.getBoolean("jump_auto_ddd", false));

        showRequestsSwitch = (SwitchPreference) findPreference("showRequests");
        showRequestsSwitch.setChecked(prefs.getBoolean("showRequests", false));

        useOldTunnelSwitch = (SwitchPreference) findPreference("UseOldTunnel");
        useOldTunnelSwitch.setChecked(prefs.getBoolean("UseOldTunnel", false));

        tetherSwitch = (SwitchPreference) findPreference("tether");
        tetherSwitch.setChecked(prefs.getBoolean("tether", false));

        noLimitReconnectSwitch = (SwitchPreference) findPreference("nolimitreconnect");
        noLimitReconnectSwitch.setChecked(prefs.getBoolean("nolimitreconnect", false));

        noUserSwitch = (SwitchPreference) findPreference("nouser");
        noUserSwitch.setChecked(prefs.getBoolean("nouser", false));

        // The checkbox gets the stored value both as its default and as its current state, with
        // false when nothing is stored.
        timerReconCheckBox = (CheckBoxPreference) findPreference("timer_recon_boolean");
        timerReconCheckBox.setDefaultValue(prefs.getBoolean("timer_recon_boolean", false));
        timerReconCheckBox.setChecked(prefs.getBoolean("timer_recon_boolean", false));

        // The timer field can be edited only while timer_recon_boolean is checked.
        final EditTextPreference timer = (EditTextPreference) findPreference("timer_recon_int");
        timer.setDependency("timer_recon_boolean");
        // The reconnect timer defaults to 70 seconds, which is also the minimum enforced when the
        // value changes.
        timer.setDefaultValue("70");

        final EditTextPreference dns1 = (EditTextPreference) findPreference("PrimaryDns");
        // Summaries are read from the plain SettingActivity.preferences store, not the encrypted
        // one.
        dns1.setSummary(SettingActivity.preferences.getString("PrimaryDns", "1.1.1.1"));

        final EditTextPreference dns22 = (EditTextPreference) findPreference("SecondaryDns");
        dns22.setSummary(SettingActivity.preferences.getString("SecondaryDns", "8.8.8.8"));

        final EditTextPreference p = (EditTextPreference) findPreference("timer_recon_int");
        // The initial summary uses a fixed " segundos" suffix, while later updates use
        // R.string.seconds.
        p.setSummary(SettingActivity.preferences.getString("timer_recon_int", "70") + " segundos");

        bufferSizePref = (Preference) findPreference("buffer_size");
        // Defaults are 16384 for upload and 32768 for download, read as strings from the encrypted
        // store.
        bufferSizePref.setSummary("Upload: " + prefs.getString("buffer_send", "16384") + " | Download: " + prefs.getString("buffer_receive", "32768"));
        // The PreferenceClickListener indices 0 to 5 choose the action for each entry, so each
        // entry needs its own index.
        bufferSizePref.setOnPreferenceClickListener(new PreferenceClickListener(this, 0));

        // Indices 1 to 5 go to the remaining action entries in this order, so adding an entry
        // means picking a free index.
        findPreference("clear_multi_result_final").setOnPreferenceClickListener(new PreferenceClickListener(this, 1));

        findPreference("toast_mlc").setOnPreferenceClickListener(new PreferenceClickListener(this, 2));

        findPreference("apps_filter").setOnPreferenceClickListener(new PreferenceClickListener(this, 3));

        findPreference("no_otimization").setOnPreferenceClickListener(new PreferenceClickListener(this, 4));

        // force_crash uses its own listener type instead of an index.
        findPreference("force_crash").setOnPreferenceClickListener(new CrashPreferenceClickListener());

        findPreference("plugins").setOnPreferenceClickListener(new PreferenceClickListener(this, 5));

        // Mode DEFAULT (0) asks to reset everything, and mode 1 asks to reset the servers.
        findPreference("reset_all").setOnPreferenceClickListener(new ResetDialogClickListener(this, DEFAULT));

        findPreference("reset_file").setOnPreferenceClickListener(new ResetDialogClickListener(this, 1));

    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with onResume: changes are mirrored only while the fragment is resumed.
        getPreferenceScreen().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
    }

    /**
     * Registers on the screen's store, which is the default file also held in
     * SettingActivity.preferences, so each edit made on this screen reaches
     * onSharedPreferenceChanged.
     */
    @Override
    public void onResume() {
        super.onResume();
        getPreferenceScreen().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
    }


    /**
     * Called by the store after each write while resumed. Boolean cases take the new value from
     * the widget field rather than from pref. String cases read pref, copy it into prefs, then
     * refresh the summary. Writes made from inside this method (setText, setChecked) go to the
     * same store and can call it again. For example, entering 45 for the timer stores "70" and
     * resets the field, and that second write passes the check on the re-entry.
     */
    @Override
    public void onSharedPreferenceChanged(SharedPreferences pref, String key) {

        // Keys without a case are not mirrored; a reset's clear() reports no key.
        if (key == null) return;
        switch (key) {

            case "slowtestspeed":
                // Each boolean case stores the switch's current checked state under the encoded
                // key.
                prefs.edit().putBoolean(key, slowTestSpeedSwitch.isChecked()).apply();
                break;
            case "doubletestspeed":
                prefs.edit().putBoolean(key, doubleTestSpeedSwitch.isChecked()).apply();
                break;

            case "ForceOffTestMode":
                prefs.edit().putBoolean(key, forceOffTestModeSwitch.isChecked()).apply();
                break;

            case "showNetworkInterface":
                prefs.edit().putBoolean(key, showNetworkInterfaceSwitch.isChecked()).apply();
                break;

            case "showLogsAds":
                prefs.edit().putBoolean(key, showLogsAdsSwitch.isChecked()).apply();
                break;

            case "FCM":
                prefs.edit().putBoolean(key, fcmSwitch.isChecked()).apply();
                break;

            case "show_logs_update":
                prefs.edit().putBoolean(key, showLogsUpdateSwitch.isChecked()).apply();
                break;

            case "show_error_http_responses_multi_onlyhttp":
                prefs.edit().putBoolean(key, showErrorHttpOnlyHttpSwitch.isChecked()).apply();
                break;

            case "show_error_http_responses_multi":
                prefs.edit().putBoolean(key, showErrorHttpMultiSwitch.isChecked()).apply();
                break;

            case "UseOldTunnel":
                prefs.edit().putBoolean(key, useOldTunnelSwitch.isChecked()).apply();
                break;

            case "showRequests":
                prefs.edit().putBoolean(key, showRequestsSwitch.isChecked()).apply();
                break;

            case "jump_auto_ddd":
                prefs.edit().putBoolean(key, jumpAutoDddSwitch.isChecked()).apply();
                break;

            case "tether":
                prefs.edit().putBoolean(key, tetherSwitch.isChecked()).apply();
                break;

            case "timer_recon_boolean":
                prefs.edit().putBoolean(key, timerReconCheckBox.isChecked()).apply();
                break;

            case "nolimitreconnect":
                prefs.edit().putBoolean(key, noLimitReconnectSwitch.isChecked()).apply();
                break;

            case "nouser":
                prefs.edit().putBoolean(key, noUserSwitch.isChecked()).apply();
                // nouser cannot stay on while external_file is set or SystemDef.mv starts with
                // "1". In either case the stored value and the switch are both forced back to
                // false.
                if (prefs.getBoolean("external_file", false)) {
                    ApplicationBase.toast(getActivity(), getString(R.string.nologinerror1), Toast.LENGTH_LONG);
                    prefs.edit().putBoolean("nouser", false).apply();
                    noUserSwitch.setChecked(false);
                }

                if (SystemDef.mv.startsWith("1")) {
                    ApplicationBase.toast(getActivity(), getString(R.string.nologinerror2), Toast.LENGTH_LONG);
                    prefs.edit().putBoolean("nouser", false).apply();
                    noUserSwitch.setChecked(false);
                }
                break;

            case "SecondaryDns": {
                SharedPreferences.Editor editor = prefs.edit();
                // An empty string is the fallback here, while PrimaryDns falls back to 1.1.1.1.
                editor.putString(key, pref.getString(key, ""));
                editor.apply();
                // The summary is read from SettingActivity.preferences, which already holds the
                // new value because that write triggered this call.
                final EditTextPreference dns = (EditTextPreference) findPreference("SecondaryDns");
                dns.setSummary(SettingActivity.preferences.getString("SecondaryDns", "8.8.8.8"));
                break;
            }

            case "PrimaryDns": {
                SharedPreferences.Editor editor = prefs.edit();
                // Unlike SecondaryDns, a missing value is mirrored as 1.1.1.1.
                editor.putString(key, pref.getString(key, "1.1.1.1"));
                editor.apply();
                final EditTextPreference dns1 = (EditTextPreference) findPreference("PrimaryDns");
                dns1.setSummary(SettingActivity.preferences.getString("PrimaryDns", "1.1.1.1"));
                break;
            }

            case "timer_recon_int": {
                EditTextPreference p = (EditTextPreference) findPreference("timer_recon_int");
                // dots are stripped before parsing, as they are before saving; an empty or
                // non-numeric value counts as below the minimum
                if (!p.getText().replaceAll("\\.", "").matches("\\d{1,9}") || Integer.parseInt(p.getText().replaceAll("\\.", "")) < 70) {
                    ApplicationBase.toast(getActivity(), "Min is 70 seg", Toast.LENGTH_LONG);
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putString("timer_recon_int", "70");
                    editor.apply();
                    // setText writes "70" back to the screen's store, which calls this method
                    // again. That second call takes the else branch and sets the summary.
                    p.setText("70");
                } else {
                    // For the input "1.200", the screen's store keeps "1.200", while prefs and the
                    // summary get "1200".
                    p.setSummary(p.getText().replaceAll("\\.", "") + " " + getString(R.string.seconds));
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putString("timer_recon_int", p.getText().replaceAll("\\.", ""));
                    editor.apply();
                }
                break;
            }

        }
    }

}
}
