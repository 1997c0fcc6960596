/*
 * Handles the OK press of the server picker dialog. A single choice saves its position under
 * ServerSpin0 in MainActivity.sp, has MainActivity.utils parse that server out of the stored
 * config, then asks the owning MainActivity_UI screen to refresh.
 */
package app.valnobex.xyz;

import java.util.List;

import net.github.hamzaahmedkhan.spinnerdialog.callbacks.OnSpinnerOKPressedListener;
import net.github.hamzaahmedkhan.spinnerdialog.models.SpinnerModel;

/**
 * Handles the OK press of the server spinner dialog. Multi selection does nothing.
 */
public final class ServerSpinnerListener implements OnSpinnerOKPressedListener {
    public final MainActivity_UI activity;

    public ServerSpinnerListener(MainActivity_UI mainActivity) {
        this.activity = mainActivity;
    }

    @Override // net.github.hamzaahmedkhan.spinnerdialog.callbacks.OnSpinnerOKPressedListener
    public final void onMultiSelection(List list, int i) {
    }

    @Override // net.github.hamzaahmedkhan.spinnerdialog.callbacks.OnSpinnerOKPressedListener
    public final void onSingleSelection(SpinnerModel spinnerModel, int pos) {
        // The position is saved before parsing, so the choice persists even when parsing throws.
        MainActivity.sp.edit().putInt("ServerSpin0", pos).apply();
        try {
            // Any failure while applying the server is swallowed, and the screen refreshes either
            // way.
            MainActivity.utils.parseSelectedServer(pos, MainActivity.db.getData());
        } catch (Exception e) {
        }
        this.activity.refresh();
    }
}
