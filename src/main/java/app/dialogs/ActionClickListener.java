/*
 * Routes button clicks from three dialogs through one listener, choosing the branch by the
 * actionType fixed at construction. Case 0 forwards the click to the spinner adapter's static
 * handler. Case 1 copies the export form of owner (a Main) into its preferences, reads the values
 * back and writes a JSON-style config text file under the shared Documents folder, then dismisses
 * the dialog held in extra. Every other actionType validates an add-server form, stores the entry
 * through serverStore, clears the inputs and cancels the dialog. What owner, view and extra hold
 * depends on actionType, and each branch casts them to the types it expects.
 */
package app.dialogs;

import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import app.valnobex.ui.R;
import app.valnobex.ui.AppUtils;
import app.valnobex.xyz.files.Main;
import app.valnobex.xyz.util.StatusLogger;
import app.valnobex.xyz.util.EncryptedPreferences;

import java.io.File;
import java.io.IOException;

import org.json.JSONObject;

import net.github.hamzaahmedkhan.spinnerdialog.models.SpinnerModel;
import net.github.hamzaahmedkhan.spinnerdialog.ui.single.SpinnerDialogSingleSelectAdapter;

/**
 * The three reference fields are untyped, so actionType must match the objects passed in; a
 * non-null object of the wrong type makes onClick throw ClassCastException at the cast.
 */
public final class ActionClickListener implements View.OnClickListener {

    public final Object owner;
    public final Object view;
    public final Object extra;
    public final int actionType;

    public ActionClickListener(Object owner, int actionType, Object view, Object extra) {
        this.actionType = actionType;
        this.owner = owner;
        this.view = view;
        this.extra = extra;
    }

