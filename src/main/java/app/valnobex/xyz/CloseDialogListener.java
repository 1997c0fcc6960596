/*
 * Dismisses the dialog it was built with on any click. The int constructor argument has no effect.
 */
package app.valnobex.xyz;

import android.app.Dialog;
import android.view.View;

/**
 * Close button of the tether dialog.
 */
public final class CloseDialogListener implements View.OnClickListener {
    public final Dialog dialog;

    public CloseDialogListener(Dialog dialog, int id) {
        this.dialog = dialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.dialog.dismiss();
    }
}
