/*
 * On click, leaves SSH/SSL mode by unchecking the checkbox and selecting a fixed radio option in
 * the mode group. It stores that option as "VPNMod" and sets "SSHSSL" to false.
 */
package app.valnobex.ui;

import android.view.View;
import android.widget.CheckBox;
import android.widget.RadioGroup;

import app.valnobex.xyz.util.EncryptedPreferences;

public final class SshSslModeClickListener implements View.OnClickListener {

    /** Mode 0 switches to mode_1, otherwise to mode_2 */
    public final int mode;
    public final CheckBox checkBox;
    public final RadioGroup modeGroup;

    public SshSslModeClickListener(CheckBox checkBox, RadioGroup modeGroup, int mode) {
        this.mode = mode;
        this.checkBox = checkBox;
        this.modeGroup = modeGroup;
    }

    @Override
    public void onClick(View view) {
        if (mode == 0) {
            // Nothing happens when "SSHSSL" is already off, so a click then neither changes the
            // group nor writes preferences.
            if (MainActivity.encPrefs.getBoolean("SSHSSL", false)) {
                checkBox.setChecked(false);
                modeGroup.check(R.id.mode_1);
                MiscHelpers.putIntPref(R.id.mode_1, MainActivity.encPrefs.prefs.edit(), EncryptedPreferences.encodeValue("VPNMod"));
                MiscHelpers.putBooleanPref(false, MainActivity.encPrefs.prefs.edit(), EncryptedPreferences.encodeValue("SSHSSL"));
            }
        } else {
            if (MainActivity.encPrefs.getBoolean("SSHSSL", false)) {
                checkBox.setChecked(false);
                // Same steps as mode 0, but with mode_2 as both the checked option and the stored
                // value.
                modeGroup.check(R.id.mode_2);
                MiscHelpers.putIntPref(R.id.mode_2, MainActivity.encPrefs.prefs.edit(), EncryptedPreferences.encodeValue("VPNMod"));
                MiscHelpers.putBooleanPref(false, MainActivity.encPrefs.prefs.edit(), EncryptedPreferences.encodeValue("SSHSSL"));
            }
        }
    }
}
