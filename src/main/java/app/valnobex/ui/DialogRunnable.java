package app.valnobex.ui;

import android.app.Dialog;

/**
 * Id 0 dismisses the dialog. Any other id shows it, with prepareForDialog before show() and
 * applyDialogStyle after.
 */
public final class DialogRunnable implements Runnable {
    // 0: dismiss the dialog, any other value: show it
    public final int id;
    public final Dialog dialog;

    public DialogRunnable(Dialog dialog, int id) {
        this.id = id;
        this.dialog = dialog;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (id) {
          case 0:
            this.dialog.dismiss();
            return;
          default:
            AppUtils.prepareForDialog();
            this.dialog.show();
            AppUtils.applyDialogStyle(this.dialog);
            return;
        }
    }
}
