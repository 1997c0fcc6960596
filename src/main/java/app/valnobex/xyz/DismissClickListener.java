/*
 * Dismisses whichever dialog it is attached to, for any button. The stored action value is not
 * read in onClick.
 */
package app.valnobex.xyz;

import android.content.DialogInterface;

/** Dialog button that only closes its dialog. */
public final class DismissClickListener implements DialogInterface.OnClickListener {
    public final int action;

    public DismissClickListener(int action) {
        this.action = action;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
