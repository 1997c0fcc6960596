package app.valnobex.ui;

import android.content.SharedPreferences;

import java.util.List;

import net.github.hamzaahmedkhan.spinnerdialog.callbacks.OnSpinnerOKPressedListener;
import net.github.hamzaahmedkhan.spinnerdialog.models.SpinnerModel;

import app.valnobex.xyz.util.EncryptedPreferences;

/**
 * Handles the OK press of the server and network spinner dialogs, chosen by id. Multi selection
 * does nothing.
 */
public final class SpinnerSelectionListener implements OnSpinnerOKPressedListener {
    // 0: server spinner, any other value: network spinner
    public final int id;
    public final BaseVpnActivity activity;

    public SpinnerSelectionListener(MainActivity mainActivity, int id) {
        this.id = id;
        this.activity = mainActivity;
    }

    private final void handleFirstMultiSelection(List list, int i) {
    }

    private final void handleSecondMultiSelection(List list, int i) {
    }

    @Override // net.github.hamzaahmedkhan.spinnerdialog.callbacks.OnSpinnerOKPressedListener
    public final void onMultiSelection(List list, int i) {
        int id = this.id;
    }

    @Override // net.github.hamzaahmedkhan.spinnerdialog.callbacks.OnSpinnerOKPressedListener
    public final void onSingleSelection(SpinnerModel spinnerModel, int i) {
        int id = this.id;
        // Id 0 goes by position only. Other ids also need the item text, which is matched against
        // "Auto", "UDP" and the speed presets.
        if (id == 0) {
            selectServer(i);
        } else {
            selectNetwork(spinnerModel.getText(), i);
        }
    }

    /**
     * The index is stored under the encoded "ServerSpin0" key before setServer runs. A throwing
     * setServer still leaves it stored, and the UI is refreshed either way.
     */
    private void selectServer(int pos) {
        EditorHelper.applyInt(pos, MainActivity.encPrefs.prefs.edit(), EncryptedPreferences.encodeValue("ServerSpin0"));
        try {
            MainActivity.serverConfig.setServer(pos, MainActivity.dataBase.getData());
        } catch (Exception e) {
        }
        this.activity.refreshUi();
    }

    private void selectNetwork(String selectedNet, int pos) {
        // Position 0 is applied only when its text contains "Auto". Every other position is always
        // applied.
        if (pos != 0 || selectedNet.contains("Auto")) {
            BaseVpnActivity.networkSpinner.setSelection(pos);
            try {
                MainActivity.serverConfig.setNetwork(selectedNet, MainActivity.dataBase.getData());
                // Blocks the calling thread for 500 ms before the preference writes below.
                Thread.sleep(500L);
            } catch (Exception ignored) {
            }
            try {
                // A UDP network name sets a preset for both bars. "more speed" (any case) stores
                // 9999 and shows "No limit"; "more stable" stores 2 and shows "2mbs". Stored value
                // and seek bar are set together so they agree. Other UDP names leave the bars
                // unchanged.
                if (selectedNet.contains("UDP")) {
                    if (selectedNet.toLowerCase().contains("more speed")) {
                        SharedPreferences.Editor editor1 = MainActivity.encPrefs.prefs.edit();
                        editor1.putString(EncryptedPreferences.encodeValue("udpBar1"), EncryptedPreferences.encodeValue(Integer.toString(9999)));
                        editor1.apply();
                        SharedPreferences.Editor editor2 = MainActivity.encPrefs.prefs.edit();
                        editor2.putString(EncryptedPreferences.encodeValue("udpBar2"), EncryptedPreferences.encodeValue(Integer.toString(9999)));
                        editor2.apply();
                        this.activity.udpSeekBarText1.setText("No limit");
                        this.activity.udpSeekBarText2.setText("No limit");
                        this.activity.udpSeekBar1.setProgress(9999);
                        this.activity.udpSeekBar2.setProgress(9999);
                    } else if (selectedNet.toLowerCase().contains("more stable")) {
                        SharedPreferences.Editor editor1 = MainActivity.encPrefs.prefs.edit();
                        editor1.putString(EncryptedPreferences.encodeValue("udpBar1"), EncryptedPreferences.encodeValue(Integer.toString(2)));
                        editor1.apply();
                        SharedPreferences.Editor editor2 = MainActivity.encPrefs.prefs.edit();
                        editor2.putString(EncryptedPreferences.encodeValue("udpBar2"), EncryptedPreferences.encodeValue(Integer.toString(2)));
                        editor2.apply();
                        this.activity.udpSeekBarText1.setText("2mbs");
                        this.activity.udpSeekBarText2.setText("2mbs");
                        this.activity.udpSeekBar1.setProgress(2);
                        this.activity.udpSeekBar2.setProgress(2);
                    }
                }
                // In slow tunnel mode a network change clears the custom squid value. An unset
                // mode counts as ssh.
                if (MainActivity.encPrefs.getInt("VPNTunMod", R.id.ssh) == R.id.slow) {
                    SharedPreferences.Editor squidEditor = MainActivity.encPrefs.prefs.edit();
                    squidEditor.putString(EncryptedPreferences.encodeValue("CustomSquid"), EncryptedPreferences.encodeValue(""));
                    squidEditor.apply();
                }
                // Index and name are both stored, and "multi_result_final" is emptied. An
                // exception anywhere in this block skips the remaining writes and the refresh.
                SharedPreferences.Editor spinEditor = MainActivity.encPrefs.prefs.edit();
                spinEditor.putString(EncryptedPreferences.encodeValue("networkSpin"), EncryptedPreferences.encodeValue(Integer.toString(pos)));
                spinEditor.apply();
                SharedPreferences.Editor nameEditor = MainActivity.encPrefs.prefs.edit();
                nameEditor.putString(EncryptedPreferences.encodeValue("networkSpin_name"), EncryptedPreferences.encodeValue(selectedNet));
                nameEditor.apply();
                SharedPreferences.Editor resultEditor = MainActivity.encPrefs.prefs.edit();
                resultEditor.putString(EncryptedPreferences.encodeValue("multi_result_final"), EncryptedPreferences.encodeValue(""));
                resultEditor.apply();
                this.activity.refreshUi();
            } catch (Exception e2) {
            }
        }
    }
}
