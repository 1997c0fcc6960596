/*
 * Stores the id of the checked radio button as an encoded int preference, under "VPNMod" for mode
 * 0 and "sshssl_group_mode" otherwise.
 */
package app.valnobex.ui;

import android.widget.RadioGroup;

import app.valnobex.xyz.util.EncryptedPreferences;

public final class VpnModeGroupListener implements RadioGroup.OnCheckedChangeListener {

    public final int mode;

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        if (mode == 0) {
            // When the group's selection is cleared, checkedId is -1, and that value is stored as
            // is.
            MiscHelpers.putIntPref(checkedId, MainActivity.encPrefs.prefs.edit(), EncryptedPreferences.encodeValue("VPNMod"));
        } else {
            MiscHelpers.putIntPref(checkedId, MainActivity.encPrefs.prefs.edit(), EncryptedPreferences.encodeValue("sshssl_group_mode"));
        }
    }

    public VpnModeGroupListener(int mode) {
        this.mode = mode;
    }
}
