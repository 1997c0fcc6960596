package app.valnobex.xyz;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

/**
 * Button handler in the tether dialog. Both actions dismiss the dialog afterwards.
 */
public final class TetherDialogClickListener implements View.OnClickListener {
    // 0: open the system tethering settings, any other value: start tether mode
    public final int id;
    public final FabMenuListener menuListener;
    public final Dialog dialog;

    public TetherDialogClickListener(FabMenuListener mainMenuListener, Dialog dialog, int id) {
        this.id = id;
        this.menuListener = mainMenuListener;
        this.dialog = dialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int id = this.id;
        if (id == 0) {
            Intent tetherSettings = new Intent();
            // Targets the Settings activity by explicit class name rather than by an intent
            // action.
            tetherSettings.setClassName("com.android.settings", "com.android.settings.TetherSettings");
            try {
                this.menuListener.activity.startActivity(tetherSettings);
            } catch (ActivityNotFoundException e) {
                // This device's Settings app has no such class.
                ApplicationBase.toast(this.menuListener.activity, "Tethering settings not found on this device", Toast.LENGTH_LONG);
            }
            this.dialog.dismiss();
        } else {
            // Non-zero ids open the activity's tunnel dialog instead.
            this.menuListener.activity.tunnel_mode();
            this.dialog.dismiss();
        }
    }
}