    @Override
    public final void onClick(View v) {
        // Local copies used by case 0 and the default branch; case 1 reads this.owner and
        // this.extra directly.
        Object extra = this.extra, owner = this.owner;
        switch (actionType){
            case 0:
                // All handling is delegated; view must be the row's ViewHolder and extra its
                // SpinnerModel.
                SpinnerDialogSingleSelectAdapter.a(
                        (SpinnerDialogSingleSelectAdapter) owner,
                        (SpinnerDialogSingleSelectAdapter.ViewHolder) view,
                        (SpinnerModel) extra, v);
                break;
            case 1:
                String lock;

                // The lock flag is kept as text, "1" when checked and "0" otherwise, and is later
                // written into the Lock field as is.
                if (((CheckBox) view).isChecked()) {
                    lock = "1";
                } else {
                    lock = "0";
                }

                final Main refInstance = (Main) this.owner;
                // Every field is saved before the version check below, so the form is persisted
                // even when the export is refused for an empty update version.
                refInstance.prefsEditor.putString("lock", lock).apply();
                refInstance.prefsEditor.putString("ConfigName_KEY", refInstance.configNameInput.getText().toString()).apply();
                refInstance.prefsEditor.putString("ContactSupport_KEY", refInstance.contactSupportInput.getText().toString()).apply();
                refInstance.prefsEditor.putString("ReleaseNotes_KEY", refInstance.releaseNotesInput.getText().toString()).apply();
                refInstance.prefsEditor.putString("UpdateVersion_KEY", refInstance.updateVersionInput.getText().toString()).apply();

                // Built once and reused as the delimiter around every key and the unescaped values
                // in the text assembled below.
                String quote = new String(new byte[]{34});

                String configName = refInstance.preferences.getString("ConfigName_KEY", "");
                String lockON = refInstance.preferences.getString("lock", "");
                String contactSupport = refInstance.preferences.getString("ContactSupport_KEY", "");
                // Release notes: one quoted string per line
                String releaseNotes = "";
                // Splitting with limit -1 keeps trailing empty lines; each line is JSON-escaped
                // and quoted, then joined with a comma and newline. Example: "a\nb" gives
                // "a",\n"b", and an empty field still yields one element, the quoted empty string.
                for (String line : refInstance.preferences.getString("ReleaseNotes_KEY", "").split("\n", -1)) {
                    releaseNotes += (releaseNotes.equals("") ? "" : "," + "\n") + JSONObject.quote(line);
                }
                String versionUpdate = refInstance.preferences.getString("UpdateVersion_KEY", "");
                // Stays null when the package lookup throws; the exception is ignored and
                // StringBuilder then appends the text null.
                String appVersion = null;
                try {
                    appVersion = refInstance.getPackageManager().getPackageInfo(refInstance.getPackageName(), PackageManager.GET_META_DATA).versionName;
                } catch (PackageManager.NameNotFoundException ignored) {
                }

                // An empty update version writes nothing and only shows a message; the dialog is
                // still dismissed after this if/else.
                if (versionUpdate.equals("")) {
                    String message = refInstance.getString(R.string.insertVersion);
                    refInstance.showMessage(message);
                } else {
                    // Export options come from the shared encrypted settings, not from this
                    // dialog.
                    EncryptedPreferences prefs = AppUtils.settings;

                    String up = prefs.getString("UserExport", "");
                    String ep = prefs.getString("PassExport", "");
                    boolean h = prefs.getBoolean("HideExport", false);
                    boolean usedp = prefs.getBoolean("UseUPExport", false);
                    // Both booleans are encoded as "1" for true and "2" for false.
                    String h_out = h ? "1" : "2";
                    String up_out = usedp ? "1" : "2";

                    // Each mode becomes 1 when the stored id equals the first option (mode_1 or
                    // ssh), which is also the default, and 2 for any other id, so an unset key
                    // exports 1.
                    String vpnModExport = String.valueOf(prefs.getInt("VPNModExport", R.id.mode_1) == R.id.mode_1 ? 1 : 2);
                    String vpnTunModExport = String.valueOf(prefs.getInt("VPNTunModExport", R.id.ssh) == R.id.ssh ? 1 : 2);

                    // DefConf: export flags, credentials and VPN modes, comma separated
                    final StringBuilder sbIn = new StringBuilder()
                            .append(up_out).append(",").append(h_out).append(",").append(up);
                    // Field order is useUP flag, hide flag, user, password, VPN mode, tunnel mode.
                    // Example: UseUP true, Hide false, user u, password p and default modes give
                    // 1,2,u,p,1,1.
                    sbIn.append(",").append(ep).append(",").append(vpnModExport);
                    // In the text built next, AppVersion and Lock are quoted without escaping,
                    // UpdateVersion is inserted bare, DefConf and ContactSupport pass through
                    // JSONObject.quote, and exportExtraJson and exportTailJson are appended as raw
                    // fragments, the tail with each slash escaped as \/.
                    final String preResult = sbIn.append(",").append(vpnTunModExport).toString();

                    // Exported config as JSON text
                    final StringBuilder c = new StringBuilder()
                            .append("{")
                            .append("\n")
                            .append(quote)
                            .append("AppVersion")
                            .append(quote)
                            .append(":")
                            .append(" ")
                            .append(quote)
                            .append(appVersion)
                            .append(quote)
                            .append(",")
                            .append("\n")

                            .append(quote)
                            .append("Lock")
                            .append(quote)
                            .append(":")
                            .append(" ")
                            .append(quote)
                            .append(lockON)
                            .append(quote)
                            .append(",")
                            .append("\n")

                            .append(quote)
                            .append("UpdateVersion")
                            .append(quote)
                            .append(":")
                            .append(" ")
                            .append(versionUpdate)
                            .append(",")
                            .append("\n")

                            .append(quote)
                            .append("DefConf")
                            .append(quote)
                            .append(":")
                            .append(" ")
                            .append(JSONObject.quote(preResult))
                            .append(",")
                            .append("\n")

                            .append(quote)
                            .append("ContactSupport")
                            .append(quote)
                            .append(":")
                            .append(" ")
                            .append(JSONObject.quote(contactSupport))
                            .append(",")
                            .append("\n")

                            .append(quote)
                            .append("ReleaseNotes")
                            .append(quote)
                            .append(":")
                            .append(" ")
                            .append("[")
                            .append("\n")
                            .append(releaseNotes)
                            .append("\n")
                            .append("]")
                            .append(",")
                            .append("\n")
                            .append(refInstance.exportExtraJson)
                            .append("\n")
                            .append(refInstance.exportTailJson.replaceAll("/", "\\\\/"))
                            .append("\n")
                            .append("\n")
                            .append("}");

                    // The output folder is a fixed subfolder of the shared Documents directory;
                    // the mkdirs result is ignored, so success is judged only by whether saveFile
                    // throws.
                    final File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS) + "/" + "AcmeTunnel");
                    if (!folder.exists()) {
                        folder.mkdirs();
                    }

                    try {
                        // configName, read back from preferences, is passed to saveFile together
                        // with the folder and the assembled text.
                        refInstance.saveFile(folder, configName, c.toString());
                    } catch (IOException e) {
                        e.printStackTrace();
                        // saveMessage is replaced only on failure; on success it keeps its current
                        // value, and it is shown below in both cases.
                        refInstance.saveMessage = refInstance.getString(R.string.failSaveFile);
                        // API levels above Q get a fixed literal instead of the string resource.
                        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                            refInstance.saveMessage = "Android 10+ has problem with permissions will be fix soon, try change the name";
                        }
                        StatusLogger.log("Acme Error: " + e);
                    }

