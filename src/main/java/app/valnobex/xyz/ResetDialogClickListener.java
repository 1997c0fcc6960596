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

/**
 * Opens a yes/no dialog from a settings entry. Mode 0 asks to reset everything, and any other mode
 * asks to reset the servers. The dialog is kept in a field so the button listeners built with this
 * object can reach it.
 */
public final class ResetDialogClickListener implements Preference.OnPreferenceClickListener{

    public final int mode;
    public final SettingFragment fragment;
    public Dialog dialog;

    public ResetDialogClickListener(SettingFragment fragment, int mode){
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference){
        Dialog dialog;
        switch (mode){
            case 0:
                dialog = new Dialog(fragment.getActivity());
                this.dialog = dialog;
                // Feature 1 is Window.FEATURE_NO_TITLE. It has to be requested before
                // setContentView, or the window throws.
                dialog.requestWindowFeature(1);
                // Not cancelable, so a back press or an outside tap does not dismiss it. Only the
                // two buttons act on it.
                this.dialog.setCancelable(false);
                this.dialog.setContentView(R.layout.custom_dialog);
                RelativeLayout imagebg = this.dialog.findViewById(R.id.imagebg);
                ImageView image = this.dialog.findViewById(R.id.image);
                TextView text = this.dialog.findViewById(R.id.text_dialog);
                Button noButton = this.dialog.findViewById(R.id.btn_dialog_2);
                Button yesButton = this.dialog.findViewById(R.id.btn_dialog_1);
                // The confirm listener gets the same 0/1 code as the mode, which keeps each dialog
                // paired with its reset action.
                yesButton.setOnClickListener(new ResetConfirmClickListener(this, 0));
                // The cancel listener index differs per branch, 5 here and 6 below. It is the only
                // thing that tells the two cancel actions apart.
                noButton.setOnClickListener(new IndexedClickListener(this, 5));
                yesButton.setVisibility(View.VISIBLE);
                noButton.setVisibility(View.VISIBLE);
                imagebg.setBackgroundTintList(ColorStateList.valueOf(Color.GRAY));
                image.setImageResource(R.drawable.ic_help);
                text.setText(R.string.resert_conf);
                yesButton.setText(fragment.getString(R.string.Yes));
                noButton.setText(fragment.getString(R.string.No));
                this.dialog.show();
                break;
            default:
                dialog = new Dialog(fragment.getActivity());
                this.dialog = dialog;
                dialog.requestWindowFeature(1);
                this.dialog.setCancelable(false);
                this.dialog.setContentView(R.layout.custom_dialog);
                RelativeLayout imagebg1 = this.dialog.findViewById(R.id.imagebg);
                ImageView image1 = this.dialog.findViewById(R.id.image);
                TextView text1 = this.dialog.findViewById(R.id.text_dialog);
                Button noButton1 = this.dialog.findViewById(R.id.btn_dialog_2);
                Button yesButton1 = this.dialog.findViewById(R.id.btn_dialog_1);
                yesButton1.setOnClickListener(new ResetConfirmClickListener(this, 1));
                noButton1.setOnClickListener(new IndexedClickListener(this, 6));
                yesButton1.setVisibility(View.VISIBLE);
                noButton1.setVisibility(View.VISIBLE);
                imagebg1.setBackgroundTintList(ColorStateList.valueOf(Color.GRAY));
                image1.setImageResource(R.drawable.ic_help);
                text1.setText(R.string.reset_servers);
                yesButton1.setText(R.string.Yes);
                noButton1.setText(R.string.No);
                this.dialog.show();
                break;
        }
        // Returning true marks the preference click as handled.
        return true;
    }



}
