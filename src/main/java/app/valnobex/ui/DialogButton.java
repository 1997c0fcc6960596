package app.valnobex.ui;

import android.view.View;

/**
 * Button text as a resource id and a label string, plus its click handler, all fixed at
 * construction.
 */
public final class DialogButton {
    public final String label;
    public final View.OnClickListener listener;
    public final int textResId;

    public DialogButton(int textResId, String label, View.OnClickListener listener) {
        this.textResId = textResId;
        this.label = label;
        this.listener = listener;
    }
}
