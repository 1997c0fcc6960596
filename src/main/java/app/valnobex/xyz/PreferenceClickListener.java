package app.valnobex.xyz;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.preference.Preference;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;

import app.valnobex.xyz.SettingActivity.SettingFragment;
import app.valnobex.xyz.core.TempMemory;

/**
 * Settings click handler chosen by id. Every branch returns true, marking the click as handled.
 */
public final class PreferenceClickListener implements Preference.OnPreferenceClickListener {
    public final int id;
    public final SettingFragment fragment;

    public PreferenceClickListener(SettingFragment settingsFragment, int id) {
        this.id = id;
        this.fragment = settingsFragment;
    }

    @Override // android.preference.Preference.OnPreferenceClickListener
    public final boolean onPreferenceClick(Preference preference) {
        int id = this.id;
        SettingFragment fragment = this.fragment;
        if (id == 0) {
            new PluginDialogBuilder(fragment.getActivity(), fragment).dialog.show();
            return true;
        } else if (id == 1) {
            ApplicationBase.toast(fragment.getActivity(), "Clear multi_result_final", 0);
            // Clears the same key the network spinner empties on every network change.
            fragment.prefs.edit().putString("multi_result_final", "").apply();
            return true;
        } else if (id == 2) {
            ApplicationBase.toast(fragment.getActivity(), fragment.prefs.getString("mlc", ""), 0);
            return true;
        } else if (id == 3) {
            fragment.getActivity().startActivity(new Intent(fragment.getActivity(), AllowedAppsActivity.class));
            return true;
        } else if (id == 4) {
            // Clears the encoded "r" flag and sets batteryOptimizationRequested before asking for
            // the exemption. Request code 5 comes back to the fragment.
            fragment.prefs.edit().putBoolean("r", false).apply();
            TempMemory.batteryOptimizationRequested = true;
            try {
                Intent intent = new Intent("android.settings.REQUEST_IGNORE_BATTERY_OPTIMIZATIONS");
                intent.setData(Uri.parse("package:" + fragment.getActivity().getPackageName()));
                fragment.startActivityForResult(intent, 5);
            } catch (ActivityNotFoundException e) {
                // Used when no activity handles the per-package request. This opens the general
                // battery optimization list instead.
                fragment.startActivity(new Intent("android.settings.IGNORE_BATTERY_OPTIMIZATION_SETTINGS"));
            }
            return true;
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getActivity(), R.style.alertDialog);
            View view = View.inflate(fragment.getActivity(), R.layout.plugins, null);
            ViewGroup group = (LinearLayout) view.findViewById(R.id.statusRelativeLayout);
            PackageManager packageManager = fragment.getActivity().getPackageManager();
            // Installed means getPackageInfo returned without throwing.
            boolean installed = false;
            try {
                packageManager.getPackageInfo("appP.valnobex.xyz", 0);
                installed = true;
            } catch (PackageManager.NameNotFoundException e) {
            }
            boolean useDns = fragment.prefs.getBoolean("useDNS", true);
            // The plugin row is a second inflation of the same layout, added into the first one's
            // statusRelativeLayout group.
            View pluginView = View.inflate(fragment.getActivity(), R.layout.plugins, null);
            TextView nameView = (TextView) pluginView.findViewById(R.id.Snome);
            Button button = (Button) pluginView.findViewById(R.id.Sbotao);
            Switch pluginSwitch = (Switch) pluginView.findViewById(R.id.Sswitch);
            ((CardView) pluginView.findViewById(R.id.card666)).setVisibility(0);
            nameView.setText(R.string.pluginDNS);
            if (installed) {
                button.setText(R.string.uninstall);
            } else {
                button.setText(R.string.install);
            }
            // The same handler serves both install and uninstall.
            button.setOnClickListener(new PluginInstallClickListener(fragment, 4));
            pluginSwitch.setChecked(useDns);
            if (useDns) {
                pluginSwitch.setText(R.string.active);
            } else {
                pluginSwitch.setText(R.string.desac);
            }
            // without the plugin the switch is forced off
            if (!installed) {
                pluginSwitch.setText(R.string.desac);
                pluginSwitch.setChecked(false);
                pluginSwitch.setActivated(false);
            }
            // The listener gets the installed flag, so it can tell a missing plugin apart from a
            // switched-off one.
            pluginSwitch.setOnCheckedChangeListener(new DnsPluginSwitchListener(fragment, installed, pluginSwitch));
            group.addView(pluginView);
            // Not cancelable, so only Back closes the dialog.
            builder.setTitle(R.string.plugins).setView(view).setCancelable(false)
                    .setPositiveButton(fragment.getString(R.string.back), new DismissClickListener(1)).show();
            return true;
        }
    }
}
