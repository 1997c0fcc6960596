/*
 * Handles the main screen's buttons, with one listener per action code fixed at construction. Code
 * 0 opens an import-source picker. Codes 1 and 4 open edit dialogs filled from the payload or
 * server row whose id the activity holds. Codes 2 and 3 open empty add dialogs, 5 asks to delete
 * the selected server, and any other code asks to delete the selected payload. The dialogs store
 * their inputs in fields of the Main activity, and the save listeners attached after show read
 * them from there, so those fields must be assigned before the save button is wired.
 */
package listeners;

import android.app.Dialog;
import android.database.Cursor;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Base64;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;

import actions.EditSaveListener;
import app.valnobex.ui.AppUtils;
import app.valnobex.ui.DismissListener;
import app.valnobex.ui.DnsSaveListener;
import app.valnobex.ui.R;
import app.valnobex.xyz.core.SystemDef;
import app.valnobex.xyz.files.Main;
import app.valnobex.xyz.util.EncryptedPreferences;
import app.valnobex.xyz.util.PreferenceChoiceListener;
import app.dialogs.ActionClickListener;

import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textfield.TextInputLayout;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.Locale;

/**
 * action picks the onClick branch and never changes. activity supplies the two database helpers,
 * the selected ids and names, and the fields the dialogs fill.
 */
public final class MainActionListener implements View.OnClickListener {
    public final Main activity;
    public final int action;

