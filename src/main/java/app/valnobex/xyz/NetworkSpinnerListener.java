package app.valnobex.xyz;

import java.util.List;

import net.github.hamzaahmedkhan.spinnerdialog.callbacks.OnSpinnerOKPressedListener;
import net.github.hamzaahmedkhan.spinnerdialog.models.SpinnerModel;

/**
 * Handles the OK press of the network spinner dialog. Multi selection does nothing.
 */
public final class NetworkSpinnerListener implements OnSpinnerOKPressedListener {
    public final MainActivity_UI activity;

    public NetworkSpinnerListener(MainActivity_UI mainActivity) {
        this.activity = mainActivity;
    }

    @Override // net.github.hamzaahmedkhan.spinnerdialog.callbacks.OnSpinnerOKPressedListener
    public final void onMultiSelection(List list, int i) {
    }

    @Override // net.github.hamzaahmedkhan.spinnerdialog.callbacks.OnSpinnerOKPressedListener
    public final void onSingleSelection(SpinnerModel spinnerModel, int pos) {
        String selectedNet = spinnerModel.getText();
        // Position 0 is applied only when its text contains "Auto". Every other position is always
        // applied.
        if (pos != 0 || selectedNet.contains("Auto")) {
            MainActivity_UI.networkSpin.setSelection(pos);
            try {
                MainActivity.utils.parseSelectedPayloadViaName(selectedNet, MainActivity.db.getData());
                // Blocks the calling thread for 500 ms before the preference writes below.
                Thread.sleep(500L);
            } catch (Exception ignored) {
            }
            try {
                // A UDP network name sets a preset for both bars. "more speed" (any case) stores
                // 9999 and shows "No limit"; "more stable" stores 2 and shows "2mbs". Other UDP
                // names leave the bars unchanged.
                if (selectedNet.contains("UDP")) {
                    if (selectedNet.toLowerCase().contains("more speed")) {
                        MainActivity.sp.edit().putInt("udpBar1", 9999).putInt("udpBar2", 9999).apply();
                        this.activity.SeekBar_text12.setText("No limit");
                        this.activity.SeekBar_text22.setText("No limit");
                        this.activity.seekBar1.setProgress(9999);
                        this.activity.seekBar2.setProgress(9999);
                    } else if (selectedNet.toLowerCase().contains("more stable")) {
                        MainActivity.sp.edit().putInt("udpBar1", 2).putInt("udpBar2", 2).apply();
                        this.activity.SeekBar_text12.setText("2mbs");
                        this.activity.SeekBar_text22.setText("2mbs");
                        this.activity.seekBar1.setProgress(2);
                        this.activity.seekBar2.setProgress(2);
                    }
                }
                // In slow tunnel mode a network change clears the custom squid value. An unset
                // mode counts as ssh.
                if (MainActivity.sp.getInt("VPNTunMod", R.id.ssh) == R.id.slow) {
                    MainActivity.sp.edit().putString("CustomSquid", "").apply();
                }
                // Index and name are both stored, and "multi_result_final" is emptied.
                MainActivity.sp.edit().putInt("networkSpin", pos).putString("networkSpin_name", selectedNet).putString("multi_result_final", "").apply();
                this.activity.refresh();
            } catch (Exception e2) {
            }
        }
    }
}
