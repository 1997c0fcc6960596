/*
 * Sends a click, together with its MainActivity, to one of two static MainActivity handlers picked
 * by mode.
 */
package app.valnobex.xyz;

import android.view.View;

public final class CustomDialogButtonListener implements View.OnClickListener {
    public final int mode;
    public final MainActivity activity;

    public CustomDialogButtonListener(MainActivity mainActivity, int i) {
        this.mode = i;
        this.activity = mainActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Only mode 0 takes the login-mode path. Every other value goes to onOpenBrowserClicked.
        switch (this.mode) {
            case 0:
                // Terms accepted: show the login-mode dialog
                MainActivity.onShowLoginModeClicked(this.activity, view);
                return;
            default:
                MainActivity.onOpenBrowserClicked(this.activity, view);
                return;
        }
    }
}
