/*
 * Routes a compound button change to one of four handlers chosen by mode, casting target to the
 * type that mode expects, so a mismatched pair throws ClassCastException. Mode 0 passes the state
 * on with the "enable_dns_key" key and, when checked, asks for a custom DNS address. Modes 1 and 2
 * delegate to static methods on TestActivity and Chip. Any other mode relabels the allowed-apps
 * text and passes the state on with its own key.
 */
package app.valnobex.ui;

import android.widget.CompoundButton;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.appodeal.ads.TestActivity;
import com.google.android.material.chip.Chip;

import allowedapps.VpnSettingsHolder;

public final class MultiToggleListener implements CompoundButton.OnCheckedChangeListener {

    /** Mode: 0=custom DNS (BaseVpnActivity), 1=TestActivity, 2=Chip, other=allowed apps (VpnSettingsHolder) */
    public final Object target;
    public final int mode;

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
        switch (mode) {
            case 0:
                BaseVpnActivity host = (BaseVpnActivity) target;
                androidx.concurrent.futures.a_2.z(MainActivity.prefs, "enable_dns_key", checked);
                if (checked) {
                    final EditText input = new EditText(host);
                    input.setHint("8.8.4.4");
                    input.setText(MainActivity.prefs.getString("PrimaryDns", "1.1.1.1"));
                    // The dialog has only a save button, handled by DnsSaveListener in its mode 0;
                    // unchecking opens no dialog.
                    new AlertDialog.Builder(host, R.style.alertDialog)
                            .setTitle("Custom DNS")
                            .setMessage(R.string.insertDns)
                            .setView(input)
                            .setPositiveButton(host.getString(R.string.save), new DnsSaveListener(host, input, 0))
                            .show();
                }
                break;
            case 1:
                TestActivity.a((TestActivity) target, compoundButton, checked);
                break;
            case 2:
                Chip.a((Chip) target, compoundButton, checked);
                break;
            default:
                VpnSettingsHolder holder = (VpnSettingsHolder) target;
                if (checked) {
                    holder.allowedAppsText.setText(R.string.vpn_disallow_radio);
                } else {
                    holder.allowedAppsText.setText(R.string.vpn_allow_radio);
                }
                androidx.concurrent.futures.a_2.z(holder.prefs, "mAllowedAppsVpnAreDisallowed", checked);
                break;
        }
    }

    public MultiToggleListener(Object target, int mode) {
        this.target = target;
        this.mode = mode;
    }
}
