/*
 * Handles a dialog click, choosing the behaviour by the action number given at construction and
 * casting the untyped owner and target to what that action needs. Actions 0 and 1 check a dotted
 * IPv4 address and save it as PrimaryDns; 2 and 4 pass the click to a track selection dialog
 * builder; the default stores fixed buffer sizes and shows them in a preference summary. Action 3
 * drives imports for Main, where importPreference picks between opening a file picker, building
 * rows from custom settings, clearing imported data, or rebuilding the server and payload tables
 * from JSON held by DataBaseHelper.
 */
package app.valnobex.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Environment;
import android.preference.Preference;
import android.provider.DocumentsContract;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.Toast;

import app.valnobex.xyz.util.XxTea;

import app.valnobex.xyz.core.DataBaseHelper;
import app.valnobex.xyz.core.SystemDef;
import app.valnobex.xyz.files.Main;
import app.valnobex.xyz.util.ActivityHolder;

import prefs.SharedPrefsHolder;

import com.google.android.exoplayer2.ui.TrackSelectionDialogBuilder;
import com.google.android.exoplayer2.ui.TrackSelectionView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

public final class DnsSaveListener implements DialogInterface.OnClickListener {
    /**
     * Picks the branch in onClick; values other than 0 to 4 reach the default branch.
     */
    public final int action;
    /**
     * owner and target have no fixed type: each action casts them, so a caller must pass the pair
     * that action expects or the cast throws ClassCastException.
     */
    public final Object owner;
    public final Object target;

