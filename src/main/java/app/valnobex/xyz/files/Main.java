/*
 * Manages two tables of connection entries, servers in SDB and payloads in PDB, through add, edit
 * and delete dialogs, and exports them with several preferences as one config text written in up
 * to three encodings. onCreate opens both helpers, seeds ServerId and PayloadID with the highest
 * row ids and calls viewAllservers and viewAllpayload, which refill the two spinners and rebuild
 * the serversJson and payloadsJson text fragments that savePublic later pastes into the export.
 * The selected ids and names travel between handlers only through fields: onItemSelected sets
 * them, and the edit, update and delete handlers read them. Dialog widgets such as Name, Host or
 * payEdit are also fields, reassigned each time a dialog is inflated, so save and update handlers
 * always read the dialog opened most recently. Imports come from picked files, a bundled config or
 * the app's own custom settings; most of them empty both tables before inserting, then reload the
 * lists and recreate the activity.
 */
package app.valnobex.xyz.files;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.provider.DocumentsContract;
import android.text.TextUtils;
import android.util.Base64;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.valnobex.xyz.ApplicationBase;
import app.valnobex.xyz.R;
import app.valnobex.xyz.core.DataBaseHelper;
import app.valnobex.xyz.core.SystemDef;
import app.valnobex.xyz.logger.LogView;
import app.valnobex.xyz.model.Config;
import app.valnobex.xyz.util.XxTea;

import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

public class Main extends AppCompatActivity implements AdapterView.OnItemSelectedListener {

    /**
     * Server dialog inputs. addServer and editServer assign them again from each new dialog, and
     * saveServer and updateServer read whichever dialog assigned them last.
     */
    EditText HPort;
    EditText LPort;
    EditText Host;
    EditText Ip;
    EditText CDNHost;
    private EditText keyslow;
    private EditText hostslow;
    /**
     * Payload table helper, created in onCreate. editPayload reads its rows by column index: 1
     * host, 2 port, 4 name, 5 payload, 6 category and 7 SNI.
     */
    PDBH PDB;
    /**
     * Server table helper, created in onCreate. Rows are read as 1 flag, 2 category, 3 name, 4
     * host, 5 SSH port, 6 SSL port, 7 slow key, 8 slow host, 9 proxy port, 10 CDN host and 11 SSH
     * IP. insertData takes these in a different order, with the slow host first.
     */
    SDBH SDB;
    EditText Name;
    EditText pname;
    EditText payEdit;
    EditText sni_edit;
    EditText proxy_ip;
    EditText proxy_ip1;
    EditText proxy_port;
    EditText proxy_port1;
    EditText PPort;
    /**
     * Last entry built by viewAllservers, overwritten once for each server row.
     */
    LP sPojo;
    private EditText UpdateVersion;
    private EditText ReleaseNotes;
    EditText flag;
    Button btnUpdateS;
    private Button btnAddData, btnDelete;
    Button btnUpdateP;
    private Button btnAddDataP, btnDeleteP;
    /**
     * Parallel to the server spinner. onItemSelected uses the spinner position directly as an
     * index here, so this list must stay in the same order as the names that SDB.readData gives
     * the adapter.
     */
    ArrayList<LP> slist;
    /**
     * Parallel to the payload spinner and indexed by position in the same way, so it must match
     * the order of PDB.readDataP.
     */
    ArrayList<LP> plist;
    /**
     * Server section of the export, rebuilt by viewAllservers and appended unchanged by
     * savePublic.
     */
    public String serversJson = "";
    /**
     * addServer resets prc to "f-" and cat to "prm", and saveServer stores cat + prc, so a new
     * server gets category "prmf-".
     */
    public String prc = "PRICE";
    public String cat = "CATEGORY";
    /**
     * Category string of the server being saved or edited. editServer loads it from the row and
     * checks one radio button by substring.
     */
    public String CategoryPrc = "CATEGORY" + "/" + "PRICE";
    /**
     * Id of the selected server as text. An empty value means no server is selected; the delete
     * and update handlers refuse to act on it.
     */
    public String ServerId = "";
    public String PayloadID = "";
    /**
     * Copied into payloadCategory when a payload is saved or updated. It starts as "Default" and
     * is handed to CategorySelectionListener through the activity reference.
     */
    public String selectedCategory = "Default";
    public String payloadCategory = "";
    public String zero = "";
    public String selectedPayloadName = "";
    public String selectedServerName = "";
    public String payloadsJson = "";
    /**
     * Protocol flags read by savePayload. sshssl3 joins two proxy hosts and ports with ';', and
     * each flag adds its protocol tag to the payload name unless the name already has it.
     */
    boolean sshssl = false, sshssl2 = false, sshssl3 = false, sshssl4 = false;
    boolean externalStorageAvailable;
    boolean isWritable;
    private Button save_payload;
    private EditText ConfigName, ContactSupport;
    private SharedPreferences pref;
    private RadioGroup sRadioGroup;
    public Cursor res;
    private Spinner Promo_Category, tipo;
    private RadioButton Prem, vip, Priv;
    private SharedPreferences.Editor editor;
    /**
     * Message shown at the end of savePublic. writeToFileXxTea sets it on success, and savePublic
     * sets it on a missing name or on a write error.
     */
    private String saveMessage;

    /**
     * Opens a blank payload dialog. The shared fields are pointed at this dialog's widgets so that
     * savePayload reads them. ProtocolSelectionListener gets the payload, proxy and SNI layouts so
     * it can switch between them as the protocol changes.
     */
    private void addPayload() {
        LayoutInflater inflater = LayoutInflater.from(this);
        View customLayout = inflater.inflate(R.layout.payload, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(customLayout);

        pname = customLayout.findViewById(R.id.pname);
        payEdit = customLayout.findViewById(R.id.pay);
        sni_edit = customLayout.findViewById(R.id.sni);
        proxy_ip = customLayout.findViewById(R.id.proxy_ip);
        proxy_port = customLayout.findViewById(R.id.proxy_port);
        proxy_ip1 = customLayout.findViewById(R.id.proxy_ip1);
        proxy_port1 = customLayout.findViewById(R.id.proxy_port1);
        save_payload = customLayout.findViewById(R.id.save_payload);
        Promo_Category = customLayout.findViewById(R.id.Promo_Category);
        tipo = customLayout.findViewById(R.id.tipo);
        TextInputLayout payloadLayout = customLayout.findViewById(R.id.payloadL);
        RelativeLayout proxyLayout = customLayout.findViewById(R.id.remon);
        TextInputLayout sniLayout = customLayout.findViewById(R.id.sniL);

        // Order matters: savePayload treats position 0 as plain SSH, which needs a payload, and 1
        // as SSL, which needs an SNI. Every later position must have a payload, a proxy host and a
        // proxy port.
        String[] protocols = new String[]{
                "SSH", "SSL", "SSH+SSL (Direct)", "SSH+SSL² (SSL)", "SSH+SSL³ (Proxy)", "SSH+SSL³² (Proxy)"
        };

        ArrayAdapter<String> protocolAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, protocols);
        tipo.setAdapter(protocolAdapter);

        tipo.setOnItemSelectedListener(new ProtocolSelectionListener(this, customLayout, payloadLayout, proxyLayout, sniLayout));

        // editPayload maps stored categories to these positions 0 to 4, with the last entry as its
        // fallback, so this list and that mapping must keep the same order.
        String[] operators = new String[]{
                "Vivo",
                "Claro",
                "Tim",
                "Oi",
                "Outro"
        };

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, operators);
        Promo_Category.setAdapter(adapter);
        builder.setCancelable(true);

        AlertDialog dialog = builder.create();
        // The soft keyboard opens with the dialog, and the dialog is centered on screen.
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.show();

