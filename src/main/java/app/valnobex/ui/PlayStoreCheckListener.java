/*
 * Lets the toggle change the encoded "useDNS" preference only when a companion package is
 * installed, checked through PackageManager.getPackageInfo.
 */
package app.valnobex.ui;

import android.content.Context;
import android.content.pm.PackageManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import app.valnobex.xyz.util.EncryptedPreferences;

public final class PlayStoreCheckListener implements CompoundButton.OnCheckedChangeListener {

    public final BaseVpnActivity host;
    public final CheckBox checkBox;

    public PlayStoreCheckListener(BaseVpnActivity host, CheckBox checkBox) {
        this.host = host;
        this.checkBox = checkBox;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
        Context context = host;
        PackageManager pm = context.getPackageManager();
        int defaultValue = SettingsFragment.DEFAULT;
        try {
            // getPackageInfo throws NameNotFoundException when the package is absent, so the
            // preference write below runs only when it is installed.
            pm.getPackageInfo("appP.valnobex.xyz", 0);
            MiscHelpers.putBooleanPref(checked, MainActivity.encPrefs.prefs.edit(), EncryptedPreferences.encodeValue("useDNS"));
        } catch (PackageManager.NameNotFoundException e) {
            // Companion app missing: revert the toggle and open its store page
            checkBox.setChecked(!checked);
            // The Play Store listing opens through AppUtils.openUrl, with the host as context.
            AppUtils.openUrl(context, "https://play.google.com/store/apps/details?id=appP.valnobex.xyz");
        }
    }
}
