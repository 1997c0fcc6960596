/*
 * Keeps the custom remote and custom payload toggles, their encoded preferences and the tunnel
 * settings views consistent. When SSHSSL is off and the tunnel mode "VPNTunMod" is none of slow,
 * udp, v2ray or ovpn, a change touches only its own flag; otherwise both checkboxes and both flags
 * follow it. It then shows or hides the tunnel type and connect-via views, and clears and locks
 * the user checkbox while a custom setting is on. Last, it calls host.tunnel_mode_addon with the
 * root view.
 */
package app.valnobex.ui;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RadioGroup;

import app.valnobex.xyz.util.EncryptedPreferences;

public final class SshModeToggleListener implements CompoundButton.OnCheckedChangeListener {

    /** Mode 0: custom remote toggle, otherwise: custom payload toggle */
    public final int mode;
    public final BaseVpnActivity host;
    /**
     * The two checkboxes set to the same state as this toggle when both flags must move together.
     */
    public final CheckBox primaryCheck;
    public final CheckBox secondaryCheck;
    /**
     * View holding the tunnel type text, the connect-via text and the sshssl button, looked up
     * again on each change.
     */
    public final View rootView;

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
        switch (mode) {
            case 0: {
                // "VPNTunMod" falls back to R.id.ssh when unset, so with SSHSSL off and no tunnel
                // mode stored, only "custom_remote_key" is written.
                if (!MainActivity.encPrefs.getBoolean("SSHSSL", false) &&
                        MainActivity.encPrefs.getInt("VPNTunMod", R.id.ssh) != R.id.slow &&
                        MainActivity.encPrefs.getInt("VPNTunMod", R.id.ssh) != R.id.udp &&
                        MainActivity.encPrefs.getInt("VPNTunMod", R.id.ssh) != R.id.v2ray &&
                        MainActivity.encPrefs.getInt("VPNTunMod", R.id.ssh) != R.id.ovpn) {
                    MiscHelpers.putBooleanPref(checked, MainActivity.encPrefs.prefs.edit(), EncryptedPreferences.encodeValue("custom_remote_key"));
                } else {
                    // Example: with VPNTunMod set to R.id.udp the test above fails, so both boxes
                    // take the new state and both flags are stored.
                    primaryCheck.setChecked(checked);
                    secondaryCheck.setChecked(checked);
                    MiscHelpers.putBooleanPref(checked, MainActivity.encPrefs.prefs.edit(), EncryptedPreferences.encodeValue("custom_remote_key"));
                    MiscHelpers.putBooleanPref(checked, MainActivity.encPrefs.prefs.edit(), EncryptedPreferences.encodeValue("custom_payload_key"));
                }
                // Views are hidden only when this toggle is off and the payload flag is off too;
                // otherwise the tunnel type row stays visible.
                if (!checked && !MainActivity.encPrefs.getBoolean("custom_payload_key", false)) {
                    rootView.findViewById(R.id.tunnelTypeText).setVisibility(View.GONE);
                    rootView.findViewById(R.id.connectViaText).setVisibility(View.GONE);
                    connectViaGroup.setVisibility(View.GONE);
                    tunnelTypeGroup.setVisibility(View.GONE);
                    rootView.findViewById(R.id.sshssl_button).setVisibility(View.GONE);
                } else {
                    rootView.findViewById(R.id.tunnelTypeText).setVisibility(View.VISIBLE);
                    tunnelTypeGroup.setVisibility(View.VISIBLE);
                    // Connect-via and the sshssl button are shown only for tunnel modes other than
                    // udp, v2ray and ovpn; for those three they keep their current visibility.
                    if (MainActivity.encPrefs.getInt("VPNTunMod", R.id.ssh) != R.id.udp &&
                            MainActivity.encPrefs.getInt("VPNTunMod", R.id.ssh) != R.id.v2ray &&
                            MainActivity.encPrefs.getInt("VPNTunMod", R.id.ssh) != R.id.ovpn) {
                        rootView.findViewById(R.id.connectViaText).setVisibility(View.VISIBLE);
                        connectViaGroup.setVisibility(View.VISIBLE);
                        rootView.findViewById(R.id.sshssl_button).setVisibility(View.VISIBLE);
                    }
                }
                // While checked, "nouser" is stored as the encoded string "false", and the user
                // checkbox is unchecked and made unclickable.
                if (checked) {
                    SharedPreferences.Editor editor = MainActivity.encPrefs.prefs.edit();
                    editor.putString(EncryptedPreferences.encodeValue("nouser"), EncryptedPreferences.encodeValue(Boolean.toString(false)));
                    editor.apply();
                    userCheck.setChecked(false);
                    userCheck.setClickable(false);
                } else {
                    // Unchecking unlocks the user checkbox only when neither the payload flag nor
                    // "external_file" is still on.
                    if (!MainActivity.encPrefs.getBoolean("custom_payload_key", false) && !MainActivity.encPrefs.getBoolean("external_file", false))
                        userCheck.setClickable(true);
                }
                host.tunnel_mode_addon(rootView);
                return;
            }
            default: {
                // Same steps as mode 0 with the flag roles swapped; here the slow mode is tested
                // through the tunMode local.
                int tunMode = MainActivity.encPrefs.getInt("VPNTunMod", R.id.ssh);
                if (tunMode != R.id.slow &&
                        !MainActivity.encPrefs.getBoolean("SSHSSL", false) &&
                        MainActivity.encPrefs.getInt("VPNTunMod", R.id.ssh) != R.id.udp &&
                        MainActivity.encPrefs.getInt("VPNTunMod", R.id.ssh) != R.id.v2ray &&
                        MainActivity.encPrefs.getInt("VPNTunMod", R.id.ssh) != R.id.ovpn) {
                    MiscHelpers.putBooleanPref(checked, MainActivity.encPrefs.prefs.edit(), EncryptedPreferences.encodeValue("custom_payload_key"));
                } else {
                    primaryCheck.setChecked(checked);
                    secondaryCheck.setChecked(checked);
                    MiscHelpers.putBooleanPref(checked, MainActivity.encPrefs.prefs.edit(), EncryptedPreferences.encodeValue("custom_remote_key"));
                    MiscHelpers.putBooleanPref(checked, MainActivity.encPrefs.prefs.edit(), EncryptedPreferences.encodeValue("custom_payload_key"));
                }
                // Hidden only when both this toggle and the remote flag are off.
                if (!checked && !MainActivity.encPrefs.getBoolean("custom_remote_key", false)) {
                    rootView.findViewById(R.id.tunnelTypeText).setVisibility(View.GONE);
                    rootView.findViewById(R.id.connectViaText).setVisibility(View.GONE);
                    connectViaGroup.setVisibility(View.GONE);
                    tunnelTypeGroup.setVisibility(View.GONE);
                    rootView.findViewById(R.id.sshssl_button).setVisibility(View.GONE);
                } else {
                    rootView.findViewById(R.id.tunnelTypeText).setVisibility(View.VISIBLE);
                    tunnelTypeGroup.setVisibility(View.VISIBLE);
                    if (MainActivity.encPrefs.getInt("VPNTunMod", R.id.ssh) != R.id.udp &&
                            MainActivity.encPrefs.getInt("VPNTunMod", R.id.ssh) != R.id.v2ray &&
                            MainActivity.encPrefs.getInt("VPNTunMod", R.id.ssh) != R.id.ovpn) {
                        rootView.findViewById(R.id.connectViaText).setVisibility(View.VISIBLE);
                        connectViaGroup.setVisibility(View.VISIBLE);
                        rootView.findViewById(R.id.sshssl_button).setVisibility(View.VISIBLE);
                    }
                }
                if (checked) {
                    SharedPreferences.Editor editor = MainActivity.encPrefs.prefs.edit();
                    editor.putString(EncryptedPreferences.encodeValue("nouser"), EncryptedPreferences.encodeValue(Boolean.toString(false)));
                    editor.apply();
                    userCheck.setChecked(false);
                    userCheck.setClickable(false);
                } else {
                    // The user checkbox stays locked while the remote flag or "external_file" is
                    // on.
                    if (!MainActivity.encPrefs.getBoolean("custom_remote_key", false) && !MainActivity.encPrefs.getBoolean("external_file", false))
                        userCheck.setClickable(true);
                }
                // In slow mode or with SSHSSL on, the checkboxes and the remote flag are set again
                // after the user checkbox handling, repeating what the else branch above did.
                if (MainActivity.encPrefs.getInt("VPNTunMod", R.id.ssh) == R.id.slow ||
                        MainActivity.encPrefs.getBoolean("SSHSSL", false)) {
                    primaryCheck.setChecked(checked);
                    secondaryCheck.setChecked(checked);
                    MiscHelpers.putBooleanPref(checked, MainActivity.encPrefs.prefs.edit(), EncryptedPreferences.encodeValue("custom_remote_key"));
                }
                host.tunnel_mode_addon(rootView);
                return;
            }
        }
    }

    /**
     * Connect-via and tunnel type radio groups, shown and hidden together with their text labels.
     */
    public final RadioGroup connectViaGroup;
    public final RadioGroup tunnelTypeGroup;
    /**
     * Checkbox that is unchecked and locked whenever a custom setting is turned on.
     */
    public final CheckBox userCheck;

    public SshModeToggleListener(BaseVpnActivity host, CheckBox primaryCheck, CheckBox secondaryCheck, View rootView, RadioGroup connectViaGroup, RadioGroup tunnelTypeGroup, CheckBox userCheck, int mode) {
        this.mode = mode;
        this.host = host;
        this.primaryCheck = primaryCheck;
        this.secondaryCheck = secondaryCheck;
        this.rootView = rootView;
        this.connectViaGroup = connectViaGroup;
        this.tunnelTypeGroup = tunnelTypeGroup;
        this.userCheck = userCheck;
    }
}
