/*
 * Reacts to the tunnel-type spinner by setting four mode flags on Main and showing or hiding the
 * payload, proxy and SNI parts of the dialog layout. Each selection recomputes every flag from the
 * position, so nothing is left over from an earlier choice.
 */
package app.valnobex.xyz.files;

import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.valnobex.xyz.R;

import com.google.android.material.textfield.TextInputLayout;

// "tipo" spinner of the payload dialog: 0 SSH, 1 SSL, 2 SSH+SSL, 3 SSH+SSL², 4 SSH+SSL³, 5 SSH+SSL³²
public class ProtocolSelectionListener implements AdapterView.OnItemSelectedListener {
    private final Main main;
    private final View layout;
    private final TextInputLayout payloadLayout;
    private final RelativeLayout proxyLayout;
    private final TextInputLayout sniLayout;

    public ProtocolSelectionListener(Main main, View layout, TextInputLayout payloadLayout, RelativeLayout proxyLayout, TextInputLayout sniLayout) {
        this.main = main;
        this.layout = layout;
        this.payloadLayout = payloadLayout;
        this.proxyLayout = proxyLayout;
        this.sniLayout = sniLayout;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Position 5 sets both sshssl3 and sshssl4, so code reading the flags sees 5 as a variant
        // of 4; positions 0 and 1 clear all four flags.
        main.sshssl = position == 2;
        main.sshssl2 = position == 3;
        main.sshssl3 = position == 4 || position == 5;
        main.sshssl4 = position == 5;
        // Only the plain SSL choice swaps the payload and proxy fields for the SNI field.
        boolean ssl = position == 1;
        payloadLayout.setVisibility(ssl ? View.GONE : View.VISIBLE);
        proxyLayout.setVisibility(ssl ? View.GONE : View.VISIBLE);
        sniLayout.setVisibility(ssl ? View.VISIBLE : View.GONE);
        // The second proxy address and port rows appear only for positions 4 and 5.
        int second = main.sshssl3 ? View.VISIBLE : View.GONE;
        layout.findViewById(R.id.proxy_ip1).setVisibility(second);
        layout.findViewById(R.id.proxy_port1).setVisibility(second);
        TextView label = layout.findViewById(R.id.mode_label);
        TextView ip = layout.findViewById(R.id.proxy_ip);
        TextView port = layout.findViewById(R.id.proxy_port);
        // From position 2 upward, the first proxy fields are relabelled to take an SNI host and
        // port instead of a proxy address.
        if (position >= 2) {
            label.setText("SNI");
            ip.setHint("sni");
            port.setHint("port");
        } else {
            label.setText(R.string.hint_payload);
            ip.setHint("Proxy IP");
            port.setHint("Proxy Port");
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
