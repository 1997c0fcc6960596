/*
 * Builds, but never shows, the buffer dialog. Its two numeric fields start from the fragment's
 * prefs or the defaults, and nothing here calls show.
 */
package app.valnobex.xyz;

import android.app.Activity;
import android.content.SharedPreferences;
import android.text.InputType;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;

import app.valnobex.xyz.SettingActivity.SettingFragment;

/**
 * Buffer size dialog of the settings ("buffer_size"): upload and download buffer in bytes, stored
 * as "buffer_send"/"buffer_receive"; reset puts back 16384/32768.
 */
public final class PluginDialogBuilder {
    public final AlertDialog dialog;

    public PluginDialogBuilder(Activity activity, SettingFragment fragment) {
        SharedPreferences prefs = fragment.prefs;
        EditText send = new EditText(activity);
        EditText receive = new EditText(activity);
        // The number input type only shapes the keyboard. Whatever text the fields hold is stored
        // as typed.
        send.setInputType(InputType.TYPE_CLASS_NUMBER);
        receive.setInputType(InputType.TYPE_CLASS_NUMBER);
        send.setText(prefs.getString("buffer_send", "16384"));
        receive.setText(prefs.getString("buffer_receive", "32768"));
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        // Upload field first, download second, in that vertical order.
        layout.addView(send);
        layout.addView(receive);
        dialog = new AlertDialog.Builder(activity, R.style.alertDialog).setTitle("Buffer").setView(layout)
                .setPositiveButton(R.string.save, (d, which) -> {
                    // apply updates the in-memory prefs at once, so the summary reads back the
                    // values just saved.
                    prefs.edit().putString("buffer_send", send.getText().toString())
                            .putString("buffer_receive", receive.getText().toString()).apply();
                    fragment.bufferSizePref.setSummary("Upload: " + prefs.getString("buffer_send", "16384") + " | Download: " + prefs.getString("buffer_receive", "32768"));
                })
                .setNeutralButton("Reset", (d, which) -> {
                    prefs.edit().putString("buffer_send", "16384").putString("buffer_receive", "32768").apply();
                    // The summary literals match the defaults written on the line above.
                    fragment.bufferSizePref.setSummary("Upload: 16384 | Download: 32768");
                })
                .setNegativeButton(R.string.cancel, null).create();
    }
}
