/*
 * Reacts to a change of tunnel type in a radio group: it stores the chosen id under the encrypted
 * key for VPNTunMod, then adjusts the SSH-related view, the SSL checkbox and the connection-mode
 * group to suit that type. When the external_file flag is set, the per-type control changes are
 * skipped and only connection mode 1 is selected. A second pass over rootView shows or hides the
 * mode controls, hiding them for the udp, v2ray and ovpn types.
 */
package app.valnobex.ui;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;

import app.valnobex.xyz.util.EncryptedPreferences;

public final class TunnelModeListener implements RadioGroup.OnCheckedChangeListener {

    public final BaseVpnActivity activity;
    public final RadioGroup tunnelTypeGroup, modeGroup;
    public final CheckBox sshView, sslCheckBox;
    public final View rootView;

    public TunnelModeListener(BaseVpnActivity activity, CheckBox sshView, RadioGroup modeGroup, CheckBox sslCheckBox, View rootView, RadioGroup tunnelTypeGroup) {
        this.activity = activity;
        this.sshView = sshView;
        this.modeGroup = modeGroup;
        this.sslCheckBox = sslCheckBox;
        this.rootView = rootView;
        this.tunnelTypeGroup = tunnelTypeGroup;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        Context context = activity;

        PrefEdits.putInt(checkedId, MainActivity.encryptedPrefs.preferences.edit(), EncryptedPreferences.encryptKey("VPNTunMod"));
        // The else below pairs with this outer if, not with the inner chain, because the inner
        // chain already ends in its own else; with external_file set, only mode 1 is checked.
        if (!MainActivity.encryptedPrefs.getBoolean("external_file", false))
            if (checkedId == R.id.udp || checkedId == R.id.v2ray || checkedId == R.id.ovpn) {
                sshView.setVisibility(View.GONE);
                modeGroup.check(R.id.mode_1);
            } else if (checkedId == R.id.slow) {
                sshView.setVisibility(View.VISIBLE);
                // Slow mode turns SSL off and locks the checkbox, and writes SSHSSL false so the
                // stored flag agrees with the unchecked box.
                sslCheckBox.setChecked(false);
                sslCheckBox.setClickable(false);
                sslCheckBox.setBackgroundColor(Color.GRAY);
                PrefEdits.putBoolean(false, MainActivity.encryptedPrefs.preferences.edit(), EncryptedPreferences.encryptKey("SSHSSL"));
            } else {
                sshView.setVisibility(View.GONE);
                // Other types undo the slow-mode lock by restoring the selector background and
                // clickability.
                sslCheckBox.setBackground(AppCompatResources.getDrawable(context, R.drawable.radio_flat_selector));
                sslCheckBox.setClickable(true);
                modeGroup.check(R.id.mode_1);
            }
        else
            modeGroup.check(R.id.mode_1);

        TextView alertAuto = rootView.findViewById(R.id.alertAuto);
        if (checkedId == R.id.udp || checkedId == R.id.v2ray || checkedId == R.id.ovpn) {
            rootView.findViewById(R.id.connectViaText).setVisibility(View.GONE);
            modeGroup.setVisibility(View.GONE);
            rootView.findViewById(R.id.connectViaText).setVisibility(View.GONE);
            rootView.findViewById(R.id.sshssl_button).setVisibility(View.GONE);
        } else {
            alertAuto.setText(context.getString(R.string.sele_o_automatica_ativo));
            rootView.findViewById(R.id.tunnelTypeText).setVisibility(View.VISIBLE);
            tunnelTypeGroup.setVisibility(View.VISIBLE);
            // Reads the stored tunnel type rather than checkedId before showing the mode controls.
            if (MainActivity.encryptedPrefs.getInt("VPNTunMod", R.id.ssh) != R.id.udp && MainActivity.encryptedPrefs.getInt("VPNTunMod", R.id.ssh) != R.id.v2ray && MainActivity.encryptedPrefs.getInt("VPNTunMod", R.id.ssh) != R.id.ovpn) {
                rootView.findViewById(R.id.connectViaText).setVisibility(View.VISIBLE);
                modeGroup.setVisibility(View.VISIBLE);
                rootView.findViewById(R.id.sshssl_button).setVisibility(View.VISIBLE);
            }

        }
    }
}
