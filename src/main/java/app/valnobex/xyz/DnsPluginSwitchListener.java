/*
 * Handles the DNS plugin switch in settings, writing "useDNS" to the fragment's prefs and
 * relabelling the switch. When the plugin is absent, the switch is forced back off.
 */
package app.valnobex.xyz;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.widget.CompoundButton;
import android.widget.Switch;

import app.valnobex.xyz.SettingActivity.SettingFragment;

public final class DnsPluginSwitchListener implements CompoundButton.OnCheckedChangeListener {
    public final SettingFragment owner;
    public final boolean pluginInstalled;
    public final Switch switchView;

    public DnsPluginSwitchListener(SettingFragment settingsFragment, boolean pluginInstalled, Switch view) {
        this.owner = settingsFragment;
        this.pluginInstalled = pluginInstalled;
        this.switchView = view;
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        SettingFragment owner = this.owner;
        Switch switchView = this.switchView;
        // pluginInstalled is fixed when the listener is built and is not checked again here.
        if (this.pluginInstalled) {
            owner.prefs.edit().putBoolean("useDNS", isChecked).apply();
            if (isChecked) {
                ApplicationBase.toast(owner.getActivity(), "Turn off the optimization battery for the plugin", 0);
                try {
                    // Asks to exempt the plugin package from battery optimization, with request
                    // code 6 returned to the fragment. If no activity handles that request, the
                    // general optimization settings list opens instead.
                    Intent intent = new Intent("android.settings.REQUEST_IGNORE_BATTERY_OPTIMIZATIONS");
                    intent.setData(Uri.parse("package:dnsplugin.example"));
                    owner.startActivityForResult(intent, 6);
                } catch (ActivityNotFoundException e) {
                    owner.startActivity(new Intent("android.settings.IGNORE_BATTERY_OPTIMIZATION_SETTINGS"));
                }
                switchView.setText(R.string.active);
            } else {
                switchView.setText(R.string.desac);
            }
        } else {
            owner.prefs.edit().putBoolean("useDNS", true).apply();
            // setChecked(false) calls this listener once more with false, taking the same branch.
            // The state is already off then, so it does not recurse again.
            switchView.setChecked(false);
            switchView.setActivated(false);
            switchView.setText(R.string.desac);
        }
    }
}
