package app.valnobex.xyz.util;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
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
        requestWindowFeature(1);
        setContentView(R.layout.loading_ad_screen);
        setCancelable(true);
        line1Text = findViewById(R.id.text1);
        line2Text = findViewById(R.id.text2);
        line3Text = findViewById(R.id.text3);
        warnText = findViewById(R.id.loading_ad_text_warn);
    }

    public final void showWithTexts(String line1, String line2, String line3) {
        if (!isShowing()) {
            show();
        }
        if (line1Text != null) {
            line1Text.setText(line1);
            line1Text.setTextColor(Color.BLACK);

            if (line1.contains("Getting") || line1.contains("Trying")) {
                line1Text.setTextColor(Color.BLUE);
            }
            if (line1.contains("Error") || line1.contains("TimeOut")) {
                line1Text.setTextColor(Color.RED);
            }

        }
        if (line2Text != null) {
            line2Text.setText(line2);
            line2Text.setTextColor(Color.BLACK);

            if (line2.contains("Getting") || line2.contains("Trying")) {
                line2Text.setTextColor(Color.BLUE);
            }
            if (line2.contains("Error") || line2.contains("TimeOut")) {
                line2Text.setTextColor(Color.RED);
            }

        }
        if (line3Text != null) {
            line3Text.setText(line3);
            line3Text.setTextColor(Color.BLACK);

            if (line3.contains("Getting") || line3.contains("Trying")) {
                line3Text.setTextColor(Color.BLUE);
            }
            if (line3.contains("Error") || line3.contains("TimeOut")) {
                line3Text.setTextColor(Color.RED);
            }
        }

        if (MainActivity.sp != null) {
            int tunMod = MainActivity.sp.getInt("VPNTunMod", R.id.ssh);
            if (tunMod == R.id.slow || tunMod == R.id.udp) warnText.setVisibility(View.VISIBLE);
            else warnText.setVisibility(View.GONE);
        }
    }
}
