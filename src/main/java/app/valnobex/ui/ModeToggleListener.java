/*
 * Reacts to a compound button change in one of two ways, chosen by mode. In mode 0 it forces the
 * mode radio group to mode_1 and stores that choice and the checked state as the encoded "VPNMod"
 * and "SSHSSL" preferences. It shows the second group only while checked and grays out the first
 * group's options. In any other mode it enables or disables three input views to match the checked
 * state.
 */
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

public final class ModeToggleListener implements CompoundButton.OnCheckedChangeListener {

    /** Mode: 0=SSH/SSL toggle with radio group (BaseVpnActivity), otherwise enables three input fields */
    public final int mode;
    /**
     * Typed as KeyEvent.Callback so it can hold either the host activity (mode 0) or a text field
     * (other modes), since both implement that interface.
     */
    public final KeyEvent.Callback target;
    public final View firstView;
    public final View secondView;

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
        switch (mode) {
            case 0:
                BaseVpnActivity host = (BaseVpnActivity) target;
                RadioGroup modeGroup = (RadioGroup) firstView;
                // The selection is reset to mode_1 on every change, checked or not, and the same
                // id is stored so the preference matches the group.
                modeGroup.check(R.id.mode_1);
                MiscHelpers.putIntPref(R.id.mode_1, MainActivity.encPrefs.prefs.edit(), EncryptedPreferences.encodeValue("VPNMod"));
                MiscHelpers.putBooleanPref(checked, MainActivity.encPrefs.prefs.edit(), EncryptedPreferences.encodeValue("SSHSSL"));
                View sshSslGroup = (RadioGroup) secondView;
                if (checked) sshSslGroup.setVisibility(View.VISIBLE);
                else sshSslGroup.setVisibility(View.GONE);
                // While checked, each option gets a flat gray background; unchecking restores the
                // radio_flat_selector drawable.
                for (int i = 0; i < modeGroup.getChildCount(); i++) {
                    if (checked) {
                        modeGroup.getChildAt(i).setBackgroundColor(Color.GRAY);
                    } else {
                        modeGroup.getChildAt(i).setBackground(AppCompatResources.getDrawable(host, R.drawable.radio_flat_selector));
                    }
                }
                break;
            default:
                int mainState = Main.state;
                TextInputEditText userEdit = (TextInputEditText) target;
                TextInputEditText passEdit = (TextInputEditText) firstView;
                CheckBox hideCheck = (CheckBox) secondView;
                if (checked) {
                    userEdit.setEnabled(true);
                    passEdit.setEnabled(true);
                    hideCheck.setEnabled(true);
                } else {
                    userEdit.setEnabled(false);
                    passEdit.setEnabled(false);
                    hideCheck.setEnabled(false);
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