        Promo_Category.setOnItemSelectedListener(new CategorySelectionListener(this));
        // The lambda's view is the clicked button, not the layout, even though savePayload names
        // that parameter customLayout.
        save_payload.setOnClickListener(v -> savePayload(dialog, v));
    }

    /**
     * Opens a blank server dialog and resets the category parts to their defaults before showing
     * it. The proxy port field is kept as a local and passed to saveServer instead of using the
     * PPort field, which only editServer and updateServer use.
     */
    private void addServer() {
        LayoutInflater inflater = LayoutInflater.from(this);
        View customLayout = inflater.inflate(R.layout.server, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(customLayout);
        //Define EditBox
        sRadioGroup = customLayout.findViewById(R.id.category);
        flag = customLayout.findViewById(R.id.flag);
        Name = customLayout.findViewById(R.id.Name);
        Host = customLayout.findViewById(R.id.Host);
        Ip = customLayout.findViewById(R.id.Ip);
        CDNHost = customLayout.findViewById(R.id.CDNHost);
        HPort = customLayout.findViewById(R.id.HPort);
        LPort = customLayout.findViewById(R.id.LPort);
        EditText proxyPortEdit = customLayout.findViewById(R.id.PPort);
        keyslow = customLayout.findViewById(R.id.keyslow);
        hostslow = customLayout.findViewById(R.id.hostslow);
        Button save_config = customLayout.findViewById(R.id.save_config);
        prc = "f-";
        cat = "prm";
        builder.setCancelable(true);
        AlertDialog dialog = builder.create();
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.show();

        save_config.setOnClickListener(v -> saveServer(proxyPortEdit, dialog, v));
    }

    /**
     * Opens the export dialog prefilled from the default preferences. pref and editor are reopened
     * here, so the saveConfigSettings and savePublic calls it triggers write to and read from the
     * same store.
     */
    public void saveJson(View view) {
        View customLayout = LayoutInflater.from(this).inflate(R.layout.configs, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(customLayout);
        pref = PreferenceManager.getDefaultSharedPreferences(this);
        editor = pref.edit();
        ConfigName = customLayout.findViewById(R.id.ConfigName);
        CheckBox lockCheckBox = customLayout.findViewById(R.id.lockCheckBox);
        Button save_config = customLayout.findViewById(R.id.save_json);
        ContactSupport = customLayout.findViewById(R.id.ContactSupport);
        UpdateVersion = customLayout.findViewById(R.id.UpdateVersion);
        ConfigName.setText(pref.getString(Util.Config_Name, ""));
        ContactSupport.setText(pref.getString(Util.Contact_Support, ""));
        UpdateVersion.setText(pref.getString(Util.Update_Version, ""));
        builder.setCancelable(true);
        AlertDialog dialog = builder.create();
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.show();

        save_config.setOnClickListener(v -> saveConfigSettings(lockCheckBox, dialog, v));
    }

    /**
     * Deletion happens only when the user taps the Snackbar action. If the bar times out after
     * LENGTH_LONG, nothing is removed.
     */
    private void confirmServerDelete() {
        View contextView = findViewById(R.id.main_layout);

        // Create the Snackbar
        Snackbar snackbar = Snackbar.make(contextView, R.string.delete_s, Snackbar.LENGTH_LONG);
        snackbar.getView().setBackgroundColor(ContextCompat.getColor(contextView.getContext(), R.color.colorPrimaryDark)); // Define a cor de fundo

        // Configurar a cor do texto da ação da Snackbar
        snackbar.setActionTextColor(getResources().getColor(android.R.color.white));
        snackbar.show();

        // Attached after show(). The action still appears on the bar that is already visible, and
        // it carries the bar so deleteServer can dismiss it.
        snackbar.setAction(R.string.noo, v -> deleteServer(snackbar, v));
    }

    private void confirmPayloadDelete() {
        View contextView = findViewById(R.id.main_layout);

        // Create the Snackbar
        Snackbar snackbar = Snackbar.make(contextView, R.string.delete_p, Snackbar.LENGTH_LONG);
        snackbar.getView().setBackgroundColor(ContextCompat.getColor(contextView.getContext(), R.color.colorPrimaryDark)); // Define a cor de fundo

        // Configurar a cor do texto da ação da Snackbar
        snackbar.setActionTextColor(getResources().getColor(android.R.color.white));
        snackbar.show();

        snackbar.setAction(R.string.noo, v -> deletePayload(snackbar, v));
    }

    /**
     * Loads the payload selected by PayloadID into a new payload dialog. Fields are filled and
     * layouts are hidden or shown from the stored name and SNI, and the save button routes to
     * updatePayload rather than savePayload.
     */
    private void editPayload() {
        LayoutInflater inflater = LayoutInflater.from(this);
        View customLayout = inflater.inflate(R.layout.payload, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(customLayout);

        // The dialog is inflated before this check, but it is only shown when an id is present.
        if (PayloadID.equals("")){
            showSnackBar("Enter id to get data");
            return;
        }

        AppCompatEditText proxy_ip1 = customLayout.findViewById(R.id.proxy_ip1);
        AppCompatEditText proxy_port1 = customLayout.findViewById(R.id.proxy_port1);

        // If no row has this id, moveToFirst fails, and the dialog still opens with every field
        // empty.
        Cursor res = PDB.getDataP(PayloadID);

        if (res.moveToFirst()) {
            String host = res.getString(1);
            String port = res.getString(2);
            String name = res.getString(4);
            String pay = res.getString(5);
            String sni = res.getString(7);

            pname = customLayout.findViewById(R.id.pname);
            payEdit = customLayout.findViewById(R.id.pay);
            sni_edit = customLayout.findViewById(R.id.sni);
            proxy_ip = customLayout.findViewById(R.id.proxy_ip);
            proxy_port = customLayout.findViewById(R.id.proxy_port);
            save_payload = customLayout.findViewById(R.id.save_payload);
            Promo_Category = customLayout.findViewById(R.id.Promo_Category);
            String[] operators = new String[]{
                "Vivo",
                "Claro",
                "Tim",
                "Oi",
                "Outro"
            };

            ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, operators);
            Promo_Category.setAdapter(adapter);

            pname.setText(res.getString(4)); // Payload Name

            TextView modeLabel = customLayout.findViewById(R.id.mode_label);
            TextView proxyIpView = customLayout.findViewById(R.id.proxy_ip);
            TextView proxyPortView = customLayout.findViewById(R.id.proxy_port);

            // A name containing "ssh+ssl" in any case relabels the mode as SNI and turns the proxy
            // hints into SNI and port hints.
            if (res.getString(4).toLowerCase(Locale.ROOT).contains("ssh+ssl")) { // Payload Name
                modeLabel.setText("SNI");
                proxyIpView.setHint("sni");
                proxyPortView.setHint("port");
            } else {
                modeLabel.setText(R.string.hint_payload);
                proxyIpView.setHint("Proxy IP");
                proxyPortView.setHint("Proxy Port");
            }

            // BEGIN CAT
            if (!res.getString(6).equals("")){
                String cat = res.getString(6).toLowerCase(); // CAT
                if (cat.contains("vivo")) {
                    Promo_Category.setSelection(0);
                } else if (cat.contains("claro")) {
                    Promo_Category.setSelection(1);
                } else if (cat.contains("tim")) {
                    Promo_Category.setSelection(2);
                } else if (cat.contains("oi")) {
                    Promo_Category.setSelection(3);
                } else {
                    Promo_Category.setSelection(4);
                }
            } else {
                String cat = name.toLowerCase();
                if (cat.contains("vivo")) {
                    Promo_Category.setSelection(0);
                } else if (cat.contains("claro")) {
                    Promo_Category.setSelection(1);
                } else if (cat.contains("tim")) {
                    Promo_Category.setSelection(2);
                } else if (cat.contains("oi")) {
                    Promo_Category.setSelection(3);
                } else {
                    Promo_Category.setSelection(4);
                }
            }
            // END CAT

            if (res.getString(4).toLowerCase().contains("") || res.getString(4).toLowerCase().contains("openvpn")) {
                payEdit.setText(pay); // Payload
                if (pay.contains("vmess://")) {
                    try {
                        byte[] byt = Base64.decode(pay.replace("vmess://", ""), Base64.NO_WRAP);
                        String str = new String(byt, StandardCharsets.UTF_8); // Payload
                        payEdit.setText(str);
                    } catch(IllegalArgumentException e) {
                        // Not valid Base64, keep the raw payload
                    }
                }
            } else {
                payEdit.setText(pay); // Payload
            }

            sni_edit.setText(sni); // SNI

            // START Setup Port Host CODE
            if (name.contains("SSH+SSL³")) { // Payload Name
                proxy_ip1.setVisibility(View.VISIBLE);

                String[] parts = host.split(";");
                proxy_ip.setText(parts[0]); // Payload Host1;Host2
                try {
                    proxy_ip1.setText(parts[1]); // Payload Host1;Host2
                } catch (ArrayIndexOutOfBoundsException e) {
                    proxy_ip1.setText("443");
                }
            } else {
                proxy_ip1.setVisibility(View.GONE);
                proxy_ip.setText(host); // Payload Host1
            }

            if (name.contains("SSH+SSL³")) { // Payload Name
                proxy_port1.setVisibility(View.VISIBLE);

                // Both ports are read from the second host segment split on ':', not from the port
                // column. For "a;b:80:8080" the fields get 80 and 8080, and for "a;b:80" both get
                // 80. With no ';' the defaults give 443 twice.
                String[] ports = {"443", "443"};
                try {
                    ports = host.split(";")[1].split(":");
                } catch (ArrayIndexOutOfBoundsException ignored) {}
                try {
                    proxy_port.setText(ports[1]); // Payload Port1
                } catch (ArrayIndexOutOfBoundsException e) {
                    proxy_port.setText("443");
                }
                try {
                    proxy_port1.setText(ports[2]); // Payload Port2
                } catch (ArrayIndexOutOfBoundsException e) {
                    try {
                        proxy_port1.setText(ports[1]);
                    } catch (ArrayIndexOutOfBoundsException ex) {
                        proxy_port1.setText("443");
                    }
                }
            } else {
                proxy_port1.setVisibility(View.GONE);
                // A null port column puts the host text in the port field.
                if (port != null) {
                    proxy_port.setText(port); // Payload Port1
                } else {
                    proxy_port.setText(host); // Payload Port Default
                }
            }
            // END Setup Port Host CODE
        }
        res.close();

        TextInputLayout payloadLayout = customLayout.findViewById(R.id.payloadL);
        RelativeLayout proxyLayout = customLayout.findViewById(R.id.remon);
        TextInputLayout sniLayout = customLayout.findViewById(R.id.sniL);
        Spinner tipo = customLayout.findViewById(R.id.tipo);

        // An empty SNI means an inject-style entry, so the payload and proxy fields show.
        // Otherwise only the SNI field shows. The protocol spinner is hidden in both cases, so the
        // protocol cannot change during an edit.
        if (TextUtils.isEmpty(sni_edit.getText())) {
            payloadLayout.setVisibility(View.VISIBLE);
            proxyLayout.setVisibility(View.VISIBLE);
            sniLayout.setVisibility(View.GONE);
            tipo.setVisibility(View.GONE);
        } else {
            payloadLayout.setVisibility(View.GONE);
            proxyLayout.setVisibility(View.GONE);
            sniLayout.setVisibility(View.VISIBLE);
            tipo.setVisibility(View.GONE);
        }

        builder.setCancelable(true);
        AlertDialog dialog = builder.create();
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.show();

        Promo_Category.setOnItemSelectedListener(new CategorySelectionListener(this));
        // The second proxy widgets are locals here, not the fields, so they are passed to
        // updatePayload explicitly.
        save_payload.setOnClickListener(v -> updatePayload(proxy_ip1, proxy_port1, dialog, v));
    }

    /**
     * Fills a server dialog from the row at ServerId and checks the category radio button. Saving
     * goes to updateServer, which reads the field widgets assigned here, including PPort.
     */
    private void editServer() {
        LayoutInflater inflater = LayoutInflater.from(this);
        View customLayout = inflater.inflate(R.layout.server, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(customLayout);

        if (ServerId.equals("")){
            showSnackBar("Enter id to get data");
            return;
        }
        Cursor res = SDB.getData(ServerId);

        if (res.moveToFirst()) {
            String flagText = res.getString(1);
            String category = res.getString(2);
            String name = res.getString(3);
            String host = res.getString(4);
            String hport = res.getString(5);
            String lport = res.getString(6);
            String slowKey = res.getString(7);
            String slowHost = res.getString(8);
            // When SDB reports fewer than 9 fields, the proxy port column is not read and "80" is
            // used.
            String proxyPort = SDB.getFieldCount(ServerId) < 9 ? "80" : res.getString(9);
            String cdnHost = res.getString(10);
            String sshIp = res.getString(11);

            CategoryPrc = category;
            flag = customLayout.findViewById(R.id.flag);
            Name = customLayout.findViewById(R.id.Name);
            CDNHost = customLayout.findViewById(R.id.CDNHost);
            Host = customLayout.findViewById(R.id.Host);
            HPort = customLayout.findViewById(R.id.HPort);
            LPort = customLayout.findViewById(R.id.LPort);
            Ip = customLayout.findViewById(R.id.Ip);
            keyslow = customLayout.findViewById(R.id.keyslow);

            sRadioGroup = customLayout.findViewById(R.id.category);
            Prem = customLayout.findViewById(R.id.prem);
            vip = customLayout.findViewById(R.id.vip);
            Priv = customLayout.findViewById(R.id.xvp);
            hostslow = customLayout.findViewById(R.id.hostslow);
            PPort = customLayout.findViewById(R.id.PPort);

            flag.setText(flagText);
            CategoryPrc = category;
            Name.setText(name);
            CDNHost.setText(cdnHost);
            Host.setText(host);
            HPort.setText(hport);
            LPort.setText(lport);
            keyslow.setText(slowKey);
            hostslow.setText(slowHost);
            PPort.setText(proxyPort);
            Ip.setText(sshIp);
        }
        res.close();
        // Tested in order, so a category containing more than one of these tags checks the first
        // match. A category containing none leaves every button unchecked.
        if (CategoryPrc.contains("prm")) {
            Prem.setChecked(true);
        } else if (CategoryPrc.contains("vip")) {
            vip.setChecked(true);
        } else if (CategoryPrc.contains("xvp")) {
            Priv.setChecked(true);
        }

        Button save_config = customLayout.findViewById(R.id.save_config);
        builder.setCancelable(true);
        AlertDialog dialog = builder.create();
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        dialog.show();

        save_config.setOnClickListener(v -> updateServer(dialog, v));
    }

    // Método para salvar o payload
    private void savePayload(AlertDialog dialog, View customLayout) {
        String nome = pname.getText().toString();
        String pay = payEdit.getText().toString();
        String sni = sni_edit.getText().toString();
        String ip, port;
        // Joins the two proxy hosts and the two ports with ';', the same layout editPayload
        // splits. For hosts "a" and "b" the stored host is "a;b".
        if (sshssl3) {
            ip = proxy_ip.getText().toString() + ";" + proxy_ip1.getText().toString();
            port = proxy_port.getText().toString() + ";" + proxy_port1.getText().toString();
        } else {
            ip = proxy_ip.getText().toString();
            port = proxy_port.getText().toString();
        }
        payloadCategory = selectedCategory;
        int protocol = tipo.getSelectedItemPosition();

        // Required fields depend on the protocol position, and the first missing one stops the
        // save with a message while the dialog stays open.
        if (protocol == 0) {//SSH
            if (TextUtils.isEmpty(pay)) {
                Toast.makeText(this, R.string.Pfpay, Toast.LENGTH_LONG).show();
                return;
            }
        } else if (protocol == 1) {//SSL
            if (TextUtils.isEmpty(sni)) {
                Toast.makeText(this, R.string.Pfsni, Toast.LENGTH_LONG).show();
                return;
            }
        } else {//SSH+SSL
            if (TextUtils.isEmpty(pay)) {
                Toast.makeText(this, R.string.Pfpay, Toast.LENGTH_LONG).show();
                return;
            }
            if (TextUtils.isEmpty(ip)) {
                Toast.makeText(this, "Insira o host proxy", Toast.LENGTH_LONG).show();
                return;
            }
            if (TextUtils.isEmpty(port)) {
                Toast.makeText(this, "Insira a porta do proxy", Toast.LENGTH_LONG).show();
                return;
            }
        }

        // The longest header forms are replaced first, so "Connection: Upgrade[lf]Upgrade:
        // Websocket" becomes a single "[ws]" instead of leaving "Connection: Upgrade[lf][ws]".
        // Matching is case-sensitive.
        String storedPayload = pay.replaceAll("Connection: Upgrade\\[lf\\]Upgrade: Websocket", "[ws]")
                .replaceAll("Connection: Upgrade\\[crlf\\]Upgrade: Websocket", "[ws]")
                .replaceAll("Upgrade: Websocket", "[ws]");
        // Any "backend" text, in any case, sends the payload through processCdnPayload to swap
        // hosts and ids for placeholders.
        if (storedPayload.toLowerCase().contains("backend")) {
            storedPayload = processCdnPayload(storedPayload);
        }

        // Each active flag appends its tag only when the lowercased name lacks it. For example,
        // "Test" with sshssl set becomes "Test SSH+SSL". The third-mode tag is skipped when
        // sshssl4 is set, so only the fourth-mode tag is added.
        if (sshssl && !nome.toLowerCase().contains("ssh+ssl")) {
            nome = nome.concat(" SSH+SSL");
        }
        if (sshssl2 && !nome.toLowerCase().contains("ssh+ssl²")) {
            nome = nome.concat(" SSH+SSL²");
        }
        if (sshssl3 && !sshssl4 && !nome.toLowerCase().contains("ssh+ssl³")) {
            nome = nome.concat(" SSH+SSL³");
        }
        if (sshssl4 && !nome.toLowerCase().contains("ssh+ssl³²")) {
            nome = nome.concat(" SSH+SSL³²");
        }

        if ((nome.toLowerCase().contains("")) && storedPayload.startsWith("{") && storedPayload.endsWith("}")) {
            storedPayload = "vmess://"+Base64.encodeToString(storedPayload.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
        }

        // A name containing "openvpn" stores the whole payload as Base64 with no prefix, after any
        // vmess wrapping above.
        if (nome.toLowerCase().contains("openvpn")) {
            storedPayload = Base64.encodeToString(storedPayload.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
        }

        // On success, the new row is taken to be the one with the highest id, so PayloadID points
        // at it. The dialog fields are then cleared and the spinner and export text are rebuilt.
        if (PDB.insertDataP(ip, port, nome, storedPayload, sni, payloadCategory)) {
            Toast.makeText(this, nome + " saved", Toast.LENGTH_LONG).show();
            PayloadID = String.valueOf(PDB.getMaxIDp());
            pname.setText("");
            payEdit.setText("");
            sni_edit.setText("");
            proxy_ip.setText("");
            proxy_port.setText("");
            proxy_ip1.setText("");
            proxy_port1.setText("");
            viewAllpayload(); // Reload list
            dialog.cancel();
        } else {
            Toast.makeText(this, R.string.wsp, Toast.LENGTH_LONG).show();
        }
    }

    // Método para salvar o servidor
    private void saveServer(EditText proxyPortEdit, AlertDialog dialog, View view) {
        String flagText = flag.getText().toString();
        // Category is the two parts set by addServer, "prm" + "f-", giving "prmf-".
        String category = cat + prc;
        CategoryPrc = category;
        String name = Name.getText().toString();
        String companyHost = Host.getText().toString();
        String ip = Ip.getText().toString();
        String cdnHost = CDNHost.getText().toString();
        String hport = HPort.getText().toString();
        String lport = LPort.getText().toString();
        String slowKey = keyslow.getText().toString();
        String slowHost = hostslow.getText().toString();
        String proxyPort = proxyPortEdit.getText().toString();

        // Every field except the SSH IP is required. The checks run in this order, and only the
        // first missing field is reported.
        if (TextUtils.isEmpty(flagText)) {
            Toast.makeText(this, "Please enter the Flag", Toast.LENGTH_LONG).show();
            return;
        }
        if (TextUtils.isEmpty(name)) {
            Toast.makeText(this, "Please enter the Name", Toast.LENGTH_LONG).show();
            return;
        }
        if (TextUtils.isEmpty(companyHost)) {
            Toast.makeText(this, "Please enter the Company Host", Toast.LENGTH_LONG).show();
            return;
        }
        if (TextUtils.isEmpty(hport)) {
            Toast.makeText(this, "Please enter the SSHPort", Toast.LENGTH_LONG).show();
            return;
        }
        if (TextUtils.isEmpty(lport)) {
            Toast.makeText(this, "Please enter the SSLPort", Toast.LENGTH_LONG).show();
            return;
        }
        if (TextUtils.isEmpty(proxyPort)) {
            Toast.makeText(this, "Please enter the ProxyPort", Toast.LENGTH_LONG).show();
            return;
        }
        if (TextUtils.isEmpty(slowKey)) {
            Toast.makeText(this, "Please enter the key DNSTT", Toast.LENGTH_LONG).show();
            return;
        }
        if (TextUtils.isEmpty(slowHost)) {
            Toast.makeText(this, "Please enter the IP NS", Toast.LENGTH_LONG).show();
            return;
        }
        if (TextUtils.isEmpty(cdnHost)) {
            Toast.makeText(this, "Please enter the CDNHost", Toast.LENGTH_LONG).show();
            return;
        }

        // Argument order follows insertData, with the slow host first, not the column order that
        // editServer reads.
        if (SDB.insertData(slowHost, flagText, category, name, companyHost, hport, lport, slowKey, proxyPort, cdnHost, ip)) {
            Toast.makeText(this, name + " saved", Toast.LENGTH_LONG).show();
            // The saved server is assumed to have the highest id, so it becomes the current
            // selection.
            ServerId = String.valueOf(SDB.getMaxID());
            flag.setText("");
            CategoryPrc = "prmf-";
            Name.setText("");
            Host.setText("");
            Ip.setText("");
            CDNHost.setText("");
            HPort.setText("");
            LPort.setText("");
            proxyPortEdit.setText("");
            keyslow.setText("");
            hostslow.setText("");
            viewAllservers(); // Reload list
            dialog.cancel();
        } else {
            Toast.makeText(this, R.string.wsp, Toast.LENGTH_LONG).show();
        }
    }

    // Método para deletar o payload por ID
    private void deletePayload(Snackbar snackbar, View view) {
        if (TextUtils.isEmpty(PayloadID)) {
            showSnackBar(getString(R.string.ippaa));
            return;
        }

        // A count of 0 means no row had this id, and a message is shown. After a delete,
        // recreate() runs onCreate again, which seeds PayloadID with the new highest id.
        Integer deletedRows = PDB.deleteDataP(PayloadID);
        if (deletedRows > 0) {
            Toast.makeText(this, selectedPayloadName + " deleted", Toast.LENGTH_LONG).show();
            PayloadID = "";
            viewAllpayload(); // Reload list
            recreate();
        } else {
            Toast.makeText(this, R.string.da, Toast.LENGTH_LONG).show();
        }
        snackbar.dismiss();
    }

    // Método para deletar o servidor por ID
    private void deleteServer(Snackbar snackbar, View view) {
        // Same flow as deletePayload, for servers: the id is checked first, then after a delete
        // the activity is recreated and ServerId is seeded again in onCreate.
        if (TextUtils.isEmpty(ServerId)) {
            showSnackBar(getString(R.string.isi));
            return;
        }

        Integer deletedRows = SDB.deleteData(ServerId);
        if (deletedRows > 0) {
            Toast.makeText(this, selectedServerName + " deleted", Toast.LENGTH_LONG).show();
            ServerId = "";
            viewAllservers(); // Reload list
            recreate();
        } else {
            Toast.makeText(this, R.string.das, Toast.LENGTH_LONG).show();
        }
        snackbar.dismiss();
    }

    // Método para atualizar o payload por ID
    private void updatePayload(AppCompatEditText proxy_ip1, AppCompatEditText proxy_port1, AlertDialog dialog, View view) {
        if (TextUtils.isEmpty(PayloadID)) {
            Toast.makeText(this, R.string.iddd, Toast.LENGTH_LONG).show();
            return;
        }
        String ip,port;
        // Unlike savePayload, the joined host and port form is chosen from the name
        // (case-sensitive "SSH+SSL³"), not from the sshssl3 flag.
        if(pname.getText().toString().contains("SSH+SSL³")){
            ip = proxy_ip.getText().toString() + ";" + proxy_ip1.getText().toString();
            port = proxy_port.getText().toString() + ";" + proxy_port1.getText().toString();
        } else {
            ip = proxy_ip.getText().toString();
            port = proxy_port.getText().toString();
        }

        // Here Base64 wrapping runs before the websocket and CDN rewrites. Base64 output has no
        // spaces or colons, so the header replacements cannot change an encoded payload.
        String txt = payEdit.getText().toString();
        if ((pname.getText().toString().toLowerCase().contains("")) && txt.startsWith("{") && txt.endsWith("}")) {
            txt = "vmess://"+Base64.encodeToString(txt.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
        }

        if (pname.getText().toString().toLowerCase().contains("openvpn")) {
            txt = Base64.encodeToString(txt.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
        }

        String storedPayload = txt.replaceAll("Connection: Upgrade\\[lf\\]Upgrade: Websocket", "[ws]")
                .replaceAll("Connection: Upgrade\\[crlf\\]Upgrade: Websocket", "[ws]")
                .replaceAll("Upgrade: Websocket", "[ws]");

        if (storedPayload.toLowerCase().contains("backend")) {
            storedPayload = processCdnPayload(storedPayload);
        }

        // payloadCategory is assigned inline from selectedCategory, so the category can change on
        // every update.
        boolean isUpdated = PDB.updateDataP(PayloadID, ip, port, pname.getText().toString(), storedPayload, sni_edit.getText().toString(), payloadCategory = selectedCategory);
        if (isUpdated) {
            Toast.makeText(this, selectedPayloadName + " updated", Toast.LENGTH_LONG).show();
            pname.setText("");
            payEdit.setText("");
            sni_edit.setText("");
            proxy_ip.setText("");
            proxy_port1.setText("");
            proxy_ip.setText("");
            proxy_port1.setText("");
            dialog.cancel();
            viewAllpayload(); // Reload list
        } else {
            Toast.makeText(this, R.string.wps, Toast.LENGTH_LONG).show();
        }
    }

    // Método para atualizar o servidor por ID
    private void updateServer(AlertDialog dialog, View view) {
        if (TextUtils.isEmpty(ServerId)) {
            Toast.makeText(this, R.string.isia, Toast.LENGTH_LONG).show();
            return;
        }
        // Arguments follow updateData's order: slow host and slow key first, then the id.
        // CategoryPrc carries the value loaded in editServer unless something changed it since.
        boolean isUpdated = SDB.updateData(hostslow.getText().toString(), keyslow.getText().toString(), ServerId, flag.getText().toString(), CategoryPrc, Name.getText().toString(), Host.getText().toString(), HPort.getText().toString(), LPort.getText().toString(), PPort.getText().toString(), CDNHost.getText().toString(), Ip.getText().toString());
        if (isUpdated) {
            Toast.makeText(this, selectedServerName + " updated", Toast.LENGTH_LONG).show();
            flag.setText("");
            CategoryPrc = "";
            Name.setText("");
            Host.setText("");
            Ip.setText("");
            CDNHost.setText("");
            HPort.setText("");
            LPort.setText("");
            keyslow.setText("");
            ServerId = "";
            dialog.cancel();
            viewAllservers(); // Reload list
        } else {
            Toast.makeText(this, R.string.wps, Toast.LENGTH_LONG).show();
        }
    }

    // Guarda o modo VPN escolhido para exportação
    private static void setVpnMod(SharedPreferences sharedPreferences, RadioGroup radioGroup, int checkedId) {
        // The checked radio button's view id itself is stored. savePublic exports "1" only when it
        // equals R.id.radioButtonHTTP, and "2" otherwise.
        sharedPreferences.edit().putInt("VPNModExport", checkedId).apply();
    }

    // Guarda o modo de túnel escolhido para exportação
    private static void setVpnTunMod(SharedPreferences sharedPreferences, RadioGroup radioGroup, int checkedId) {
        // Stores the view id in the same way. savePublic exports "1" only for R.id.radioButton.
        sharedPreferences.edit().putInt("VPNTunModExport", checkedId).apply();
    }

    // Ativa ou desativa os campos de usuário/senha de exportação
    private static void toggleExportFields(TextInputEditText userEdit, TextInputEditText passEdit, CheckBox hideCheck, CompoundButton button, boolean enabled) {
        // Fields are enabled only while the enable checkbox is on. Their saved values stay in
        // place either way.
        if (enabled) {
            userEdit.setEnabled(true);
            passEdit.setEnabled(true);
            hideCheck.setEnabled(true);
        } else {
            userEdit.setEnabled(false);
            passEdit.setEnabled(false);
            hideCheck.setEnabled(false);
        }
    }

    // Guarda a opção de importação escolhida
    private static void setImportPreference(SharedPreferences sharedPreferences, DialogInterface dialogInterface, int which) {
        // Here `which` is the list row. The OK button callback receives a button constant instead,
        // so the chosen row reaches handleImportChoice only through this preference.
        sharedPreferences.edit().putInt("importPreference", which).apply();
    }

    // Executa a opção de importação escolhida
    private void handleImportChoice(SharedPreferences sharedPreferences, DialogInterface dialogInterface, int which) {
        // Defaults to 0 when nothing was ever chosen. Branches go by index alone, so the same
        // index runs the same action whichever list importar showed, and the three-entry list only
        // reaches indexes 0 to 2.
        int importChoice = sharedPreferences.getInt("importPreference", 0);
        if (importChoice == 0) {
            // Request code 6969 is routed to the .hkh and .hkhdc import in onActivityResult. The
            // initial location points the picker at the Downloads folder of primary storage.
            Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("application/*");
            intent.putExtra(DocumentsContract.EXTRA_INITIAL_URI, DocumentsContract.buildDocumentUri("com.android.externalstorage.documents", "primary:" + Environment.DIRECTORY_DOWNLOADS));
            startActivityForResult(intent, 6969);
        } else if (importChoice == 1) {
            // Request code 69692 is routed to the .json import in onActivityResult.
            Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("application/*");
            intent.putExtra(DocumentsContract.EXTRA_INITIAL_URI, DocumentsContract.buildDocumentUri("com.android.externalstorage.documents", "primary:" + Environment.DIRECTORY_DOWNLOADS));
            startActivityForResult(intent, 69692);
        } else if (importChoice == 2) {
            // Builds at most one server and one payload from the app's own custom settings. When
            // neither custom flag is on, only a message is shown.
            if (sharedPreferences.getBoolean("custom_payload_key", false) || sharedPreferences.getBoolean("custom_remote_key", false)) {
                Config utils = ApplicationBase.getUtils();
                if (sharedPreferences.getBoolean("custom_remote_key", false)) {
                    SDB.deleteAllData();
                    // Makes sure custom_remote has a ":port" part, so the split(":")[1] calls
                    // below have an element. For example, "host" is saved as "host:80".
                    if (!sharedPreferences.getString("custom_remote", "127.0.0.1:80").contains(":")) {
                        sharedPreferences.edit().putString("custom_remote", sharedPreferences.getString("custom_remote", "127.0.0.1:80") + ":80").apply();
                    }
                    // Slow tunnel mode stores the remote host as both slow host and SSH IP, and
                    // the remote port as proxy port. Company host and both ports stay empty.
                    if (sharedPreferences.getInt("VPNTunMod", R.id.ssh) == R.id.slow) {
                        SDB.insertData(sharedPreferences.getString("custom_remote", "127.0.0.1:80").split(":")[0], "BR", CategoryPrc, "Slow Server 1", "", "", "", sharedPreferences.getString("custom_slow_key", "NSKey"), sharedPreferences.getString("custom_remote", "127.0.0.1:80").split(":")[1], "", sharedPreferences.getString("custom_remote", "127.0.0.1:80").split(":")[0]);
                    } else {
                        // With SSHSSL on, the host comes from Config's SNI instead of
                        // custom_remote. One port value fills the SSH, SSL and proxy ports.
                        String cdh = !sharedPreferences.getBoolean("SSHSSL", false) ? sharedPreferences.getString("custom_remote", "127.0.0.1:80").split(":")[0] : utils.getSNI();
                        String port = sharedPreferences.getString("custom_remote", "127.0.0.1:80").split(":")[1];
                        SDB.insertData("", "BR", CategoryPrc, "SSH Server 1", cdh, port, port, "", sharedPreferences.getString("custom_remote", "127.0.0.1:80").split(":")[1], cdh, cdh);
                    }
                    recreate();
                    Toast.makeText(this, R.string.customS, Toast.LENGTH_LONG).show();
                }
                if (sharedPreferences.getBoolean("custom_payload_key", false)) {
                    PDB.deleteAllData();
                    // Only the two modes tested here insert a payload; any other mode leaves the
                    // payload table empty. The " SSH+SSL" tag makes editPayload later label the
                    // entry as SNI mode, while plain mode keeps the host and port null.
                    if (sharedPreferences.getInt("VPNMod", 0) == R.id.mode_0) {
                        String host = null, name, port = null;
                        if (sharedPreferences.getBoolean("SSHSSL", false)) {
                            host = utils.getProxyHost();
                            port = utils.getProxyPort();
                            name = "Payload 1 SSH+SSL";
                        } else {
                            name = "Payload 1";
                        }
                        PDB.insertDataP(host, port, name, sharedPreferences.getString("custom_payload", ""), "", payloadCategory);
                    }
                    if (sharedPreferences.getInt("VPNMod", 0) == R.id.mode_1) {
                        PDB.insertDataP("", "", "SNI 1", "", sharedPreferences.getString("custom_sni", "web.whatsapp.com"), payloadCategory);
                    }
                    recreate();
                    Toast.makeText(this, R.string.customP, Toast.LENGTH_LONG).show();
                }
            } else {
                showSnackBar(getString(R.string.cid));
            }
        } else if (importChoice == 3) {
            // Resets everything: both tables are emptied, support, version and notes are cleared,
            // and the export options go back to their defaults. editor writes to the default
            // preferences, while the export keys go to the preferences passed in from importar.
            SDB.deleteAllData();
            PDB.deleteAllData();
            editor.putString(Util.Contact_Support, "").commit();
            editor.putString(Util.Update_Version, "").commit();
            ReleaseNotes = findViewById(R.id.ReleaseNotes);
            ReleaseNotes.setText("");
            editor.putString(Util.Release_Notes, "").commit();
            sharedPreferences.edit().putBoolean("UseUPExport", false).apply();
            sharedPreferences.edit().putBoolean("HideExport", false).apply();
            sharedPreferences.edit().putString("UserExport", "").apply();
            sharedPreferences.edit().putString("PassExport", "").apply();
            editor.putString("no", "").commit();
            sharedPreferences.edit().putInt("VPNModExport", R.id.radioButtonHTTP).apply();
            sharedPreferences.edit().putInt("VPNTunModExport", R.id.radioButton).apply();
            recreate();
        } else if (importChoice == 4 || importChoice == 5 || importChoice == 6) {
            try {
                DataBaseHelper dataBaseHelper = new DataBaseHelper(this);
                JSONObject json_Obj = new JSONObject(dataBaseHelper.getData());
                if (TextUtils.isEmpty(json_Obj.toString())) {
                    showSnackBar(getString(R.string.infjn));
                    return;
                }
                try {
                    // Both tables are emptied before parsing. An exception later leaves only the
                    // rows inserted up to that point.
                    SDB.deleteAllData();
                    PDB.deleteAllData();

                    // Getting DefConf
                    if (json_Obj.has("DefConf")) {
                        // Six comma-separated fields in the order savePublic writes them: useUP,
                        // hide, user, pass, VPN mode, tunnel mode. "1,2,u,p,1,2" gives useUP on,
                        // hide off, user "u", pass "p", HTTP mode and the SSL tunnel. Anything but
                        // "1" counts as off, and fewer than six fields throws into the catch.
                        String[] defConf = json_Obj.getString("DefConf").split(",");
                        boolean useup = defConf[0].equals("1");
                        boolean hideexp = defConf[1].equals("1");
                        if (defConf[4].equals("1")) {
                            sharedPreferences.edit().putInt("VPNModExport", R.id.radioButtonHTTP).apply();
                        } else {
                            sharedPreferences.edit().putInt("VPNModExport", R.id.radioButtonSNI).apply();
                        }
                        if (defConf[5].equals("1")) {
                            sharedPreferences.edit().putInt("VPNTunModExport", R.id.radioButton).apply();
                        } else {
                            sharedPreferences.edit().putInt("VPNTunModExport", R.id.radioButtonSSL).apply();
                        }
                        sharedPreferences.edit().putBoolean("UseUPExport", useup).apply();
                        sharedPreferences.edit().putBoolean("HideExport", hideexp).apply();
                        sharedPreferences.edit().putString("UserExport", defConf[2]).apply();
                        sharedPreferences.edit().putString("PassExport", defConf[3]).apply();
                    }

                    // getUser
                    if (json_Obj.has("NoUser")) {
                        try {
                            // NoUser goes through XxTea.a with the app key before it is stored. An
                            // index error there only skips this entry.
                            editor.putString("no", XxTea.a(json_Obj.getString("NoUser"), SystemDef.cs)).commit();
                        } catch (ArrayIndexOutOfBoundsException err) {
                        }
                    }

                    // Getting Release Notes Array
                    StringBuilder notes = new StringBuilder();
                    // Each note gets a trailing newline, so ["a","b"] is stored as "a\nb\n".
                    JSONArray releaseNotes = json_Obj.getJSONArray("ReleaseNotes");
                    for (int j = 0; j < releaseNotes.length(); j++) {
                        notes.append(releaseNotes.getString(j) + "\n");
                    }
                    // Saving the notes
                    editor.putString(Util.Release_Notes, notes.toString()).commit();

                    // Servers is read as text with its first and last characters cut off, turning
                    // "[{...}]" into "{...}" before parsing. Only the Premium array is read.
                    JSONObject servers = new JSONObject(json_Obj.getString("Servers").substring(1, json_Obj.getString("Servers").length() - 1));

                    // Getting Servers Premium Array
                    JSONArray premium = servers.getJSONArray("Premium");
                    for (int idx = 0; idx < premium.length(); idx++) {
                        String name = premium.getJSONObject(idx).getString("Name");
                        String flagText = premium.getJSONObject(idx).getString("Flag");
                        String host = premium.getJSONObject(idx).getString("SSHHost");
                        String cdnHost = premium.getJSONObject(idx).has("CDNHost") ? premium.getJSONObject(idx).getString("CDNHost") : "";
                        String sshIp = premium.getJSONObject(idx).has("SSHIp") ? premium.getJSONObject(idx).getString("SSHIp") : "";
                        String sshPort = premium.getJSONObject(idx).getString("SSHPort");
                        String sslPort = premium.getJSONObject(idx).getString("SSLPort");
                        String slowKey = premium.getJSONObject(idx).getString("SlowKey");
                        String slowHost = premium.getJSONObject(idx).getString("SlowHost");
                        // CDNHost and SSHIp default to empty and PPort to "80", so files written
                        // without those keys still import.
                        String proxyPort = premium.getJSONObject(idx).has("PPort") ? premium.getJSONObject(idx).getString("PPort") : "80";

                        // Importing Values
                        if (importChoice == 6) {
                            if (name.toLowerCase().contains("premium")){
                                // Imported servers take the current CategoryPrc, not a category
                                // from the file.
                                SDB.insertData(slowHost, flagText, CategoryPrc, name, host, sshPort, sslPort, slowKey, proxyPort, cdnHost, sshIp);
                            }
                        } else if (importChoice == 5) {
                            if (name.toLowerCase().contains("free")){
                                SDB.insertData(slowHost, flagText, CategoryPrc, name, host, sshPort, sslPort, slowKey, proxyPort, cdnHost, sshIp);
                            }
                        } else {
                            SDB.insertData(slowHost, flagText, CategoryPrc, name, host, sshPort, sslPort, slowKey, proxyPort, cdnHost, sshIp);
                        }
                    }
                    // Payloads Connections Getting
                    JSONObject injectNetworks = new JSONObject(json_Obj.getString("Networks").substring(1, json_Obj.getString("Networks").length() - 1).split("")[1]);

                    // Getting Custom Payload Array
                    JSONArray inject = injectNetworks.getJSONArray("INJECT");
                    // A CustomSquid containing '#' or '@' is stored whole as host with port "80".
                    // Otherwise it splits on ':', so "h:8080" gives h and 8080, and "h" gives h
                    // and 80. An empty value stores both fields empty.
                    for (int j = 0; j < inject.length(); j++) {
                        String name = inject.getJSONObject(j).getString("Name");
                        String payload = inject.getJSONObject(j).getString("Payload");
                        String customSquid = inject.getJSONObject(j).getString("CustomSquid");
                        if (!customSquid.equals("")) {
                            if (customSquid.contains("#") || customSquid.contains("@")) {
                                PDB.insertDataP(customSquid, "80", name, payload, "", payloadCategory);
                            } else {
                                String proxyHost = customSquid.split(":")[0];
                                String proxyPort = customSquid.contains(":") ? customSquid.split(":")[1] : "80";
                                PDB.insertDataP(proxyHost, proxyPort, name, payload, "", payloadCategory);
                            }
                        } else {
                            PDB.insertDataP("", "", name, payload, "", payloadCategory);
                        }
                    }
                    JSONObject networks = new JSONObject(json_Obj.getString("Networks").substring(1, json_Obj.getString("Networks").length() - 1));

                    // Getting SSL Array
                    JSONArray ssl = networks.getJSONArray("SSL");
                    // SSL entries carry only a name and an SNI, so host, port and payload are
                    // stored empty.
                    for (int c = 0; c < ssl.length(); c++) {
                        String name = ssl.getJSONObject(c).getString("Name");
                        String sni = ssl.getJSONObject(c).getString("Sni");

                        // Written TO Db
                        PDB.insertDataP("", "", name, "", sni, payloadCategory);
                    }

                    // Importing Contact Support
                    // And Update Version
                    if (SystemDef.mt.startsWith("1")) {
                        editor.putString(Util.Contact_Support, json_Obj.getString("ContactSupport")).commit();
                        editor.putString(Util.Update_Version, json_Obj.getString("UpdateVersion")).commit();
                    }

                    // 1. reload lists
                    viewAllpayload();
                    viewAllservers();

                    // 2. reload release notes
                    ReleaseNotes = findViewById(R.id.ReleaseNotes);
                    ReleaseNotes.setText(pref.getString(Util.Release_Notes, ""));

                    // Show msg
                    showSnackBar(getString(R.string.impC));
                    recreate();
                } catch (Exception ex) {
                    try {
                        showSnackBar(ex.toString());
                    } catch (Exception e) {
                    }
                }
            } catch (Exception ex) {
                showSnackBar(ex.toString());
            }
        }
    }

    /**
     * Does nothing; the dialog closes on its own when the negative button is pressed.
     */
    private static void ignoreImportCancel(DialogInterface dialogInterface, int which) {}

    private void onUpdatePayloadButton(View view) {
        // The cursor is opened only to count rows and is closed before the edit dialog runs. An
        // empty table shows a message instead.
        Cursor payloadRes = PDB.getAllDataP();
        int count = payloadRes.getCount();
        payloadRes.close();
        if (count <= 0) {
            showSnackBar(getString(R.string.ippa));
        } else {
            editPayload();
        }
    }

    private void onAddPayloadButton(View view) {
        addPayload();
    }

    private void onAddServerButton(View view) {
        addServer();
    }

    private void onUpdateServerButton(View view) {
        // Editing needs at least one server row; otherwise a message is shown.
        Cursor dataRes = SDB.getAllData();
        int count = dataRes.getCount();
        dataRes.close();
        if (count <= 0) {
            showSnackBar(getString(R.string.itupd));
        } else {
            editServer();
        }
    }

    private void onServerDeleteButton(View view) {
        // A confirmation Snackbar only appears when at least one server exists.
        Cursor dataRes = SDB.getAllData();
        int count = dataRes.getCount();
        dataRes.close();
        if (count <= 0) {
            showSnackBar(getString(R.string.isupd));
        } else {
            confirmServerDelete();
        }
    }

    private void onPayloadDeleteButton(View view) {
        // A confirmation Snackbar only appears when at least one payload exists.
        Cursor payloadRes = PDB.getAllDataP();
        int count = payloadRes.getCount();
        payloadRes.close();
        if (count <= 0) {
            showSnackBar(getString(R.string.ippa));
        } else {
            confirmPayloadDelete();
        }
    }

    private void onImportButton(View view) {
        importar();
    }

    // Guarda os dados da configuração e exporta os arquivos
    private void saveConfigSettings(CheckBox lockCheckBox, AlertDialog dialog, View view) {
        // apply() updates the in-memory preferences at once, so savePublic, called just after,
        // already reads the new values. The notes come from the main layout's ReleaseNotes view,
        // not from the dialog.
        String lock = lockCheckBox.isChecked() ? "1" : "0";
        editor.putString("lock", lock).apply();
        editor.putString(Util.Config_Name, ConfigName.getText().toString()).apply();
        editor.putString(Util.Contact_Support, ContactSupport.getText().toString()).apply();
        editor.putString(Util.Release_Notes, ReleaseNotes.getText().toString()).apply();
        editor.putString(Util.Update_Version, UpdateVersion.getText().toString()).apply();
        savePublic();
        dialog.dismiss();
    }

    /**
     * Inside each "[rotate=...]" block that has at least one '#', every '#' becomes ';'. For
     * example, "[rotate=a#b]" becomes "[rotate=a;b]". "[rotate=a]" and any '#' outside such a
     * block stay as they are.
     */
    public static String replaceInsideBrackets(String input) {
        // Within [rotate=...] blocks, turn '#' separators into ';'
        Matcher matcher = Pattern.compile("\\[(rotate=[^#]+(?:#[^#]+)+)\\]").matcher(input);
        StringBuffer sb = new StringBuffer();
        while (matcher.find()) {
            matcher.appendReplacement(sb, "[" + matcher.group(1).replaceAll("#", ";") + "]");
        }
        matcher.appendTail(sb);
        return sb.toString();
    }

    // Builds the config JSON and writes it to Documents/HKHVPN
    private void savePublic() {
        String jsonquote = new String(new byte[]{34});
        // Getting Config Name
        String nome = pref.getString(Util.Config_Name, "");
        // Getting Lock Config
        String lock = pref.getString("lock", "");
        // Getting Contact Support
        String support = pref.getString(Util.Contact_Support, "");
        // Getting Release Notes, one quoted string per line
        String notes = "";
        // The -1 limit keeps empty lines, and each line is quoted and joined with ",\n". "a\nb"
        // becomes "a" and "b" as two quoted entries, and an empty notes value still yields one
        // quoted empty entry.
        for (String line : pref.getString(Util.Release_Notes, "").split("\n", -1)) {
            notes += (notes.equals("") ? "" : "," + "\n") + JSONObject.quote(line);
        }
        // Getting Update Version
        String updateversion = pref.getString(Util.Update_Version, "");

        // If the package lookup fails, versionName stays null and is written as the text "null"
        // between quotes.
        String versionName = null;
        try {
            versionName = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_META_DATA).versionName; // Getting Version APP
        } catch (PackageManager.NameNotFoundException ignored) {
        }

        // Export stops without an update version. The value is appended unquoted below, so it must
        // already be a valid JSON value, such as 12.
        if (updateversion.equals("")) {
            showSnackBar(getString(R.string.usf));
            return;
        }

        // User Config
        SharedPreferences preferences = ApplicationBase.getSharedPreferences();

        String user = preferences.getString("UserExport", "");
        String pass = preferences.getString("PassExport", "");
        boolean hide = preferences.getBoolean("HideExport", false);
        boolean useup = preferences.getBoolean("UseUPExport", false);
        // Flags are written as "1" for on and "2" for off. The import treats anything but "1" as
        // off.
        String hideexp = hide ? "1" : "2";
        String useupexp = useup ? "1" : "2";
        String vpnmod = preferences.getInt("VPNModExport", R.id.radioButtonHTTP) == R.id.radioButtonHTTP ? "1" : "2";
        String vpnmodtun = preferences.getInt("VPNTunModExport", R.id.radioButton) == R.id.radioButton ? "1" : "2";
        // Field order must match the DefConf parsing in both import paths: useUP, hide, user,
        // pass, VPN mode, tunnel mode.
        String defconf = useupexp + "," + hideexp + "," + user + "," + pass + "," + vpnmod + "," + vpnmodtun; // DefConf

        // Constructing JsonFile
        StringBuilder sb = new StringBuilder();
        sb.append("{\n");
        sb.append(jsonquote + "AppVersion" + jsonquote + ": ");
        sb.append(jsonquote + versionName + jsonquote + ",\n");
        sb.append(jsonquote + "Lock" + jsonquote + ": ");
        sb.append(jsonquote + lock + jsonquote + ",\n");
        sb.append(jsonquote + "UpdateVersion" + jsonquote + ": ");
        sb.append(updateversion + ",\n");
        sb.append(jsonquote + "DefConf" + jsonquote + ": ");
        sb.append(JSONObject.quote(defconf) + ",\n");
        sb.append(jsonquote + "ContactSupport" + jsonquote + ": ");
        sb.append(JSONObject.quote(support) + ",\n");
        sb.append(jsonquote + "ReleaseNotes" + jsonquote + ": ");
        sb.append("[\n" + notes + "\n],\n");
        sb.append(serversJson + "\n");
        // Every '/' in the payload section is written as "\/", which JSON parsers read back as
        // '/'. For example, "a/b" becomes "a\/b".
        sb.append(payloadsJson.replaceAll("/", "\\\\/") + "\n\n");
        sb.append("}");
        String str = sb.toString();

        // Write File Here
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS) + "/HKHVPN");
        // The result of mkdirs is not checked. A folder that cannot be created shows up as an
        // IOException when the files are written.
        if (!dir.exists()) {
            dir.mkdirs();
        }

        try {
            // With a name, files are written in the order XxTea, Base64, plain. An IOException
            // from one skips the rest and replaces saveMessage with the error text.
            if (nome != null && !nome.equals("")) {
                writeToFileXxTea(dir, nome, str);
                writeToFileBase(dir, nome, str);
                writeToFileNoCrypt(dir, nome, str);
            } else {
                saveMessage = getString(R.string.saveCO);
                Toast.makeText(this, getString(R.string.saveCO), Toast.LENGTH_LONG).show();
                return;
            }
        } catch (IOException io) {
            io.printStackTrace();
            saveMessage = getString(R.string.saveE);
            // On versions above Android 10 (Q), the error text is replaced with a permission
            // notice.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                saveMessage = "Android 10+ has problem with permissions will be fix soon, try change the name";
            }
            LogView.addLog("HKH Error: " + io);
        }
        showSnackBar(saveMessage);
    }

    // Saves the config encoded with Base64
    private void writeToFileBase(File dir, String nome, String str) throws IOException {
        // Finds a free name: "name-Base64.hkh", then "name1-Base64.hkh", "name2-..." and so on. If
        // the first two exist, the inner loop stops at copy number 2 and writes
        // "name2-Base64.hkh".
        File file = new File(dir, nome + "-Base64" + ".hkh");
        int copyNumber = 1;
        while (true) {
            while (file.isFile()) {
                file = new File(dir, nome + copyNumber + "-Base64" + ".hkh");
                if (file.isFile()) {
                    copyNumber++;
                } else {
                    file = new File(dir, nome + copyNumber + "-Base64" + ".hkh");
                }
            }
            FileOutputStream fout;
            try {
                fout = new FileOutputStream(file);
            } catch (IOException e) {
                // When the folder is a writable directory, a failed open is taken as a problem
                // with this name, so the copy number goes up and the next name is tried. Otherwise
                // the exception is passed to savePublic.
                if (!file.getParentFile().isDirectory() || !file.getParentFile().canWrite()) {
                    throw e; // the folder itself can't take the file: no other name will do
                }
                copyNumber++;
                file = new File(dir, nome + copyNumber + "-Base64" + ".hkh");
                continue;
            }
            // The whole text is stored as Base64 of its UTF-8 bytes on one line.
            byte[] b64 = Base64.encodeToString(str.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP).replaceAll("\\n", " ").getBytes();
            fout.write(b64);
            fout.close();
            return;
        }
    }

    // Saves the plain JSON version
    private void writeToFileNoCrypt(File dir, String nome, String str) throws IOException {
        // Writes a plain copy only when SystemDef.mt starts with "1". Otherwise the method returns
        // without writing anything.
        if (SystemDef.mt.startsWith("1")) {
            File file = new File(dir, nome + ".txt");
            int copyNumber = 1;
            while (true) {
                while (file.isFile()) {
                    file = new File(dir, nome + copyNumber + ".txt");
                    if (file.isFile()) {
                        copyNumber++;
                    } else {
                        file = new File(dir, nome + copyNumber + ".txt");
                    }
                }
                FileOutputStream fout;
                try {
                    fout = new FileOutputStream(file);
                } catch (IOException e) {
                    if (!file.getParentFile().isDirectory() || !file.getParentFile().canWrite()) {
                        throw e; // the folder itself can't take the file: no other name will do
                    }
                    copyNumber++;
                    file = new File(dir, nome + copyNumber + ".txt");
                    continue;
                }
                // Newlines are replaced with spaces, so the plain copy is a single line.
                fout.write(str.replaceAll("\\n", " ").getBytes());
                fout.close();
                return;
            }
        }
    }

    // Standard Default With XxTea Encoded
    private void writeToFileXxTea(File dir, String nome, String str) throws IOException {
        // Uses the same naming loop as writeToFileBase, with the "-XxTea" suffix.
        File file = new File(dir, nome + "-XxTea" + ".hkh");
        int copyNumber = 1;
        while (true) {
            while (file.isFile()) {
                file = new File(dir, nome + copyNumber + "-XxTea" + ".hkh");
                if (file.isFile()) {
                    copyNumber++;
                } else {
                    file = new File(dir, nome + copyNumber + "-XxTea" + ".hkh");
                }
            }
            FileOutputStream fout;
            try {
                fout = new FileOutputStream(file);
            } catch (IOException e) {
                if (!file.getParentFile().isDirectory() || !file.getParentFile().canWrite()) {
                    throw e; // the folder itself can't take the file: no other name will do
                }
                copyNumber++;
                file = new File(dir, nome + copyNumber + "-XxTea" + ".hkh");
                continue;
            }
            // Newlines become spaces before encrypting. The .hkh import reads such files back
            // through XxTea.a2 with the same key.
            fout.write(encrypt(str.replaceAll("\\n", " ")).getBytes());
            fout.close();
            // This success text, a folder path with the emulated storage prefix removed, is what
            // savePublic finally shows when no later write fails.
            saveMessage = getString(R.string.saveC) + dir.toString().replaceAll("/storage/emulated/0", "") + "/" + file.getName();
            Toast.makeText(this, R.string.saveMC, Toast.LENGTH_LONG).show();
            return;
        }
    }

    public String processCdnPayload(String payload) {
        SharedPreferences utils = ApplicationBase.getSharedPreferences();
        // The stored list is split on '#', and each entry is used as a regex and replaced with
        // "[backend_cdn]". A '.' in an entry matches any character.
        String[] backendCdnAll = utils.getString("backend_cdn_allALL", "").split("#");
        for (String backendCdn : backendCdnAll) {
            String backendCdnPattern = "" + backendCdn + "";
            if (payload.matches(".*" + backendCdnPattern + ".*")) {
                payload = payload.replaceAll(backendCdnPattern, "[backend_cdn]");
            } else {
                payload = payload.replaceAll(backendCdn, "[backend_cdn]");
            }
        }

        if (!payload.contains("LoopServer")) {
            // Unless the payload mentions LoopServer, any "[host.name]Backend: appN" run is
            // removed entirely. For example, "[a.b]Backend: app12" disappears.
            payload = payload.replaceAll("(\\[([a-zA-Z0-9.]+)\\])(Backend: app\\d+)", "");
        }

        // With that marker present, each "appN" becomes the second ';' field of
        // backend_cdn_id_all: "x;y;z" gives "y", and the default gives "0". Otherwise "appN"
        // becomes the "[backend_cdn_id]" placeholder.
        if (payload.contains("falcon.")) {
            payload = payload.replaceAll("app\\d+", utils.getString("backend_cdn_id_all", "0;0;0").split(";")[1]);
        } else {
            payload = payload.replaceAll("app\\d+", "[backend_cdn_id]");
        }

        return payload;
    }

    /**
     * Edits the export defaults that savePublic encodes into DefConf. The radio groups save
     * immediately on every change, while user, password and the two checkboxes are saved only when
     * OK is pressed. The dialog cannot be cancelled.
     */
    public void advance(View v) {
        SharedPreferences sharedPreferences = ApplicationBase.getSharedPreferences();

        View customLayout = View.inflate(this, R.layout.advance, null);

        RadioGroup radioGroupMod = customLayout.findViewById(R.id.radioGroupModExport);
        radioGroupMod.check(sharedPreferences.getInt("VPNModExport", R.id.radioButtonHTTP));
        radioGroupMod.setOnCheckedChangeListener((group, checkedId) -> setVpnMod(sharedPreferences, group, checkedId));

        RadioGroup radioGroupTun = customLayout.findViewById(R.id.radioGroupTunExport);
        radioGroupTun.check(sharedPreferences.getInt("VPNTunModExport", R.id.radioButton));
        radioGroupTun.setOnCheckedChangeListener((group, checkedId) -> setVpnTunMod(sharedPreferences, group, checkedId));

        final TextInputEditText userEdit = customLayout.findViewById(R.id.userEdit);
        final TextInputEditText passEdit = customLayout.findViewById(R.id.passEdit);
        final CheckBox hide = customLayout.findViewById(R.id.hidePass);
        final CheckBox enableUserPass = customLayout.findViewById(R.id.enableUserPass);

        userEdit.setText(sharedPreferences.getString("UserExport", ""));
        passEdit.setText(sharedPreferences.getString("PassExport", ""));
        hide.setChecked(sharedPreferences.getBoolean("HideExport", false));
        enableUserPass.setChecked(sharedPreferences.getBoolean("UseUPExport", false));

        // Sets the starting enabled state by hand, because the checkbox listener only reacts to
        // later changes.
        userEdit.setEnabled(enableUserPass.isChecked());
        passEdit.setEnabled(enableUserPass.isChecked());
        hide.setEnabled(enableUserPass.isChecked());
        enableUserPass.setOnCheckedChangeListener((buttonView, isChecked) -> toggleExportFields(userEdit, passEdit, hide, buttonView, isChecked));

        new AlertDialog.Builder(this, R.style.AppTheme_Dialog).setTitle(getString(R.string.watt)).setView(customLayout).setCancelable(false).setPositiveButton(getString(R.string.ok), (dialog, whichButton) -> {

            sharedPreferences.edit().putString("UserExport", String.valueOf(userEdit.getText())).apply();
            sharedPreferences.edit().putString("PassExport", String.valueOf(passEdit.getText())).apply();

            sharedPreferences.edit().putBoolean("HideExport", hide.isChecked()).apply();
            sharedPreferences.edit().putBoolean("UseUPExport", enableUserPass.isChecked()).apply();
        }).show();
    }

    public String encrypt(String txt) {
        // Encrypts with XxTea under SystemDef.cs and returns the result as Base64 text.
        return XxTea.encryptToBase64String(txt, SystemDef.cs);
    }

    public void importar() {
        AlertDialog.Builder builder;
        SharedPreferences preferences = ApplicationBase.getSharedPreferences();

        builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.Ctype);
        File hkh = new File(Environment.getExternalStorageDirectory() + "/" + new String(new byte[]{}) + 483);
        // The three-entry list appears only when this path is not an existing regular file and
        // SystemDef.mt starts with "0". Every other case gets the seven-entry list.
        String[] sources = !hkh.exists() || hkh.isDirectory() ? SystemDef.mt.startsWith("0") ? new String[]{getString(R.string.ContReadHTTP), getString(R.string.ContReadClipB), getString(R.string.ContFile)}: new String[]{getString(R.string.ContReadHTTP) + "(hkh)", getString(R.string.ContReadHTTP) + "(json)", getString(R.string.ContReadClipB), getString(R.string.ContFile), "Standard servers (a)", "Standard servers (f)", "Standard servers (p)"} : new String[]{getString(R.string.ContReadHTTP) + "(hkh)", getString(R.string.ContReadHTTP) + "(json)", getString(R.string.ContReadClipB), getString(R.string.ContFile), "Standard servers (a)", "Standard servers (f)", "Standard servers (p)"};
        // No row is preselected. Because the choice lives in preferences, pressing OK without
        // choosing repeats the last choice, or index 0.
        int checkedItem = -1;
        builder.setSingleChoiceItems(sources, checkedItem, (dialog, which) -> setImportPreference(preferences, dialog, which));
        builder.setPositiveButton(R.string.lang, (dialog, which) -> handleImportChoice(preferences, dialog, which));
        builder.setNegativeButton(getString(R.string.can), (dialog, which) -> ignoreImportCancel(dialog, which));
        AlertDialog alertDialog = builder.create();
        alertDialog.show();

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Request codes 0 and 102 belong to the storage permission. A grant does nothing, and a
        // denial shows a toast only below Android 12L. Other codes go to the default handling.
        if (requestCode == 0 || requestCode == 102) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            } else {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S_V2) {
                    Toast.makeText(this, getString(R.string.wStor), Toast.LENGTH_SHORT).show();
                }
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id){
        // The spinner id decides which list the position indexes. An index error is swallowed and
        // leaves the previous selection in place.
        try {
            int spinnerId = parent.getId();

            if (spinnerId == R.id.spinner) {
                ServerId = String.valueOf(slist.get(position).getId());
                selectedServerName = slist.get(position).getName();
            } else if (spinnerId == R.id.PayloadId) {
                PayloadID = String.valueOf(plist.get(position).getId());
                selectedPayloadName = plist.get(position).getName();
            }
        } catch (IndexOutOfBoundsException e) {
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent){
    }

    @Override
    public void onStart() {
        super.onStart();
        // Requests write access on every start until it is granted. The result comes back as
        // request code 102.
        if (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 102);
        }
        String state = Environment.getExternalStorageState();
        // Mounted means readable and writable, and read-only mounted means readable only. Any
        // other state clears both flags.
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            externalStorageAvailable = isWritable = true;
        } else if (Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)) {
            externalStorageAvailable = true;
            isWritable = false;
        } else {
            externalStorageAvailable = isWritable = false;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // .json import. Entries are appended to the existing payload table without clearing it
        // first, unlike the .hkh import.
        if (requestCode == 69692 && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                Uri uri = data.getData();
                String uriPath = uri.getPath();
                // The first path segment picks how a file path is rebuilt under the storage root.
                // "/document/primary:Download/a.json" becomes root + "/Download/a.json", and
                // "/external_files/Download/a.json" becomes root + "/Download/a.json". Unknown
                // segments keep the raw path.
                String type = uriPath.split("/")[1] + "";
                String storageRoot = Environment.getExternalStorageDirectory().toString();
                String path = uriPath;
                switch (type) {
                    case "external_files":
                        int k = uriPath.indexOf("/", 1);
                        path = storageRoot + uriPath.substring(k);
                        break;
                    case "root":
                        path = uriPath.substring(uriPath.indexOf("/", 2));
                        break;
                    case "media":
                        int k2 = uriPath.indexOf("/", 2);
                        path = storageRoot + uriPath.substring(k2);
                        break;
                    case "document":
                        int k3 = uriPath.indexOf(":", 2);
                        path = storageRoot + "/" + uriPath.substring(k3 + 1);
                        break;
                }
                File backup = new File(path);
                SharedPreferences preferences = ApplicationBase.getSharedPreferences();
                // Only names ending in ".json", case-sensitive, are accepted. The rebuilt path is
                // used to read the file only up to Android 10; newer versions read through the
                // URI.
                if (backup.getName().endsWith(".json")) {
                    try {
                        JSONArray entries;
                        String configText = null;
                        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                            try {
                                configText = ApplicationBase.readTextFromUri(this, data.getData());
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        } else {
                            configText = ApplicationBase.inet(path);
                        }
                        // Expects a top-level array of objects with mode, name, config_payload
                        // {sni, payload} and proxy {host, port}.
                        entries = new JSONArray(configText);
                        if (TextUtils.isEmpty(entries.toString())) {
                            showSnackBar(getString(R.string.infjn));
                        } else {
                            try {
                                for (int i = 0; i < entries.length(); i++) {
                                    JSONObject jsonObject = entries.getJSONObject(i);
                                    String mode = jsonObject.getString("mode");
                                    String name = jsonObject.getString("name");
                                    JSONObject cfg_payload = jsonObject.getJSONObject("config_payload");
                                    String sni = cfg_payload.getString("sni");
                                    // Double quotes become single quotes, and "random=" becomes
                                    // "rotate=" so that replaceInsideBrackets can then rewrite its
                                    // '#' separators.
                                    String payload = cfg_payload.getString("payload").replaceAll("\"", "'").replaceAll("random=", "rotate=");
                                    String backendCdnId = "";
                                    // Makes sure the CDN id starts with '/'. "/appN " is then
                                    // replaced, so "GET /app12 HTTP" with id "x" becomes "GET
                                    // /x/[host] HTTP".
                                    if (preferences.getString("backend_cdn_id", "").startsWith("/")) {
                                        backendCdnId = preferences.getString("backend_cdn_id", "");
                                    } else {
                                        backendCdnId = "/" + preferences.getString("backend_cdn_id", "");
                                    }
                                    payload = payload.replaceAll("/app\\d+\\s", "" + backendCdnId + "/[host] ");
                                    payload = replaceInsideBrackets(payload);
                                    JSONObject cfg_proxy = jsonObject.getJSONObject("proxy");
                                    String host = cfg_proxy.getString("host");
                                    int port = cfg_proxy.getInt("port");
                                    LogView.addLog(name);
                                    // SSH_PROXY keeps host and port as they are. SSL_PROXY is
                                    // stored in the combined form "sni;host" and "port;port", with
                                    // a tag that makes editPayload split the fields. Other modes
                                    // are skipped.
                                    if (mode.equals("SSH_PROXY")) {
                                        if (PDB.insertDataP(host, String.valueOf(port), name, payload, "", payloadCategory)) {
                                            LogView.addLog("foi");
                                        }
                                    }
                                    if (mode.equals("SSL_PROXY")) {
                                        if (PDB.insertDataP(sni + ";" + host, port + ";" + port, name + " (SSH+SSL³)", payload, "", payloadCategory)) {
                                            LogView.addLog("foi");
                                        }
                                    }
                                    LogView.addLog("=====================");
                                }
                                viewAllpayload();
                                viewAllservers();
                                recreate();
                            } catch (Exception ex) {
                                try {
                                    showSnackBar("Error: " + ex); //Exception
                                    LogView.addLog("Error: " + ex); //Exception
                                } catch (Exception ignored) {
                                }
                            }
                        }
                    } catch (Exception ex) {
                        showSnackBar("Error: " + ex); // unreadable file
                    }
                } else {
                    showSnackBar(getString(R.string.infjn));
                }
            }
        }
        // .hkh and .hkhdc import. Files ending ".hkhdc" are plain JSON; ".hkh" or ".HKH" files are
        // first decoded through XxTea.a2 with the app key.
        if (requestCode == 6969) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                Uri uri = data.getData();
                String uriPath = uri.getPath();
                String type = uriPath.split("/")[1] + "";
                String storageRoot = Environment.getExternalStorageDirectory().toString();
                String path = uriPath;
                switch (type) {
                    case "external_files":
                        int k = uriPath.indexOf("/", 1);
                        path = storageRoot + uriPath.substring(k);
                        break;
                    case "root":
                        path = uriPath.substring(uriPath.indexOf("/", 2));
                        break;
                    case "media":
                        int k2 = uriPath.indexOf("/", 2);
                        path = storageRoot + uriPath.substring(k2);
                        break;
                    case "document":
                        int k3 = uriPath.indexOf(":", 2);
                        path = storageRoot + "/" + uriPath.substring(k3 + 1);
                        break;
                }
                File configFile = new File(path);
                SharedPreferences preferences = ApplicationBase.getSharedPreferences();
                if (configFile.getName().endsWith(".hkhdc") || configFile.getName().endsWith(".hkh") || configFile.getName().endsWith(".HKH")) {
                    JSONObject configObject;
                    String configText = null;
                    try {
                        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                            try {
                                configText = ApplicationBase.readTextFromUri(this, data.getData());
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        } else {
                            configText = ApplicationBase.inet(path);
                        }
                        if (configFile.getName().endsWith(".hkhdc")) {
                            configObject = new JSONObject(configText);
                        } else {
                            configText = XxTea.a2(configText, SystemDef.cs);
                            configObject = new JSONObject(configText);
                        }
                        if (TextUtils.isEmpty(configObject.toString())) {
                            showSnackBar(getString(R.string.infjn));
                        } else {
                            try {
                                // Getting Is Lock
                                if (configObject.getString(XxTea.a("", SystemDef.cs)).equals("1")) {
                                    // access denied
                                    showSnackBar(XxTea.a("", SystemDef.cs));
                                } else {
                                    // access granted
                                    // 0. delete All Servers and Payloads
                                    SDB.deleteAllData();
                                    PDB.deleteAllData();

                                    // Getting DefConf
                                    if (configObject.has("DefConf")) {
                                        // Same DefConf layout as the bundled import: six
                                        // comma-separated fields, with "1" meaning on.
                                        String[] defConf = configObject.getString("DefConf").split(",");
                                        boolean useup = defConf[0].equals("1");
                                        boolean hideexp = defConf[1].equals("1");
                                        if (defConf[4].equals("1")) {
                                            preferences.edit().putInt("VPNModExport", R.id.radioButtonHTTP).apply();
                                        } else {
                                            preferences.edit().putInt("VPNModExport", R.id.radioButtonSNI).apply();
                                        }
                                        if (defConf[5].equals("1")) {
                                            preferences.edit().putInt("VPNTunModExport", R.id.radioButton).apply();
                                        } else {
                                            preferences.edit().putInt("VPNTunModExport", R.id.radioButtonSSL).apply();
                                        }
                                        preferences.edit().putBoolean("UseUPExport", useup).apply();
                                        preferences.edit().putBoolean("HideExport", hideexp).apply();
                                        preferences.edit().putString("UserExport", defConf[2]).apply();
                                        preferences.edit().putString("PassExport", defConf[3]).apply();
                                    }

                                    // getUser
                                    if (configObject.has("NoUser")) {
                                        try {
                                            editor.putString("no", XxTea.a(configObject.getString("NoUser"), SystemDef.cs)).commit();
                                        } catch (ArrayIndexOutOfBoundsException err) {
                                        }
                                    }

                                    // Getting Release Notes Array
                                    StringBuilder notes = new StringBuilder();
                                    JSONArray releaseNotes = configObject.getJSONArray("ReleaseNotes");
                                    for (int j = 0; j < releaseNotes.length(); j++) {
                                        notes.append(releaseNotes.getString(j) + "\n");
                                    }
                                    // Saving the notes
                                    editor.putString(Util.Release_Notes, notes.toString()).commit();

                                    // Getting Servers
                                    JSONObject servers = new JSONObject(configObject.getString("Servers").substring(1, configObject.getString("Servers").length() - 1));

                                    // Getting Servers Premium Array
                                    JSONArray premium = servers.getJSONArray("Premium");
                                    for (int i = 0; i < premium.length(); i++) {
                                        String name = premium.getJSONObject(i).getString("Name");
                                        String flagText = premium.getJSONObject(i).getString("Flag");
                                        String host = premium.getJSONObject(i).getString("SSHHost");
                                        String cdnHost = premium.getJSONObject(i).has("CDNHost") ? premium.getJSONObject(i).getString("CDNHost") : "";
                                        String sshIp = premium.getJSONObject(i).has("SSHIp") ? premium.getJSONObject(i).getString("SSHIp") : "";
                                        String sshPort = premium.getJSONObject(i).getString("SSHPort");
                                        String sslPort = premium.getJSONObject(i).getString("SSLPort");
                                        String slowKey = premium.getJSONObject(i).getString("SlowKey");
                                        String slowHost = premium.getJSONObject(i).getString("SlowHost");
                                        String proxyPort = premium.getJSONObject(i).has("PPort") ? premium.getJSONObject(i).getString("PPort") : "80";

                                        // Importing Values
                                        SDB.insertData(slowHost, flagText, CategoryPrc, name, host, sshPort, sslPort, slowKey, proxyPort, cdnHost, sshIp);

                                    }
                                    // Payloads Connections Getting
                                    JSONObject injectNetworks = new JSONObject("{\"INJECT" + configObject.getString("Networks").substring(1, configObject.getString("Networks").length() - 1).split("INJECT")[1]);

                                    // Getting Custom Payload Array
                                    JSONArray inject = injectNetworks.getJSONArray("INJECT");
                                    for (int j = 0; j < inject.length(); j++) {
                                        String name = inject.getJSONObject(j).getString("Name");
                                        String payload = inject.getJSONObject(j).getString("Payload");
                                        // Same CustomSquid rule as the bundled import: '#' or '@'
                                        // keeps the value whole with port 80, and otherwise
                                        // "host:port" is split with 80 as the default port.
                                        String customSquid = inject.getJSONObject(j).getString("CustomSquid");
                                        if (!customSquid.equals("")) {
                                            if (customSquid.contains("#") || customSquid.contains("@")) {
                                                PDB.insertDataP(customSquid, "80", name, payload, "", payloadCategory);
                                            } else {
                                                String proxyHost = customSquid.split(":")[0];
                                                String proxyPort = customSquid.contains(":") ? customSquid.split(":")[1] : "80";
                                                PDB.insertDataP(proxyHost, proxyPort, name, payload, "", payloadCategory);
                                            }
                                        } else {
                                            PDB.insertDataP("", "", name, payload, "", payloadCategory);
                                        }
                                    }
                                    // The SSL array is rebuilt the same way, from the text after
                                    // the word SSL, with the opening brace and key put back in
                                    // front.
                                    JSONObject networks = new JSONObject("{\"SSL" + configObject.getString("Networks").substring(1, configObject.getString("Networks").length() - 1).split("SSL")[1]);

                                    // Getting SSL Array
                                    JSONArray ssl = networks.getJSONArray("SSL");
                                    for (int c = 0; c < ssl.length(); c++) {
                                        String name = ssl.getJSONObject(c).getString("Name");
                                        String sni = ssl.getJSONObject(c).getString("Sni");

                                        // Written TO Db
                                        PDB.insertDataP("", "", name, "", sni, payloadCategory);
                                    }

                                    // Importing Contact Support
                                    // And Update Version
                                    if (SystemDef.mt.startsWith("1")) {
                                        // Support contact and update version are imported only
                                        // when SystemDef.mt starts with "1".
                                        editor.putString(Util.Contact_Support, configObject.getString("ContactSupport")).commit();
                                        editor.putString(Util.Update_Version, configObject.getString("UpdateVersion")).commit();
                                    }

                                    // 1. reload lists
                                    viewAllpayload();
                                    viewAllservers();

                                    // 2. reload release notes
                                    ReleaseNotes = findViewById(R.id.ReleaseNotes);
                                    ReleaseNotes.setText(pref.getString(Util.Release_Notes, ""));

                                    // Show msg
                                    showSnackBar(getString(R.string.impC));
                                    recreate();
                                }
                            } catch (Exception ex) {
                                try {
                                    showSnackBar("Error: " + ex); //Exception
                                    LogView.addLog("Error: " + ex); //Exception
                                } catch (Exception ignored) {}
                            }
                        }
                    } catch (Exception ex) {
                        showSnackBar("Error: " + ex); // undecodable file
                    }
                } else {
                    showSnackBar(getString(R.string.infjn));
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Closes the activity directly instead of running the default back handling.
        finish();
    }

    @Override
    @SuppressLint("MissingInflatedId")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // The theme is set before setContentView so the inflated layout uses it.
        setTheme(R.style.AppTheme);
        setContentView(R.layout.main);
        pref = PreferenceManager.getDefaultSharedPreferences(this);
        editor = pref.edit();
        SDB = new SDBH(this);
        PDB = new PDBH(this);
        btnUpdateS = findViewById(R.id.btnUpdateS);
        btnUpdateP = findViewById(R.id.btnupdateP);
        btnAddDataP = findViewById(R.id.btnAddDataP);
        ReleaseNotes = findViewById(R.id.ReleaseNotes);
        Name = findViewById(R.id.Name);
        btnAddData = findViewById(R.id.btnAddData);
        btnDelete = findViewById(R.id.btnDelete);
        btnDeleteP = findViewById(R.id.btnDeleteP);
        // Seeds both ids with the highest row ids before any spinner reports a selection, so the
        // edit and delete buttons have a target from the start.
        ServerId = String.valueOf(SDB.getMaxID());
        PayloadID = String.valueOf(PDB.getMaxIDp());
        pname = findViewById(R.id.pname);
        // The lists need SDB and PDB, created above. They also build the JSON fragments that
        // savePublic exports.
        viewAllservers();
        viewAllpayload();
        btnUpdateP.setOnClickListener(v -> onUpdatePayloadButton(v));
        btnAddDataP.setOnClickListener(v -> onAddPayloadButton(v));
        btnAddData.setOnClickListener(v -> onAddServerButton(v));
        btnUpdateS.setOnClickListener(v -> onUpdateServerButton(v));
        btnDelete.setOnClickListener(v -> onServerDeleteButton(v));
        btnDeleteP.setOnClickListener(v -> onPayloadDeleteButton(v));
        ReleaseNotes.setText(pref.getString(Util.Release_Notes, ""));
        findViewById(R.id.importS).setOnClickListener(v -> onImportButton(v));
    }

    public void showSnackBar(String str) {
        // Anchored on the main layout, so it works only after setContentView has run.
        View contextView = findViewById(R.id.main_layout);

        // Create the Snackbar
        Snackbar snackbar = Snackbar.make(contextView, str, Snackbar.LENGTH_LONG);
        snackbar.getView().setBackgroundColor(ContextCompat.getColor(contextView.getContext(), R.color.colorPrimaryDark)); // Define a cor de fundo

        // Configurar a cor do texto da ação da Snackbar
        snackbar.setActionTextColor(Color.WHITE);
        snackbar.show();
    }

    // Loads saved payloads into the spinner and builds the payload JSON section
    public void viewAllpayload() {
        StringBuilder sslJson = new StringBuilder();
        StringBuilder injectJson = new StringBuilder();
        String jsonquote = new String(new byte[]{34});
        String infoKey = (new String(new byte[]{}));
        String nameKey = (new String(new byte[]{}));
        String catKey = (new String(new byte[]{}));
        String sniKey = (new String(new byte[]{34, 83, 110, 105, 34, 58, 34}));
        String payloadKey = (new String(new byte[]{}));
        Cursor rows = PDB.getAllDataP();
        Cursor countRows = PDB.getAllDataP();
        plist = new ArrayList<>();
        // Json Layout
        payloadsJson = jsonquote + "Networks" + jsonquote + "" + jsonquote + "SSL" + jsonquote + "" + jsonquote + "INJECT" + jsonquote + "";
        if (countRows.getCount() == 0) {
            rows.close();
            countRows.close();
            return;
        }
        int injectCount = 0, sslCount = 0;
        // For example, three rows with two SNIs give sslCount 2 and injectCount 1.
        while (countRows.moveToNext()) {
            if (!TextUtils.isEmpty(countRows.getString(7))){
                ++sslCount;
            } else {
                ++injectCount;
            }
        }
        countRows.close();
        if (rows.getCount() == 0) {
            rows.close();
            return;
        }
        int sslIndex = 1;
        int injectIndex = 1;
        while (rows.moveToNext()) {
            int id = rows.getInt(0);
            String payloadName = rows.getString(4);
            LP sPojo = new LP(id, payloadName);
            plist.add(sPojo);
            String hostPort = "";
            // host:port is written when either part is non-empty. Host "h" with an empty port
            // gives "h:".
            if (!(TextUtils.isEmpty(rows.getString(1)) && TextUtils.isEmpty(rows.getString(2)))) {
                hostPort = rows.getString(1) + ":" + rows.getString(2);
            }
            // Rows with an SNI go to the SSL array and the rest to INJECT. Each entry closes with
            // "}," until its group's counter reaches the last one, which gets "}".
            if (!TextUtils.isEmpty(rows.getString(7))) {
                sslJson.append("{" + "\n");
                sslJson.append(catKey + rows.getString(6) + rows.getString(4) + jsonquote + ","  + "\n");//Cat Payload
                sslJson.append(nameKey + rows.getString(3) + jsonquote + ","  + "\n");
                sslJson.append(sniKey + rows.getString(7) + jsonquote + ","  + "\n");//Sni
                sslJson.append(infoKey + hostPort + jsonquote + " "  + "\n");//Info
                if (sslCount == sslIndex) {//checa se é o ultimo
                    sslJson.append("}" + "\n");
                } else {
                    sslIndex++;
                    sslJson.append("}" + "," + "\n");
                }
            } else {
                injectJson.append("{" + "\n");
                injectJson.append(catKey + rows.getString(6) + rows.getString(4) + jsonquote + ","  + "\n");//Cat Payload
                injectJson.append(nameKey + rows.getString(3) + jsonquote + ","  + "\n");
                injectJson.append(payloadKey + rows.getString(5) + jsonquote + ","  + "\n");//Payload
                injectJson.append(infoKey + hostPort + jsonquote + " "  + "\n");//Info
                if (injectCount == injectIndex) {//checa se é o ultimo
                    injectJson.append("}" + "\n");
                } else {
                    injectIndex++;
                    injectJson.append("}" + "," + "\n");
                }
            }
        }
        rows.close();
        // The SSL entries come first, then the INJECT entries, closed with "]", "}" and "]". The
        // .hkh import relies on this layout when it splits the Networks text.
        payloadsJson = jsonquote + "Networks" + jsonquote + "" + jsonquote + "SSL" + jsonquote + ": [" + "\n" + sslJson + "" + jsonquote + "INJECT" + jsonquote + ": [" + "\n" + injectJson + "]" + "\n" + "}" + "\n" + "]";

        // Spinner names come from readDataP, while plist comes from getAllDataP. onItemSelected
        // depends on both listing rows in the same order.
        ArrayList<String> names = PDB.readDataP();
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, names);
        Spinner spinner = findViewById(R.id.PayloadId);
        spinner.setAdapter(adapter);
        spinner.setOnItemSelectedListener(this);
    }

    // Loads saved servers into the spinner and builds the server JSON section
    public void viewAllservers() {
        String jsonquote = new String(new byte[]{34});
        String flagKey = (new String(new byte[]{}));
        String nameKey = (new String(new byte[]{}));
        String hostKey = (new String(new byte[]{}));
        String sshPortKey = (new String(new byte[]{}));
        String sslPortKey = (new String(new byte[]{}));
        String slowKeyKey = jsonquote + "SlowKey" + jsonquote + ":" + jsonquote;
        String slowHostKey = jsonquote + "SlowHost" + jsonquote + ":" + jsonquote;
        Cursor rows = SDB.getAllData();
        slist = new ArrayList<>();
        // Json layout
        serversJson = jsonquote + "Servers" + jsonquote + "" + jsonquote + "Premium" + jsonquote + "" + jsonquote + "VIP" + jsonquote + "" + jsonquote + "Other" + jsonquote + "";
        if (rows.getCount() == 0) {
            rows.close();
            return;
        }
        StringBuilder premiumJson = new StringBuilder();
        int rowNumber = 0;
        while (rows.moveToNext()) {
            // When getFieldCount for the current ServerId is below 9, every row exports "80" as
            // its proxy port.
            String proxyPort = (SDB.getFieldCount(ServerId) < 9) ? "80" : rows.getString(9);
            String cdnHost = rows.getString(10);
            String sshIp = rows.getString(11);
            ++rowNumber;
            int id = rows.getInt(0);
            String serverName = rows.getString(3);
            sPojo = new LP(id, serverName);
            slist.add(sPojo);
            premiumJson.append("{" + "\n");
            premiumJson.append(nameKey + rows.getString(3) + jsonquote + ","  + "\n");//Name
            premiumJson.append(flagKey + rows.getString(1) + jsonquote + ","  + "\n");//Flag
            premiumJson.append(hostKey + rows.getString(4) + jsonquote + ","  + "\n");//CompanyHost
            premiumJson.append(sshPortKey + rows.getString(5) + jsonquote + ","  + "\n");//ServePort
            premiumJson.append(sslPortKey + rows.getString(6) + jsonquote + ","  + "\n");//SSLPort
            premiumJson.append(jsonquote + "PPort" + jsonquote + ":" + jsonquote + proxyPort + jsonquote + ","  + "\n");//Proxy Port
            premiumJson.append(jsonquote + "CDNHost" + jsonquote + ":" + jsonquote + cdnHost + jsonquote + ","  + "\n");//CDNHost
            premiumJson.append(jsonquote + "SSHIp" + jsonquote + ":" + jsonquote + sshIp + jsonquote + ","  + "\n");//SSHIp
            premiumJson.append(slowKeyKey + rows.getString(7) + jsonquote + "," + "\n");//NS Key
            premiumJson.append(slowHostKey + rows.getString(8) + jsonquote + "\n");//Slow Host
            // With two rows, the first gets "}," because 2 > 1, and the second gets "}".
            if (rows.getCount() > rowNumber) {//checa se é o ultimo
                premiumJson.append("}" + "," + "\n");
            } else {
                premiumJson.append("}" + "\n");
            }
        }
        rows.close();
        // Premium entries are followed by the VIP and Other keys. savePublic appends this text as
        // it is.
        serversJson = jsonquote + "Servers" + jsonquote + "" + jsonquote + "Premium" + jsonquote + ": [" + "\n" + premiumJson + "" + jsonquote + "VIP" + jsonquote + "" + jsonquote + "Other" + jsonquote + "" + "";
        // The spinner is filled from readData, and its positions index slist in onItemSelected.
        ArrayList<String> names = SDB.readData();
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, names);
        Spinner spinner = findViewById(R.id.spinner);
        spinner.setAdapter(adapter);
        spinner.setOnItemSelectedListener(this);
    }
}
