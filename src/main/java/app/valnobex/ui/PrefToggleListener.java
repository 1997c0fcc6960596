/*
 * Writes a toggle's checked state as an encoded boolean preference, with mode picking the key.
 */
package app.valnobex.ui;

import android.widget.CompoundButton;

import app.valnobex.xyz.util.EncryptedPreferences;

public final class PrefToggleListener implements CompoundButton.OnCheckedChangeListener {

    public final int mode;

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
        if (mode == 0) {
            // Each change opens a fresh editor on the encrypted store and passes it, with the
            // encoded key, to putBooleanPref.
            MiscHelpers.putBooleanPref(checked, MainActivity.encPrefs.prefs.edit(), EncryptedPreferences.encodeValue("tether"));
        } else {
            MiscHelpers.putBooleanPref(checked, MainActivity.encPrefs.prefs.edit(), EncryptedPreferences.encodeValue("nouser"));
        }
    }

    // Mode 0 stores the "tether" flag, otherwise the "nouser" flag
    public PrefToggleListener(int mode) {
        this.mode = mode;
    }
}
