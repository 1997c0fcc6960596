package app.valnobex.ui;

import android.graphics.Color;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RadioGroup;

import androidx.appcompat.content.res.AppCompatResources;

import app.valnobex.xyz.files.Main;

import com.google.android.material.textfield.TextInputEditText;

import app.valnobex.xyz.util.EncryptedPreferences;

/**
 * Mode 0 needs a BaseVpnActivity target with RadioGroup views. Other modes need TextInputEditText,
 * TextInputEditText and CheckBox, in the order target, firstView, secondView.
 */
public final class ModeToggleListener implements CompoundButton.OnCheckedChangeListener {

    /** Mode: 0=SSH/SSL toggle with radio group (BaseVpnActivity), otherwise enables three input fields */
    public final int mode;
    public final KeyEvent.Callback target;
    public final View firstView;
    public final View secondView;

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
        switch (mode) {
            case 0:
                BaseVpnActivity host = (BaseVpnActivity) target;
                RadioGroup nnc = (RadioGroup) firstView;
                // Both checking and unchecking reset the group to mode_1 and store it as "VPNMod"
                // before SSHSSL is saved.
                nnc.check(R.id.mode_1);
                MiscHelpers.putIntPref(R.id.mode_1, MainActivity.encPrefs.prefs.edit(), EncryptedPreferences.encodeValue("VPNMod"));
                MiscHelpers.putBooleanPref(checked, MainActivity.encPrefs.prefs.edit(), EncryptedPreferences.encodeValue("SSHSSL"));
                // secondView is cast to RadioGroup, so it must be one even though only its
                // visibility is used.
                View ccv = (RadioGroup) secondView;
                if (checked) ccv.setVisibility(View.VISIBLE);
                else ccv.setVisibility(View.GONE);
                // While SSHSSL is on, each option gets a flat grey background. Turning it off
                // restores the selector drawable, which needs the host as Context.
                for (int i = 0; i < nnc.getChildCount(); i++) {
                    if (checked) {
                        nnc.getChildAt(i).setBackgroundColor(Color.GRAY);
                    } else {
                        nnc.getChildAt(i).setBackground(AppCompatResources.getDrawable(host, R.drawable.radio_flat_selector));
                    }
                }
                break;
            default:
                int mainState = Main.state;
                TextInputEditText IP = (TextInputEditText) target;
                TextInputEditText MASK = (TextInputEditText) firstView;
                CheckBox ROUTE = (CheckBox) secondView;
                // All three fields follow the checked state together.
                if (checked) {
                    IP.setEnabled(true);
                    MASK.setEnabled(true);
                    ROUTE.setEnabled(true);
                } else {
                    IP.setEnabled(false);
                    MASK.setEnabled(false);
                    ROUTE.setEnabled(false);
                }
                break;
        }
    }

    public ModeToggleListener(KeyEvent.Callback target, View firstView, View secondView, int mode) {
        this.mode = mode;
        this.target = target;
        this.firstView = firstView;
        this.secondView = secondView;
    }
}
