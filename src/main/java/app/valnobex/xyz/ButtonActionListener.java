/*
 * Routes a view click to one of four static MainActivity handlers, chosen by the action number
 * fixed at construction.
 */
package app.valnobex.xyz;

import android.view.View;

public final class ButtonActionListener implements View.OnClickListener {
    public final int action;

    public ButtonActionListener(int i) {
        this.action = i;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Any action other than 0, 1 or 2 falls through to onDialogDismissClicked.
        switch (this.action) {
            case 0:
                MainActivity.completeUpdateAction(view);
                return;
            case 1:
                MainActivity.disableDnsAndDismiss(view);
                return;
            case 2:
                MainActivity.onRetryClicked(view);
                return;
            default:
                MainActivity.onDialogDismissClicked(view);
                return;
        }
    }
}
