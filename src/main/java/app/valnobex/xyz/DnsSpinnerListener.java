package app.valnobex.xyz;

import java.util.List;

import net.github.hamzaahmedkhan.spinnerdialog.callbacks.OnSpinnerOKPressedListener;
import net.github.hamzaahmedkhan.spinnerdialog.models.SpinnerModel;

/**
 * Handles the OK press of the SlowDNS resolver dialog: stores "dnsSpin", which the tunnel reads.
 */
public final class DnsSpinnerListener implements OnSpinnerOKPressedListener {
    public DnsSpinnerListener(MainActivity_UI mainActivity) {
    }

    @Override // net.github.hamzaahmedkhan.spinnerdialog.callbacks.OnSpinnerOKPressedListener
    public final void onMultiSelection(List list, int i) {
    }

    @Override // net.github.hamzaahmedkhan.spinnerdialog.callbacks.OnSpinnerOKPressedListener
    public final void onSingleSelection(SpinnerModel spinnerModel, int pos) {
        MainActivity.sp.edit().putInt("dnsSpin", pos).apply();
        MainActivity_UI.slowTypeSpin.setSelection(pos);
    }
}
