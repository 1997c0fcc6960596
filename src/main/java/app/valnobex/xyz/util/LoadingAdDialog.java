/*
 * A dialog with three status lines, colored by keywords in their text, and a warning line whose
 * visibility depends on the tunnel mode. showWithTexts calls show() before touching the lines, and
 * show() runs onCreate on the first call, so the TextViews are bound before setLine uses them.
 */
package app.valnobex.xyz.util;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import app.valnobex.xyz.MainActivity;
import app.valnobex.xyz.R;

public final class LoadingAdDialog extends Dialog {
    public TextView line1Text;
    public TextView line2Text;
    public TextView line3Text;
    public TextView warnText;

    public LoadingAdDialog(Context context) {
        super(context);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.loading_ad_screen);
        setCancelable(true);
        line1Text = findViewById(R.id.text1);
        line2Text = findViewById(R.id.text2);
        line3Text = findViewById(R.id.text3);
        warnText = findViewById(R.id.loading_ad_text_warn);
    }

    // Black text; blue while a provider is being tried, red when it failed
    private static void setLine(TextView lineText, String line) {
        // The null check covers a call made before onCreate has bound the views.
        if (lineText != null) {
            lineText.setText(line);
            lineText.setTextColor(Color.BLACK);

            if (line.contains("Getting") || line.contains("Trying")) {
                lineText.setTextColor(Color.BLUE);
            }
            // The red test runs after the blue one, so a line with both "Trying" and "Error" ends
            // up red.
            if (line.contains("Error") || line.contains("TimeOut")) {
                lineText.setTextColor(Color.RED);
            }
        }
    }

    public final void showWithTexts(String line1, String line2, String line3) {
        if (!isShowing()) {
            show();
        }
        setLine(line1Text, line1);
        setLine(line2Text, line2);
        setLine(line3Text, line3);

        // When MainActivity.sp is null, the warning keeps whatever visibility it already had.
        if (MainActivity.sp != null) {
            int tunMod = MainActivity.sp.getInt("VPNTunMod", R.id.ssh);
            // The warning is shown only in the slow and UDP tunnel modes.
            if (tunMod == R.id.slow || tunMod == R.id.udp) warnText.setVisibility(View.VISIBLE);
            else warnText.setVisibility(View.GONE);
        }
    }
}
