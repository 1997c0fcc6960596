/*
 * Runs on every progress change, including programmatic setProgress calls, so the stored value and
 * the label always change together.
 */
package app.valnobex.xyz;

import android.widget.SeekBar;

/**
 * UDP speed bars: id 0 stores "udpBar1", id 1 "udpBar2"; above 20 the label shows "No limit" and 9999 is stored.
 */
public final class SeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final MainActivity_UI activity;
    public final int id;

    public SeekBarListener(MainActivity_UI mainActivity, int id) {
        this.activity = mainActivity;
        this.id = id;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Progress 5 stores 5 and shows "5mbs". Progress 21 stores 9999 and shows "No limit".
        // Progress 20 still counts as a limit.
        MainActivity.sp.edit().putInt(id == 0 ? "udpBar1" : "udpBar2", progress > 20 ? 9999 : progress).apply();
        (id == 0 ? activity.SeekBar_text12 : activity.SeekBar_text22).setText(progress > 20 ? "No limit" : progress + "mbs");
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }
}
