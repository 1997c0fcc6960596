package app.valnobex.ui;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.widget.CompoundButton;
import android.widget.Switch;

import app.valnobex.xyz.util.EncryptedPreferences;

public final class DnsSwitchCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final SettingsFragment owner;
    public final boolean dnsEnabled;
    public final Switch switchView;

    public DnsSwitchCheckedListener(SettingsFragment settingsFragment, boolean z, Switch view) {
        this.owner = settingsFragment;
        this.dnsEnabled = z;
        this.switchView = view;
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        SettingsFragment owner = this.owner;
        Switch switchView = this.switchView;
        if (this.dnsEnabled) {
            MiscHelpers.storeBoolean(z, owner.prefs.preferences.edit(), EncryptedPreferences.encodeValue("useDNS"));
            if (z) {
                AppUtils.showToast(0, "Turn off the optimization battery for the plugin");
                try {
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
            SharedPreferences.Editor editor = owner.prefs.preferences.edit();
            editor.putString(EncryptedPreferences.encodeValue("useDNS"), EncryptedPreferences.encodeValue(Boolean.toString(true)));
            editor.apply();
            switchView.setChecked(false);
            switchView.setActivated(false);
            switchView.setText(R.string.desac);
        }
    }
}
