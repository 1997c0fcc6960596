/*
 * Forwards a dialog button press, with the dialog and button index, to one of two static
 * MainActivity handlers chosen by mode.
 */
package app.valnobex.xyz;

import android.content.DialogInterface;

public final class SaveClickListener implements DialogInterface.OnClickListener {
    public final int mode;
    public final MainActivity activity;

    public SaveClickListener(MainActivity mainActivity, int i) {
        this.mode = i;
        this.activity = mainActivity;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        // Mode 0 goes to onTermsConfirmed. Any other mode goes to onAutoSelectConfirmed.
        switch (this.mode) {
            case 0:
                // Saves the chosen login mode and accepts the terms
                MainActivity.onTermsConfirmed(this.activity, dialogInterface, i);
                return;
            default:
                MainActivity.onAutoSelectConfirmed(this.activity, dialogInterface, i);
                return;
        }
    }
}
