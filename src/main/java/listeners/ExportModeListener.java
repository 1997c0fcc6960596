/*
 * Saves the checked button of a radio group into the preferences given. Mode 0 writes it under
 * VPNModExport, and any other mode writes it under VPNTunModExport.
 */
package listeners;

import android.content.SharedPreferences;
import android.widget.RadioGroup;

import app.valnobex.xyz.util.EncryptedPreferences;

public final class ExportModeListener implements RadioGroup.OnCheckedChangeListener {
    public final SharedPreferences prefs;

    public ExportModeListener(EncryptedPreferences preferences, int i) {
        this.mode = i;
        prefs = preferences;
    }

    public final int mode;

    @Override
    public final void onCheckedChanged(RadioGroup radioGroup, int i) {
        switch (mode) {
            case 0:
                // i is the view id of the newly checked button, not its position, and apply writes
                // asynchronously.
                prefs.edit().putInt("VPNModExport", i).apply();
                break;
            default:
                prefs.edit().putInt("VPNTunModExport", i).apply();
                break;
        }
    }
}
