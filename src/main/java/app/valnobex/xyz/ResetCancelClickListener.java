package app.valnobex.xyz;

import android.view.View;

/** "No" button of the reset dialogs (5: reset all, 6: reset servers): closes the dialog. */
public final class ResetCancelClickListener implements View.OnClickListener {
    public final ResetDialogClickListener owner;
    public final int index;

    public ResetCancelClickListener(ResetDialogClickListener owner, int index) {
        this.owner = owner;
        this.index = index;
    }

    @Override
    public void onClick(View view) {
        owner.dialog.dismiss();
    }
}