    public DnsSaveListener(Object owner, Object target, int action) {
        this.action = action;
        this.owner = owner;
        this.target = target;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (action) {
            case 0:
                BaseVpnActivity activity = (BaseVpnActivity) owner;
                Context context = activity;
                EditText input = (EditText) target;
                if (!TextUtils.isEmpty(input.getText())) {
                    String ip = input.getText().toString();

                    Pattern ipPattern = Pattern.compile("^(([0-9]|[1-9][0-9]|1[0-9]{2}|2[0-4][0-9]|25[0-5])\\.){3}([0-9]|[1-9][0-9]|1[0-9]{2}|2[0-4][0-9]|25[0-5])$");
                    Matcher match = ipPattern.matcher(ip);

                    if (match.matches()) {
                        // The pattern is anchored at both ends, so text with spaces or extra
                        // characters never gets here and the raw text can be stored as is.
                        MainActivity.defaultPrefs.edit().putString("PrimaryDns", String.valueOf(input.getText())).apply();
                        AppUtils.showMessage(0, context.getString(R.string.saved));
                    } else {
                        AppUtils.showMessage(0, context.getString(R.string.dnsinvalid));
                    }
                } else {
                    // The empty case passes 1 as the first argument to showMessage, while the
                    // saved and invalid cases pass 0.
                    AppUtils.showMessage(1, context.getString(R.string.dnsnull));
                }
                break;
            case 1:
                // Same check and same preference key as action 0, but the owner is a
                // DnsInputHolder and feedback uses toasts in its context instead of showMessage.
                DnsInputHolder dns = ((DnsInputHolder) owner);
                Context ctx = dns.context;
                EditText input2 = (EditText) target;
                if (!TextUtils.isEmpty(input2.getText())) {
                    String ip = input2.getText().toString();

                    Pattern ipPattern = Pattern
                            .compile("^(([0-9]|[1-9][0-9]|1[0-9]{2}|2[0-4][0-9]|25[0-5])\\.){3}([0-9]|[1-9][0-9]|1[0-9]{2}|2[0-4][0-9]|25[0-5])$");
                    Matcher match = ipPattern.matcher(ip);

                    if (match.matches()) {
                        MainActivity.defaultPrefs.edit().putString("PrimaryDns", String.valueOf(input2.getText())).apply();

                        AppUtils.showToast(ctx.getString(R.string.saved), 1, ctx);
                    } else {
                        AppUtils.showToast(ctx.getString(R.string.dnsinvalid), 1, ctx);
                    }
                } else {
                    AppUtils.showToast(ctx.getString(R.string.dnsnull), 1, ctx);
                }
                break;
            case 2:
                // Forwards the dialog and the clicked button index unchanged to the builder's
                // static b method, with owner as the builder and target as its view.
                TrackSelectionDialogBuilder.b((TrackSelectionDialogBuilder) owner, ((TrackSelectionView) target), dialog, which);
                break;
            case 3:
                int status = Main.status;
                Main main = (Main) owner;
                SharedPreferences importPref = (SharedPreferences) target;
                // An unset value reads as 0, which opens the file picker with request code 6969.
                int importValue = importPref.getInt("importPreference", 0);
                if (importValue == 0) {
                    Intent fileintent = new Intent(Intent.ACTION_OPEN_DOCUMENT);

                    fileintent.addCategory(Intent.CATEGORY_OPENABLE);
                    fileintent.setType("application/*");

                    fileintent.putExtra(DocumentsContract.EXTRA_INITIAL_URI, DocumentsContract.buildDocumentUri("com.android.externalstorage.documents", "primary:" + Environment.DIRECTORY_DOWNLOADS));
                    main.startActivityForResult(fileintent, 6969);
                } else if (importValue == 1) {
                    Intent hc = new Intent(Intent.ACTION_OPEN_DOCUMENT);

                    hc.addCategory(Intent.CATEGORY_OPENABLE);
                    hc.setType("application/*");

                    hc.putExtra(DocumentsContract.EXTRA_INITIAL_URI, DocumentsContract.buildDocumentUri("com.android.externalstorage.documents", "primary:" + Environment.DIRECTORY_DOWNLOADS));
                    main.startActivityForResult(hc, 69692);
                } else if (importValue == 2) {
                    String server_ip;
                    String server_port;

                    // Custom import needs at least one of the two flags; with neither set, only
                    // the failure message is shown and no table is touched.
                    if (importPref.getBoolean("custom_payload_key", false) || importPref.getBoolean("custom_remote_key", false)) {
                        ActivityHolder activityHolder = AppUtils.activityHolder;
                        String value;
                        if (importPref.getBoolean("custom_remote_key", false)) {
                            main.serverDb.getWritableDatabase().execSQL("delete from EMP_table");
                            if (!importPref.getString("custom_remote", "127.0.0.1:80").contains(":"))
                                importPref.edit().putString("custom_remote", importPref.getString("custom_remote", "127.0.0.1:80") + ":80").apply();
                            // Slow mode puts the host in the first and last argument slots, the
                            // slow key in the eighth and the port in the ninth, matching the order
                            // used by the JSON import below, where those slots take SlowHost,
                            // SSHIp, SlowKey and PPort.
                            if (importPref.getInt("VPNTunMod", R.id.ssh) == R.id.slow) {
                                main.serverDb.addServer(importPref.getString("custom_remote", "127.0.0.1:80").split(":")[0], "BR", main.serverSource, "Slow Server 1", "", "", "",
                                        importPref.getString("custom_slow_key", "NSKey"), importPref.getString("custom_remote", "127.0.0.1:80").split(":")[1], "", importPref.getString("custom_remote", "127.0.0.1:80").split(":")[0]);
                            } else {
                                if (importPref.getBoolean("SSHSSL", false)) {
                                    // With SSHSSL on, the SSH host, CDN host and SSH IP slots all
                                    // take the SSL host from activityHolder instead of the
                                    // custom_remote host; the single custom_remote port fills the
                                    // SSH, SSL and proxy port slots alike.
                                    value = activityHolder.getSslHost();
                                } else {
                                    value = importPref.getString("custom_remote", "127.0.0.1:80").split(":")[0];
                                }
                                server_port = importPref.getString("custom_remote", "127.0.0.1:80").split(":")[1];
                                main.serverDb.addServer("", "BR", main.serverSource, "SSH Server 1", value, server_port, server_port,
                                        "", importPref.getString("custom_remote", "127.0.0.1:80").split(":")[1], value, value);

                            }
                            // When both flags are set, this branch and the payload branch each
                            // recreate the activity and show their own toast.
                            main.recreate();
                            Toast.makeText(main, R.string.importCustom1, Toast.LENGTH_LONG).show();
                        }

                        if (importPref.getBoolean("custom_payload_key", false)) {
                            main.payloadDb.getWritableDatabase().execSQL("delete from PAYLOAD_table");
                            // Only mode_1 and mode_2 add a payload; any other stored VPNMod clears
                            // the table and adds nothing.
                            if (importPref.getInt("VPNMod", 0) == R.id.mode_1) {
                                if (importPref.getBoolean("SSHSSL", false)) {
                                    // With SSHSSL on, the payload carries the proxy host and port
                                    // from activityHolder; otherwise both are null and the name
                                    // marks it as a plain payload.
                                    server_ip = activityHolder.getProxyHost();
                                    server_port = activityHolder.getProxyPort();

                                    value = "Payload 1 SSH+SSL";
                                } else {
                                    server_port = null;

                                    server_ip = null;
                                    value = "Payload 1";
                                }
                                main.payloadDb.addPayload(server_ip, server_port, value, importPref.getString("custom_payload", ""), "", main.payloadSource);
                            }
                            if (importPref.getInt("VPNMod", 0) == R.id.mode_2) {
                                // Mode 2 stores an SNI entry: empty host, port and payload text,
                                // with custom_sni in the SNI slot.
                                main.payloadDb.addPayload("", "", "SNI 1", "", importPref.getString("custom_sni", "web.whatsapp.com"), main.payloadSource);
                            }
                            main.recreate();
                            Toast.makeText(main, R.string.importCustom2, Toast.LENGTH_LONG).show();
                        }
                    } else {
                        main.showMessage(main.getString(R.string.failImportCustom));
                    }
                } else if (importValue == 3) {
                    // Resets everything an import writes: both tables, the support, update,
                    // release note and "no" strings, and the export settings back to user/pass
                    // off, hide off, empty credentials, mode_1 and the ssh tunnel.
                    main.serverDb.getWritableDatabase().execSQL("delete from EMP_table");
                    main.payloadDb.getWritableDatabase().execSQL("delete from PAYLOAD_table");
                    main.editor.putString("ContactSupport_KEY", "").commit();
                    main.editor.putString("UpdateVersion_KEY", "").commit();
                    // The view is looked up again before use, then blanked along with its stored
                    // text.
                    main.releaseNotes = main.findViewById(R.id.ReleaseNotes);
                    main.releaseNotes.setText("");
                    main.editor.putString("ReleaseNotes_KEY", "").commit();

                    importPref.edit().putBoolean("UseUPExport", false).apply();
                    importPref.edit().putBoolean("HideExport", false).apply();
                    importPref.edit().putString("UserExport", "").apply();
                    importPref.edit().putString("PassExport", "").apply();
                    main.editor.putString("no", "").commit();
                    importPref.edit().putInt("VPNModExport", R.id.mode_1).apply();
                    importPref.edit().putInt("VPNTunModExport", R.id.ssh).apply();

                    main.recreate();
                } else if (importValue == 4 || importValue == 5 || importValue == 6) {
                    String server_ip;
                    String server_port;
                    try {
                        DataBaseHelper dataBaseHelper = new DataBaseHelper(main);
                        JSONObject jsonOBJ = new JSONObject(dataBaseHelper.getData());
                        if (TextUtils.isEmpty(jsonOBJ.toString())) {
                            main.showMessage(main.getString(R.string.invalidFile));
                            return;
                        }
                        try {
                            // Both tables are cleared before the rest of the JSON is read, so a
                            // failure partway through leaves them empty or holding only the rows
                            // added before the failure.
                            main.serverDb.getWritableDatabase().execSQL("delete from EMP_table");
                            main.payloadDb.getWritableDatabase().execSQL("delete from PAYLOAD_table");
                            if (jsonOBJ.has("DefConf")) {
                                String defConf = jsonOBJ.getString("DefConf");

                                // DefConf needs at least six comma-separated fields, or indexing
                                // throws into the catch below. For "1,0,u,p,1,0": UseUPExport
                                // true, HideExport false, UserExport "u", PassExport "p", mode_1
                                // because field 4 is "1", and slow because field 5 is not "1".
                                String[] conf = defConf.split(",");
                                boolean userPass = conf[0].equals("1");
                                boolean pinged = conf[1].equals("1");
                                if (conf[4].equals("1")) {
                                    importPref.edit().putInt("VPNModExport", R.id.mode_1).apply();
                                } else {
                                    importPref.edit().putInt("VPNModExport", R.id.mode_2).apply();
                                }
                                if (conf[5].equals("1")) {
                                    importPref.edit().putInt("VPNTunModExport", R.id.ssh).apply();
                                } else {
                                    importPref.edit().putInt("VPNTunModExport", R.id.slow).apply();
                                }
                                importPref.edit().putBoolean("UseUPExport", userPass).apply();
                                importPref.edit().putBoolean("HideExport", pinged).apply();
                                importPref.edit().putString("UserExport", conf[2]).apply();
                                importPref.edit().putString("PassExport", conf[3]).apply();
                            }

                            if (jsonOBJ.has("NoUser")) {
                                try {
                                    // NoUser is passed through XxTea.decryptBase64String with
                                    // SystemDef.cs as the key; an ArrayIndexOutOfBoundsException
                                    // from that call is dropped and leaves "no" as it was.
                                    main.editor.putString("no", XxTea.decryptBase64String(jsonOBJ.getString("NoUser"), SystemDef.cs)).commit();
                                } catch (ArrayIndexOutOfBoundsException ignored) {
                                }
                            }
                            StringBuilder stringBuilder = new StringBuilder();
                            // ReleaseNotes is required; each entry becomes one line ending in a
                            // newline, so ["a","b"] is stored as "a\nb\n".
                            JSONArray releaseNotesArray = jsonOBJ.getJSONArray("ReleaseNotes");
                            for (int i = 0; i < releaseNotesArray.length(); i++) {
                                stringBuilder.append(releaseNotesArray.getString(i) + "\n");
                            }
                            main.editor.putString("ReleaseNotes_KEY", stringBuilder.toString()).commit();

                            String reverseString = jsonOBJ.getString("Servers");

                            // Servers holds text with one extra character on each end, which is
                            // cut off before parsing: '[{"Premium":[...]}]' becomes
                            // '{"Premium":[...]}'.
                            String sb_for_server = reverseString.substring(1, reverseString.length() - 1);
                            JSONObject serversObject = new JSONObject(sb_for_server);
                            JSONArray serversArray = serversObject.getJSONArray("Premium");
                            for (int i = 0; i < serversArray.length(); i++) {
                                // Name, Flag, SSHHost, SSHPort, SSLPort, SlowKey and SlowHost are
                                // required and throw if absent; CDNHost and SSHIp default to
                                // empty.
                                String name = serversArray.getJSONObject(i).getString("Name");
                                String flag = serversArray.getJSONObject(i).getString("Flag");
                                String ip_host = serversArray.getJSONObject(i).getString("SSHHost");
                                String cdn = "";
                                if (serversArray.getJSONObject(i).has("CDNHost")) {
                                    cdn = serversArray.getJSONObject(i).getString("CDNHost");
                                }
                                String sshIP = "";
                                if (serversArray.getJSONObject(i).has("SSHIp")) {
                                    sshIP = serversArray.getJSONObject(i).getString("SSHIp");
                                }
                                String port = serversArray.getJSONObject(i).getString("SSHPort");
                                String sslPort = serversArray.getJSONObject(i).getString("SSLPort");

                                String nSKey = serversArray.getJSONObject(i).getString("SlowKey");
                                String hostSlow = serversArray.getJSONObject(i).getString("SlowHost");
                                // server_ip is reused here to hold the proxy port, which is "80"
                                // when PPort is missing.
                                server_ip = "80";
                                if (serversArray.getJSONObject(i).has("PPort")) {
                                    server_ip = serversArray.getJSONObject(i).getString("PPort");
                                }
                                if (importValue == 6) {
                                    if (name.toLowerCase().contains("premium")) {
                                        main.serverDb.addServer(hostSlow, flag, main.serverSource, name, ip_host, port, sslPort, nSKey, server_ip, cdn, sshIP);
                                    }
                                } else if (importValue == 5) {
                                    if (name.toLowerCase().contains("free")) {
                                        main.serverDb.addServer(hostSlow, flag, main.serverSource, name, ip_host, port, sslPort, nSKey, server_ip, cdn, sshIP);
                                    }
                                } else {
                                    main.serverDb.addServer(hostSlow, flag, main.serverSource, name, ip_host, port, sslPort, nSKey, server_ip, cdn, sshIP);
                                }
                            }
                            String networks = jsonOBJ.getString("Networks");
                            // Networks is also stripped of its end characters, then split on
                            // '}]},' and the second piece parsed: for
                            // '[{"SSL":[{...}]},{"INJECT":[...]}]' that piece is
                            // '{"INJECT":[...]}'. With no such separator, index 1 throws.
                            JSONObject injectObject = new JSONObject(networks.substring(1, networks.length() - 1).split("\\}]\\}\\,")[1]);
                            JSONArray injectArray = injectObject.getJSONArray("INJECT");
                            for (int i = 0; i < injectArray.length(); i++) {
                                String name = injectArray.getJSONObject(i).getString("Name");
                                String payload = injectArray.getJSONObject(i).getString("Payload");
                                String squid = injectArray.getJSONObject(i).getString("CustomSquid");
                                if (!squid.equals("")) {
                                    if (!squid.contains("#") && !squid.contains("@")) {
                                        server_ip = squid.split(":")[0];
                                        server_port = squid.contains(":") ? squid.split(":")[1] : "80";
                                    } else {
                                        server_ip = squid;
                                        server_port = "80";
                                    }
                                    main.payloadDb.addPayload(server_ip, server_port, name, payload, "", main.payloadSource);
                                } else {
                                    // An empty CustomSquid stores the payload with no proxy host
                                    // or port.
                                    main.payloadDb.addPayload("", "", name, payload, "", main.payloadSource);
                                }
                            }
                            String sslNetworks = jsonOBJ.getString("Networks");
                            // SSL entries are looked up in the object parsed from the whole
                            // stripped Networks text, not from the split piece, and each is stored
                            // as an SNI-only payload.
                            JSONObject sslObject = new JSONObject(sslNetworks.substring(1, sslNetworks.length() - 1));
                            JSONArray sslArray = sslObject.getJSONArray("SSL");
                            for (int i = 0; i < sslArray.length(); i++) {
                                String name = sslArray.getJSONObject(i).getString("Name");
                                String payload = sslArray.getJSONObject(i).getString("Sni");
                                main.payloadDb.addPayload("", "", name, "", payload, main.payloadSource);
                            }
                            // Support and update strings are imported only when SystemDef.mt
                            // starts with "1", and both keys are then required.
                            if (SystemDef.mt.startsWith("1")) {
                                main.editor.putString("ContactSupport_KEY", jsonOBJ.getString("ContactSupport")).commit();
                                main.editor.putString("UpdateVersion_KEY", jsonOBJ.getString("UpdateVersion")).commit();
                            }

                            // Reloads both lists and refreshes the release notes view from
                            // main.prefs before recreating the activity.
                            main.loadServers();
                            main.loadPayloads();
                            main.releaseNotes = main.findViewById(R.id.ReleaseNotes);
                            main.releaseNotes.setText(main.prefs.getString("ReleaseNotes_KEY", ""));
                            main.showMessage(main.getString(R.string.impC));
                            main.recreate();
                        } catch (Exception e) {
                            // Errors after the tables are cleared are shown as text, and so
                            // are errors building the root JSON (outer catch).
                            main.showMessage(e.toString());
                        }
                    } catch (Exception e) {
                        main.showMessage(e.toString());
                    }
                }
                break;
            case 4:
                // Same forwarding as action 2, for the builder and view classes of the other media
                // package.
                io.bidmachine.media3.ui.TrackSelectionDialogBuilder.b((io.bidmachine.media3.ui.TrackSelectionDialogBuilder) owner,
                        ((io.bidmachine.media3.ui.TrackSelectionView) target), dialog, which);
                break;
            default:
                SharedPrefsHolder sharedPrefsHolder = (SharedPrefsHolder) this.owner;
                SharedPreferences sharedPrefs = sharedPrefsHolder.preferences;

                // Overwrites both buffer sizes with fixed values; apply updates memory at once, so
                // the reads below return them and the summary reads "Upload: 16384 | Download:
                // 32768".
                sharedPrefs.edit().putString("buffer_send", "16384").apply();
                sharedPrefs.edit().putString("buffer_receive", "32768").apply();

                StringBuffer summary = new StringBuffer();
                summary.append("Upload: " + sharedPrefs.getString("buffer_send", "16384")).append(" | ");
                summary.append("Download: " + sharedPrefs.getString("buffer_receive", "32768"));
                // target must be the Preference whose summary shows the new sizes.
                Preference preference = (Preference) target;
                preference.setSummary(summary);
                break;
        }


    }
}