                    refInstance.showMessage(refInstance.saveMessage);
                }
                ((AlertDialog) this.extra).dismiss();
                break;
            default:
                // Reached for every actionType other than 0 and 1; here view must be the
                // proxy-port EditText and extra the dialog.
                final Main refInstanceB = (Main) this.owner;
                String flag = refInstanceB.flagInput.getText().toString();
                // The prefix is rebuilt from its two parts before saving and set to a fixed
                // literal after a successful save.
                refInstanceB.entryPrefix = refInstanceB.prefixStart + refInstanceB.prefixEnd;
                String name = refInstanceB.nameInput.getText().toString();
                String companyHost = refInstanceB.companyHostInput.getText().toString();
                String tunHost = refInstanceB.tunHostInput.getText().toString();
                String cdnHost = refInstanceB.cdnHostInput.getText().toString();
                String sshPort = refInstanceB.sshPortInput.getText().toString();
                String sslPort = refInstanceB.sslPortInput.getText().toString();
                String dnsttKey = refInstanceB.dnsttKeyInput.getText().toString();
                String nameServer = refInstanceB.nameServerInput.getText().toString();
                String proxyPort = ((EditText) this.view).getText().toString();

                // Checks stop at the first empty field with a toast and leave the dialog open, so
                // their order decides which message shows when several are empty. tunHost is the
                // only input read but not required, and a field holding only spaces passes, since
                // TextUtils.isEmpty tests length only.
                if (TextUtils.isEmpty(flag)) {
                    Toast.makeText(refInstanceB, "Please enter the Flag", Toast.LENGTH_LONG).show();
                    return;
                }
                if (TextUtils.isEmpty(name)) {
                    Toast.makeText(refInstanceB, "Please enter the Name", Toast.LENGTH_LONG).show();
                    return;
                }
                if (TextUtils.isEmpty(companyHost)) {
                    Toast.makeText(refInstanceB, "Please enter the Company Host", Toast.LENGTH_LONG).show();
                    return;
                }
                if (TextUtils.isEmpty(sshPort)) {
                    Toast.makeText(refInstanceB, "Please enter the SSHPort", Toast.LENGTH_LONG).show();
                    return;
                }
                if (TextUtils.isEmpty(sslPort)) {
                    Toast.makeText(refInstanceB, "Please enter the SSLPort", Toast.LENGTH_LONG).show();
                    return;
                }
                if (TextUtils.isEmpty(proxyPort)) {
                    Toast.makeText(refInstanceB, "Please enter the ProxyPort", Toast.LENGTH_LONG).show();
                    return;
                }
                if (TextUtils.isEmpty(dnsttKey)) {
                    Toast.makeText(refInstanceB, "Please enter the key DNSTT", Toast.LENGTH_LONG).show();
                    return;
                }
                if (TextUtils.isEmpty(nameServer)) {
                    Toast.makeText(refInstanceB, "Please enter the IP NS", Toast.LENGTH_LONG).show();
                    return;
                }
                if (TextUtils.isEmpty(cdnHost)) {
                    Toast.makeText(refInstanceB, "Please enter the CDNHost", Toast.LENGTH_LONG).show();
                    return;
                }

                // Saves the entered server; on success the form is cleared.
                if (refInstanceB.serverStore.addServer(nameServer, flag, refInstanceB.entryPrefix, name, companyHost, sshPort, sslPort, dnsttKey,
                        proxyPort, cdnHost, tunHost)) {
                    final String toastMessage = name + " saved";
                    Toast.makeText(refInstanceB, toastMessage, Toast.LENGTH_LONG).show();
                    // The count is refreshed from the store only after a successful add.
                    refInstanceB.serverCount = String.valueOf(refInstanceB.serverStore.count());
                } else {
                    // A rejected add returns early and keeps every field and the dialog, so the
                    // entry can be corrected and retried.
                    Toast.makeText(refInstanceB, R.string.failSave1, Toast.LENGTH_LONG).show();
                    return;
                }

                refInstanceB.flagInput.setText("");
                refInstanceB.entryPrefix = "prmf-";
                refInstanceB.nameInput.setText("");
                refInstanceB.companyHostInput.setText("");
                refInstanceB.tunHostInput.setText("");
                refInstanceB.cdnHostInput.setText("");
                refInstanceB.sshPortInput.setText("");
                refInstanceB.sslPortInput.setText("");
                ((EditText) this.view).setText("");
                refInstanceB.dnsttKeyInput.setText("");
                refInstanceB.nameServerInput.setText("");
                // The list is refreshed after the fields are cleared; this branch closes the
                // dialog with cancel, unlike the dismiss in case 1.
                refInstanceB.refreshList();

                ((AlertDialog) extra).cancel();
        }
    }

}
