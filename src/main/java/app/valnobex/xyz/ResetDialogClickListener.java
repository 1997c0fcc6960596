/*
 * Opens a modal confirmation dialog when a reset preference is clicked in SettingFragment. The
 * same custom layout serves both reset kinds, and the prompt text depends on the kind. The yes and
 * no buttons get ResetConfirmClickListener and ResetCancelClickListener, and each is handed this
 * instance, whose dialog field holds the shown dialog.
 */
package app.valnobex.xyz;

import android.app.Dialog;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.preference.Preference;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.valnobex.xyz.SettingActivity.SettingFragment;

public final class ResetDialogClickListener implements Preference.OnPreferenceClickListener{

    /**
     * Only zero is special; every nonzero mode behaves like 1.
     */
    public final int mode;
    public final SettingFragment fragment;
    /**
     * Replaced on every click, so it always refers to the most recently built dialog.
     */
    public Dialog dialog;

    public ResetDialogClickListener(SettingFragment fragment, int mode){
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference){
        // Mode 0 asks to reset everything, any other mode to reset the servers.
        int reset = mode == 0 ? 0 : 1;
        dialog = new Dialog(fragment.getActivity());
        // Feature 1 is Window.FEATURE_NO_TITLE; it must be requested before setContentView.
        dialog.requestWindowFeature(1);
        // Back presses and outside taps can't close the dialog, so it ends only through one of the
        // two buttons.
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.custom_dialog);
        RelativeLayout imagebg = dialog.findViewById(R.id.imagebg);
        ImageView image = dialog.findViewById(R.id.image);
        TextView text = dialog.findViewById(R.id.text_dialog);
        Button noButton = dialog.findViewById(R.id.btn_dialog_2);
        Button yesButton = dialog.findViewById(R.id.btn_dialog_1);
        // The confirm listener gets the same 0/1 code as the mode, which keeps each dialog paired
        // with its reset action; the cancel listener gets 5 or 6.
        yesButton.setOnClickListener(new ResetConfirmClickListener(this, reset));
        // For example, mode 2 gives reset 1, so the confirm listener gets 1 and the cancel
        // listener gets 6.
        noButton.setOnClickListener(new ResetCancelClickListener(this, 5 + reset));
        yesButton.setVisibility(View.VISIBLE);
        noButton.setVisibility(View.VISIBLE);
        imagebg.setBackgroundTintList(ColorStateList.valueOf(Color.GRAY));
        image.setImageResource(R.drawable.ic_help);
        // Reset code 0 uses the full-reset prompt and 1 the server-reset prompt.
        text.setText(reset == 0 ? R.string.resert_conf : R.string.reset_servers);
        yesButton.setText(R.string.Yes);
        noButton.setText(R.string.No);
        dialog.show();
        // Returning true marks the preference click as handled.
        return true;
    }



}
