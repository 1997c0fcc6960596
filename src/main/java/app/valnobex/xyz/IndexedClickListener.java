package app.valnobex.xyz;

import android.view.View;

/** "No" button of the reset dialogs (5: reset all, 6: reset servers): closes the dialog. */
public final class IndexedClickListener implements View.OnClickListener {
    public final ResetDialogClickListener owner;
    public final int index;

    public IndexedClickListener(ResetDialogClickListener owner, int index) {
        this.owner = owner;
        this.index = index;
    }

    @Override
    public void onClick(View view) {
        owner.dialog.dismiss();
    }
}