    public MainActionListener(Main activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                // Seven sources: the from1 label twice (with hkh and json suffixes), the from3 and
                // from4 labels, and three fixed standard-server entries. The short list keeps only
                // the three resource labels.
                String[] fullSources = {activity.getString(R.string.from1) + "(hkh)", activity.getString(R.string.from1) + "(json)", activity.getString(R.string.from3), activity.getString(R.string.from4), "Standard servers (a)", "Standard servers (f)", "Standard servers (p)"};
                String[] shortSources = {activity.getString(R.string.from1), activity.getString(R.string.from3), activity.getString(R.string.from4)};
                final EncryptedPreferences spnVPNModExport = AppUtils.preferences;
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setTitle(R.string.importFrom);
                // The full list is used when a file exists at this path under external storage and
                // is not a directory. Otherwise the full list is still used unless mt starts with
                // "0", in which case only the three short sources are offered.
                File file = new File(androidx.datastore.preferences.protobuf.a_2.o(new StringBuilder().append(Environment.getExternalStorageDirectory()).append("/"), new String(new byte[]{100, 112, 104}), 478));
                final String[] sources = file.exists() && !file.isDirectory() ? fullSources : (SystemDef.mt.startsWith("0") ? shortSources : fullSources);
                // -1 leaves no item checked at first. Picks go to PreferenceChoiceListener with
                // the shared encrypted preferences, and the positive button passes the same
                // preferences to DnsSaveListener mode 3.
                builder.setSingleChoiceItems(sources, -1, new PreferenceChoiceListener(spnVPNModExport, 2));
                builder.setPositiveButton(R.string.choose, new DnsSaveListener(activity, spnVPNModExport, 3));
                builder.setNegativeButton(activity.getString(R.string.cancel), new DismissListener(7));
                builder.create().show();
                return;
            case 1:
                // Counting every row first lets an empty table end with a message before any
                // dialog is built. The counting cursor is closed as soon as its count is read.
                Cursor editPayloadCursor = activity.payloadDbHelper.getWritableDatabase().rawQuery("select * from PAYLOAD_table", null);
                int editPayloadCount = editPayloadCursor.getCount();
                editPayloadCursor.close();
                if (editPayloadCount <= 0) {
                    activity.showMessage(activity.getString(R.string.noPayload));
                    return;
                } else {
                    final View payloadView = LayoutInflater.from(activity).inflate(R.layout.add_payloads, null);
                    AlertDialog.Builder payloadBuilder = new AlertDialog.Builder(activity);
                    payloadBuilder.setView(payloadView);
                    // An empty selection returns here, after the layout is inflated but before any
                    // query, so no dialog is shown.
                    if (activity.selectedPayloadId.equals("")) {
                        activity.showMessage("Enter id to get data");
                        return;
                    }
                    // These two extra inputs stay local rather than on the activity. They are
                    // handed directly to EditSaveListener together with the dialog.
                    final AppCompatEditText proxyIp1Edit = payloadView.findViewById(R.id.proxy_ip1);
                    final AppCompatEditText proxyPort1Edit = payloadView.findViewById(R.id.proxy_port1);
                    // Columns read below: 1 proxy host, 2 proxy port, 4 name, 5 payload, 6
                    // category and 7 SNI. The activity fields are only reassigned when a row with
                    // this id is found.
                    Cursor rawQuery = activity.payloadDbHelper.getWritableDatabase().rawQuery("SELECT * FROM PAYLOAD_table WHERE ID=?", new String[]{activity.selectedPayloadId});
                    if (rawQuery.moveToFirst()) {
                        String proxyHost = rawQuery.getString(1);
                        String proxyPort = rawQuery.getString(2);
                        String payloadName = rawQuery.getString(4);
                        String payload = rawQuery.getString(5);
                        String sni = rawQuery.getString(7);
                        activity.payloadNameEdit = (EditText) payloadView.findViewById(R.id.pname);
                        activity.payloadEdit = (EditText) payloadView.findViewById(R.id.payEdit);
                        activity.sniEdit = (EditText) payloadView.findViewById(R.id.sni_edit);
                        activity.proxyIpEdit = (EditText) payloadView.findViewById(R.id.proxy_ip);
                        activity.proxyPortEdit = (EditText) payloadView.findViewById(R.id.proxy_port);
                        activity.savePayloadButton = (Button) payloadView.findViewById(R.id.save_payload);
                        activity.promoCategorySpinner = (Spinner) payloadView.findViewById(R.id.PromoCategory);
                        // Spinner positions 0 to 4 match the category checks further down, with 4
                        // as the catch-all.
                        ArrayAdapter arrayAdapter = new ArrayAdapter(activity, android.R.layout.simple_spinner_dropdown_item, new String[]{"Vivo", "Claro", "Tim", "Oi", "Outro"});
                        activity.promoCategorySpinner.setAdapter(arrayAdapter);
                        activity.payloadNameEdit.setText(rawQuery.getString(4));
                        TextView textView = payloadView.findViewById(R.id.custom_proxy_text);
                        TextView textView2 = payloadView.findViewById(R.id.proxy_ip);
                        TextView textView3 = payloadView.findViewById(R.id.proxy_port);
                        // A name containing ssh+ssl in any letter case relabels the proxy inputs
                        // as SNI host and port. Any other name keeps the proxy labels.
                        if (!rawQuery.getString(4).toLowerCase(Locale.ROOT).contains("ssh+ssl")) {
                            textView.setText(R.string.proxy);
                            textView2.setHint("Proxy IP");
                            textView3.setHint("Proxy Port");
                        } else {
                            textView.setText("SNI");
                            textView2.setHint("sni");
                            textView3.setHint("port");
                        }
                        // The stored category wins; without one it is guessed from the payload name
                        if (!rawQuery.getString(6).equals("")) {
                            String lowerCase = rawQuery.getString(6).toLowerCase();
                            // Checks run in a fixed order and the first substring hit wins. For
                            // example, a category of "Promo Oi" selects 3, but "Vivo Oi" selects 0
                            // because vivo is tested first. A category matching none of the four
                            // selects 4.
                            if (lowerCase.contains("vivo")) {
                                activity.promoCategorySpinner.setSelection(0);
                            } else if (lowerCase.contains("claro")) {
                                activity.promoCategorySpinner.setSelection(1);
                            } else if (lowerCase.contains("tim")) {
                                activity.promoCategorySpinner.setSelection(2);
                            } else if (lowerCase.contains("oi")) {
                                activity.promoCategorySpinner.setSelection(3);
                            } else {
                                activity.promoCategorySpinner.setSelection(4);
                            }
                        } else {
                            // The same mapping applied to the payload name instead. For example,
                            // "Claro SSH" selects 1 and "SSH Direct" selects 4.
                            String lowerCaseName = payloadName.toLowerCase();
                            if (lowerCaseName.contains("vivo")) {
                                activity.promoCategorySpinner.setSelection(0);
                            } else if (lowerCaseName.contains("claro")) {
                                activity.promoCategorySpinner.setSelection(1);
                            } else if (lowerCaseName.contains("tim")) {
                                activity.promoCategorySpinner.setSelection(2);
                            } else if (lowerCaseName.contains("oi")) {
                                activity.promoCategorySpinner.setSelection(3);
                            } else {
                                activity.promoCategorySpinner.setSelection(4);
                            }
                        }
                        if (!rawQuery.getString(4).toLowerCase().contains("v2ray") && !rawQuery.getString(4).toLowerCase().contains("openvpn")) {
                            activity.payloadEdit.setText(payload);
                        } else {
                            activity.payloadEdit.setText(payload);
                            if (payload.contains("vmess://")) {
                                try {
                                    activity.payloadEdit.setText(new String(Base64.decode(payload.replace("vmess://", ""), Base64.NO_WRAP), StandardCharsets.UTF_8));
                                } catch (IllegalArgumentException ignored) {
                                }
                            }
                        }
                        // The SNI is set before the visibility test below, because that test reads
                        // this field.
                        activity.sniEdit.setText(sni);
                        // This check is case-sensitive, unlike the label check above. For these
                        // names the host column holds two parts joined by ";". The first part goes
                        // to the proxy IP input and the second to the extra input, or "443" when
                        // there is no ";".
                        if (payloadName.contains("SSH+SSL³")) {
                            proxyIp1Edit.setVisibility(View.VISIBLE);
                            String[] split = proxyHost.split(";");
                            activity.proxyIpEdit.setText(split[0]);
                            try {
                                proxyIp1Edit.setText(split[1]);
                            } catch (ArrayIndexOutOfBoundsException e) {
                                proxyIp1Edit.setText("443");
                            }
                        } else {
                            proxyIp1Edit.setVisibility(View.GONE);
                            activity.proxyIpEdit.setText(proxyHost);
                        }
                        // Ports come from the second host part split on ":". For example,
                        // "hostA;hostB:8080:443" gives ["hostB","8080","443"], so the proxy port
                        // shows 8080 and the extra port shows 443. "hostA;hostB:8080" shows 8080
                        // in both. With no ";" the default {"443","443"} stays, and both show 443.
                        if (payloadName.contains("SSH+SSL³")) {
                            proxyPort1Edit.setVisibility(View.VISIBLE);
                            String[] ports = {"443", "443"};
                            try {
                                ports = proxyHost.split(";")[1].split(":");
                            } catch (ArrayIndexOutOfBoundsException ignored) {
                            }
                            try {
                                activity.proxyPortEdit.setText(ports[1]);
                            } catch (ArrayIndexOutOfBoundsException e) {
                                activity.proxyPortEdit.setText("443");
                            }
                            try {
                                proxyPort1Edit.setText(ports[2]);
                            } catch (ArrayIndexOutOfBoundsException e) {
                                try {
                                    proxyPort1Edit.setText(ports[1]);
                                } catch (ArrayIndexOutOfBoundsException ex) {
                                    proxyPort1Edit.setText("443");
                                }
                            }
                        } else {
                            proxyPort1Edit.setVisibility(View.GONE);
                            if (proxyPort != null) {
                                activity.proxyPortEdit.setText(proxyPort);
                            } else {
                                activity.proxyPortEdit.setText(proxyHost);
                            }
                        }
                    }
                    // Closed whether or not a row was found, before the layout toggling below.
                    rawQuery.close();
                    final View proxyLayout = payloadView.findViewById(R.id.pp);
                    final View proxyRow = payloadView.findViewById(R.id.ppp);
                    final View sniLayout = payloadView.findViewById(R.id.ss);
                    final View typeSpinnerView = payloadView.findViewById(R.id.tipo);
                    // An empty SNI shows the proxy inputs and hides the SNI input, and a filled
                    // SNI does the reverse. The type spinner stays hidden in both cases.
                    if (TextUtils.isEmpty(activity.sniEdit.getText())) {
                        proxyLayout.setVisibility(View.VISIBLE);
                        proxyRow.setVisibility(View.VISIBLE);
                        sniLayout.setVisibility(View.GONE);
                        typeSpinnerView.setVisibility(View.GONE);
                    } else {
                        proxyLayout.setVisibility(View.GONE);
                        proxyRow.setVisibility(View.GONE);
                        sniLayout.setVisibility(View.VISIBLE);
                        typeSpinnerView.setVisibility(View.GONE);
                    }
                    payloadBuilder.setCancelable(true);
                    Dialog create = payloadBuilder.create();
                    // The window is set up before show, so the keyboard opens with the dialog and
                    // the dialog is centred.
                    create.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
                    create.getWindow().setGravity(Gravity.CENTER);
                    create.show();
                    // Both listeners are attached after show: PromoCategorySelectedListener in
                    // mode 1, and EditSaveListener in mode 4, which receives the two local inputs
                    // and the dialog.
                    activity.promoCategorySpinner.setOnItemSelectedListener(new PromoCategorySelectedListener(activity, 1));
                    activity.savePayloadButton.setOnClickListener(new EditSaveListener(4, activity, proxyIp1Edit, proxyPort1Edit, create));
                    return;
                }
            case 2:
                // New payload: the same layout as editing, but empty. Every input, including both
                // extra proxy inputs and the type spinner, is stored on the activity for
                // SaveClickListener mode 0 to read.
                final View newPayloadView = LayoutInflater.from(activity).inflate(R.layout.add_payloads, null);
                AlertDialog.Builder newPayloadBuilder = new AlertDialog.Builder(activity);
                newPayloadBuilder.setView(newPayloadView);
                activity.payloadNameEdit = (EditText) newPayloadView.findViewById(R.id.pname);
                activity.payloadEdit = (EditText) newPayloadView.findViewById(R.id.payEdit);
                activity.sniEdit = (EditText) newPayloadView.findViewById(R.id.sni_edit);
                activity.proxyIpEdit = (EditText) newPayloadView.findViewById(R.id.proxy_ip);
                activity.proxyPortEdit = (EditText) newPayloadView.findViewById(R.id.proxy_port);
                activity.proxyIp1Edit = (EditText) newPayloadView.findViewById(R.id.proxy_ip1);
                activity.proxyPort1Edit = (EditText) newPayloadView.findViewById(R.id.proxy_port1);
                activity.savePayloadButton = (Button) newPayloadView.findViewById(R.id.save_payload);
                activity.promoCategorySpinner = (Spinner) newPayloadView.findViewById(R.id.PromoCategory);
                activity.payloadTypeSpinner = (Spinner) newPayloadView.findViewById(R.id.tipo);
                final TextInputLayout newProxyLayout = newPayloadView.findViewById(R.id.pp);
                final RelativeLayout newProxyRow = newPayloadView.findViewById(R.id.ppp);
                final TextInputLayout newSniLayout = newPayloadView.findViewById(R.id.ss);
                // Six connection types. PayloadTypeSelectedListener receives the view, the proxy
                // layout, the proxy row and the SNI layout for its selection handling.
                ArrayAdapter typeAdapter = new ArrayAdapter(activity, android.R.layout.simple_spinner_dropdown_item, new String[]{"SSH", "SSL", "SSH+SSL (Direct)", "SSH+SSL² (SSL)", "SSH+SSL³ (Proxy)", "SSH+SSL³² (Proxy)"});
                activity.payloadTypeSpinner.setAdapter(typeAdapter);
                activity.payloadTypeSpinner.setOnItemSelectedListener(new PayloadTypeSelectedListener(activity, newPayloadView, newProxyLayout, newProxyRow, newSniLayout));
                // Same five categories and positions as in the edit dialog.
                ArrayAdapter categoryAdapter = new ArrayAdapter(activity, android.R.layout.simple_spinner_dropdown_item, new String[]{"Vivo", "Claro", "Tim", "Oi", "Outro"});
                activity.promoCategorySpinner.setAdapter(categoryAdapter);
                newPayloadBuilder.setCancelable(true);
                AlertDialog newPayloadDialog = newPayloadBuilder.create();
                newPayloadDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
                newPayloadDialog.getWindow().setGravity(Gravity.CENTER);
                newPayloadDialog.show();
                // Mode 0 of both listeners serves a new payload. The save listener receives the
                // dialog created just above.
                activity.promoCategorySpinner.setOnItemSelectedListener(new PromoCategorySelectedListener(activity, 0));
                activity.savePayloadButton.setOnClickListener(new SaveClickListener(activity, newPayloadDialog, 0));
                return;
            case 3:
                // New server form. Most inputs go onto activity fields, while the proxy port input
                // is passed directly to ActionClickListener mode 2 together with the dialog.
                final View newServerView = LayoutInflater.from(activity).inflate(R.layout.add_servers, null);
                AlertDialog.Builder newServerBuilder = new AlertDialog.Builder(activity);
                newServerBuilder.setView(newServerView);
                RadioGroup newServerGroup = newServerView.findViewById(R.id.sRadioGroup);
                activity.flagEdit = (EditText) newServerView.findViewById(R.id.Flag);
                activity.serverNameEdit = (EditText) newServerView.findViewById(R.id.sname);
                activity.sshHostEdit = (EditText) newServerView.findViewById(R.id.SSHHost);
                activity.sshIpEdit = (EditText) newServerView.findViewById(R.id.SSHIp);
                activity.cdnHostEdit = (EditText) newServerView.findViewById(R.id.CDNHost);
                activity.sshPortEdit = (EditText) newServerView.findViewById(R.id.SSHPort);
                activity.sslPortEdit = (EditText) newServerView.findViewById(R.id.SSLPort);
                final EditText proxyPortEdit = newServerView.findViewById(R.id.ProxyPort);
                activity.keySlowEdit = (EditText) newServerView.findViewById(R.id.keyslow);
                activity.hostSlowEdit = (EditText) newServerView.findViewById(R.id.hostslow);
                Button save = newServerView.findViewById(R.id.save_server);
                // Each opening resets the new server's type to prm and its prefix to f-, and
                // nothing in this branch changes them afterwards.
                activity.newServerType = "prm";
                activity.newServerPrefix = "f-";
                newServerBuilder.setCancelable(true);
                Dialog newServerDialog = newServerBuilder.create();
                newServerDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
                newServerDialog.getWindow().setGravity(Gravity.CENTER);
                newServerDialog.show();
                save.setOnClickListener(new ActionClickListener(activity, 2, proxyPortEdit, newServerDialog));
                return;
            case 4:
                // Same empty-table guard as payload editing. Here too the selection check only
                // comes after the layout is inflated.
                Cursor editServerCursor = activity.serverDbHelper.getWritableDatabase().rawQuery("select * from EMP_table", null);
                int editServerCount = editServerCursor.getCount();
                editServerCursor.close();
                if (editServerCount <= 0) {
                    activity.showMessage(activity.getString(R.string.nothingToUpdate));
                    return;
                }
                final View serverView = LayoutInflater.from(activity).inflate(R.layout.add_servers, null);
                AlertDialog.Builder serverBuilder = new AlertDialog.Builder(activity);
                serverBuilder.setView(serverView);
                if (activity.selectedServerId.equals("")) {
                    activity.showMessage("Enter id to get data");
                    return;
                }
                // Columns read: 1 flag, 2 type, 3 name, 4 SSH host, 5 SSH port, 6 SSL port, 7
                // keyslow, 8 hostslow, 9 proxy port, 10 CDN host and 11 SSH IP.
                Cursor serverCursor = activity.serverDbHelper.getWritableDatabase().rawQuery("SELECT * FROM EMP_table WHERE ID=?", new String[]{activity.selectedServerId});
                if (serverCursor.moveToFirst()) {
                    String flag = serverCursor.getString(1);
                    String serverType = serverCursor.getString(2);
                    String serverName = serverCursor.getString(3);
                    String sshHost = serverCursor.getString(4);
                    String sshPort = serverCursor.getString(5);
                    String sslPort = serverCursor.getString(6);
                    String keySlow = serverCursor.getString(7);
                    String hostSlow = serverCursor.getString(8);
                    // Older rows have no proxy port column
                    String serverProxyPort = activity.serverDbHelper.getFieldCount(activity.selectedServerId) < 9 ? "80" : serverCursor.getString(9);
                    String cdnHost = serverCursor.getString(10);
                    String sshIp = serverCursor.getString(11);
                    activity.flagEdit = (EditText) serverView.findViewById(R.id.Flag);
                    activity.serverNameEdit = (EditText) serverView.findViewById(R.id.sname);
                    activity.sshHostEdit = (EditText) serverView.findViewById(R.id.SSHHost);
                    activity.sshIpEdit = (EditText) serverView.findViewById(R.id.SSHIp);
                    activity.cdnHostEdit = (EditText) serverView.findViewById(R.id.CDNHost);
                    activity.sshPortEdit = (EditText) serverView.findViewById(R.id.SSHPort);
                    activity.sshIpEdit = (EditText) serverView.findViewById(R.id.SSHIp);
                    activity.sslPortEdit = (EditText) serverView.findViewById(R.id.SSLPort);
                    activity.keySlowEdit = (EditText) serverView.findViewById(R.id.keyslow);
                    RadioGroup radioGroup = serverView.findViewById(R.id.sRadioGroup);
                    activity.premiumRadio = (RadioButton) serverView.findViewById(R.id.Premium);
                    activity.vipRadio = (RadioButton) serverView.findViewById(R.id.VIP);
                    activity.privateRadio = (RadioButton) serverView.findViewById(R.id.Private);
                    activity.hostSlowEdit = (EditText) serverView.findViewById(R.id.hostslow);
                    activity.serverProxyPortEdit = (EditText) serverView.findViewById(R.id.ProxyPort);
                    activity.flagEdit.setText(flag);
                    // The type is kept as a string on the activity, not in an input. The radio
                    // buttons are set from it after the cursor is closed.
                    activity.serverType = serverType;
                    activity.serverNameEdit.setText(serverName);
                    activity.cdnHostEdit.setText(cdnHost);
                    activity.sshHostEdit.setText(sshHost);
                    activity.sshPortEdit.setText(sshPort);
                    activity.sslPortEdit.setText(sslPort);
                    activity.keySlowEdit.setText(keySlow);
                    activity.hostSlowEdit.setText(hostSlow);
                    activity.serverProxyPortEdit.setText(serverProxyPort);
                    activity.sshIpEdit.setText(sshIp);
                }
                serverCursor.close();
                // Substring tests in order: prm checks Premium, vip checks VIP and xvp checks
                // Private. Any other type leaves all three unchecked.
                if (activity.serverType.contains("prm")) {
                    activity.premiumRadio.setChecked(true);
                } else if (activity.serverType.contains("vip")) {
                    activity.vipRadio.setChecked(true);
                } else if (activity.serverType.contains("xvp")) {
                    activity.privateRadio.setChecked(true);
                }
                // Wired after show to SaveClickListener mode 1, which reads the activity fields
                // filled above.
                final View updateButton = serverView.findViewById(R.id.save_server);
                serverBuilder.setCancelable(true);
                AlertDialog serverDialog = serverBuilder.create();
                serverDialog.getWindow().setGravity(Gravity.CENTER);
                serverDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
                serverDialog.show();
                updateButton.setOnClickListener(new SaveClickListener(activity, serverDialog, 1));
                return;
            case 5:
                // Delete server: an empty EMP_table ends with a message. Otherwise a long snackbar
                // anchored at customSnac asks for confirmation.
                Cursor deleteServerCursor = activity.serverDbHelper.getWritableDatabase().rawQuery("select * from EMP_table", null);
                int deleteServerCount = deleteServerCursor.getCount();
                deleteServerCursor.close();
                if (deleteServerCount <= 0) {
                    activity.showMessage(activity.getString(R.string.failDel1));
                    return;
                }
                View serverAnchor = activity.findViewById(R.id.customSnac);
                final Snackbar make = Snackbar.make(serverAnchor, R.string.del1, Snackbar.LENGTH_LONG);
                // Black background with white action text, set on the snackbar's own view.
                make.getView().setBackgroundColor(ContextCompat.getColor(serverAnchor.getContext(), sg.bigo.ads.R.color.black));
                make.setActionTextColor(activity.getResources().getColor(android.R.color.white));
                make.show();
                // The action is set after show. DeleteConfirmListener mode 1 takes the server
                // branch and receives the snackbar so it can dismiss it.
                make.setAction(R.string.delete, new DeleteConfirmListener(activity, make, 1));
                return;
            default:
                // Every remaining action code deletes a payload the same way, checking
                // PAYLOAD_table for rows first.
                Cursor deletePayloadCursor = activity.payloadDbHelper.getWritableDatabase().rawQuery("select * from PAYLOAD_table", null);
                int deletePayloadCount = deletePayloadCursor.getCount();
                deletePayloadCursor.close();
                if (deletePayloadCount <= 0) {
                    activity.showMessage(activity.getString(R.string.noPayload));
                    return;
                }
                View payloadAnchor = activity.findViewById(R.id.customSnac);
                final Snackbar payloadSnackbar = Snackbar.make(payloadAnchor, R.string.del, Snackbar.LENGTH_LONG);
                payloadSnackbar.getView().setBackgroundColor(ContextCompat.getColor(payloadAnchor.getContext(), sg.bigo.ads.R.color.black));
                payloadSnackbar.setActionTextColor(activity.getResources().getColor(android.R.color.white));
                payloadSnackbar.show();
                // Mode 0 makes the confirmation delete the selected row from PAYLOAD_table.
                payloadSnackbar.setAction(R.string.delete, new DeleteConfirmListener(activity, payloadSnackbar, 0));
                return;
        }
    }
}
