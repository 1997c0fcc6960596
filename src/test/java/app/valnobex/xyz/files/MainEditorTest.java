/*
 * Drives the config editor, Main, through its buttons and dialogs, and checks what reaches its two
 * stores: SDBH for servers and PDBH for payloads. It also checks the .hkh files it exports and
 * imports. Before each test, ApplicationBase gets its preferences. Every screen is then opened
 * through open, which clears the Material snackbar manager's static field first. Dialogs are taken
 * after idling the main looper. Snackbar text is polled one looper task at a time, because an
 * import recreates the screen. Export writes to Documents/HKHVPN, and import enters through
 * onActivityResult with request code 6969.
 */
package app.valnobex.xyz.files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import app.valnobex.xyz.R;
import app.valnobex.xyz.core.SystemDef;
import app.valnobex.xyz.util.XxTea;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

/** The config editor (files.Main). */
@RunWith(RobolectricTestRunner.class)
public class MainEditorTest {

    @org.junit.Before
    public void startedFromTheMainScreen() {
        // MainActivity, which opens the editor, has set up the app's preferences
        app.valnobex.xyz.ApplicationBase.init(Robolectric.buildActivity(Activity.class).get());
    }

    private static Main open() {
        // no bar of an earlier screen stays current, waiting on a view that is gone
        org.robolectric.util.ReflectionHelpers.setStaticField(org.robolectric.util.ReflectionHelpers.loadClass(Main.class.getClassLoader(),
                "com.google.android.material.snackbar.SnackbarManager"), "snackbarManager", null);
        return Robolectric.buildActivity(Main.class).setup().get();
    }

    private static Dialog dialog() {
        // Idle first so a dialog posted by the click is showing before the latest one is taken.
        ShadowLooper.idleMainLooper();
        return ShadowDialog.getLatestDialog();
    }

    private static void type(Dialog d, int id, String text) {
        ((EditText) d.findViewById(id)).setText(text);
    }

    private static Object firstItem(Main main, int spinnerId) {
        // Item 0 is the top entry of the spinner's list, which the tests use to see the name just
        // saved.
        return ((Spinner) main.findViewById(spinnerId)).getAdapter().getItem(0);
    }

    private static void clickSnackbarAction(Main main) {
        ShadowLooper.idleMainLooper();
        // The bar's action button confirms the delete: idling before lets the bar appear, and
        // idling after lets the delete run.
        main.getWindow().getDecorView().findViewById(com.google.android.material.R.id.snackbar_action).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void serverAndPayloadAreAddedEditedAndDeleted() {
        Main main = open();
        main.findViewById(R.id.btnAddData).performClick();
        Dialog d = dialog();
        // Every server field gets a value so the dialog has something in each; only the name is
        // checked afterwards.
        for (int id : new int[]{R.id.flag, R.id.Host, R.id.Ip, R.id.CDNHost, R.id.HPort, R.id.LPort, R.id.PPort, R.id.keyslow, R.id.hostslow}) {
            type(d, id, "1");
        }
        type(d, R.id.Name, "Server A");
        d.findViewById(R.id.save_config).performClick();
        assertEquals("Server A", firstItem(main, R.id.spinner));

        main.findViewById(R.id.btnAddDataP).performClick();
        d = dialog();
        type(d, R.id.pname, "Pay A");
        type(d, R.id.pay, "GET [host]");
        type(d, R.id.proxy_ip, "10.0.0.1");
        type(d, R.id.proxy_port, "80");
        d.findViewById(R.id.save_payload).performClick();
        assertEquals("Pay A", firstItem(main, R.id.PayloadId));

        // btnUpdateS edits the server shown in the spinner, so the list keeps one entry, now named
        // Server B; the delete below leaving zero confirms there was only one.
        main.findViewById(R.id.btnUpdateS).performClick();
        d = dialog();
        type(d, R.id.Name, "Server B");
        d.findViewById(R.id.save_config).performClick();
        assertEquals("Server B", firstItem(main, R.id.spinner));

        main.findViewById(R.id.btnupdateP).performClick();
        d = dialog();
        type(d, R.id.pname, "Pay B");
        d.findViewById(R.id.save_payload).performClick();
        // The payload store holds only Pay B, so the edit replaced Pay A rather than adding beside
        // it.
        assertEquals(Arrays.asList("Pay B"), new PDBH(main).readDataP());

        main.findViewById(R.id.btnDelete).performClick();
        clickSnackbarAction(main);
        assertEquals(0, new SDBH(main).readData().size());
        // A fresh Main is opened before the second delete, so its bar is looked for in a new
        // window.
        main = open();
        main.findViewById(R.id.btnDeleteP).performClick();
        clickSnackbarAction(main);
        assertEquals(0, new PDBH(main).readDataP().size());
    }

    @Test
    public void exportWritesTheEncryptedConfig() throws Exception {
        Main main = open();
        // A server is inserted straight into SDBH with its eleven values, and the screen is
        // reopened so its list loads it.
        new SDBH(main).insertData("ns", "br", "prmf-", "Server A", "h", "22", "443", "k", "80", "cdn", "ip");
        main = open();
        main.findViewById(R.id.exportS).performClick();
        Dialog d = dialog();
        type(d, R.id.ConfigName, "cfg");
        type(d, R.id.UpdateVersion, "7");
        d.findViewById(R.id.save_json).performClick();
        // The file is named after ConfigName plus "-XxTea.hkh"; the check needs the version
        // written as a bare number after a colon and a space.
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS), "HKHVPN/cfg-XxTea.hkh");
        String text = XxTea.a2(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8), SystemDef.cs);
        assertTrue(text, text.contains("\"UpdateVersion\": 7") && text.contains("Server A"));
        // the export-settings button opens its dialog
        main.findViewById(R.id.advanceS).performClick();
        // isShown is true only if the export-settings radio group and all its parents are visible.
        assertTrue(dialog().findViewById(R.id.radioGroupModExport).isShown());
    }

    /**
     * Opens the export dialog, fills the name, the version and the support text, and returns the
     * save button unclicked so the caller chooses how to click it.
     */
    private static View exportButton(Main main, String support) {
        main.findViewById(R.id.exportS).performClick();
        Dialog d = dialog();
        type(d, R.id.ConfigName, "cfg");
        type(d, R.id.UpdateVersion, "7");
        type(d, R.id.ContactSupport, support);
        return d.findViewById(R.id.save_json);
    }

    /** The bar's text as soon as it shows: an import recreates the screen right after, which takes the bar away. */
    private static String snackbarText(Main main) {
        // Gives up after 100 looper tasks and returns null, which then fails the caller's
        // startsWith with a null pointer.
        for (int i = 0; i < 100; i++) {
            TextView text = main.getWindow().getDecorView().findViewById(com.google.android.material.R.id.snackbar_text);
            if (text != null) return String.valueOf(text.getText());
            ShadowLooper.runMainLooperOneTask();
        }
        return null;
    }

    @Test
    public void exportKeepsQuotesAndBackslashesOfTheTextFields() throws Exception {
        Main main = open();
        app.valnobex.xyz.ApplicationBase.getSharedPreferences().edit().putString("PassExport", "p\"w\\").commit();
        ((EditText) main.findViewById(R.id.ReleaseNotes)).setText("say \"hi\"\nC:\\dir");
        exportButton(main, "t.me/\"x\"").performClick();
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS), "HKHVPN/cfg-XxTea.hkh");
        String text = XxTea.a2(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8), SystemDef.cs);
        // the fields before the server list, closed as an object of their own
        JSONObject head = new JSONObject(text.substring(0, text.indexOf("\"Servers\"")).trim().replaceAll(",$", "}"));
        assertEquals("t.me/\"x\"", head.getString("ContactSupport"));
        // Release notes are split at the newline into array entries, so the two lines come back as
        // items 0 and 1.
        assertEquals("say \"hi\"", head.getJSONArray("ReleaseNotes").getString(0));
        assertEquals("C:\\dir", head.getJSONArray("ReleaseNotes").getString(1));
        // DefConf is comma-separated, and the export password is its fourth part, at index 3.
        assertEquals("p\"w\\", head.getString("DefConf").split(",")[3]);
    }

    @Test
    public void exportIntoAFolderThatCannotBeMadeReportsTheError() throws Exception {
        Main main = open();
        File documents = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS);
        documents.mkdirs();
        // A plain file named HKHVPN sits where the export folder belongs, so the folder cannot be
        // made.
        assertTrue(new File(documents, "HKHVPN").createNewFile()); // a file where the folder should be
        View save = exportButton(main, "");
        Thread click = new Thread(save::performClick); // a save that never ends fails here instead of hanging the run
        click.setDaemon(true);
        click.start();
        // Waits up to 30 seconds; the thread is a daemon so a save that hangs does not keep the
        // run alive after the failure.
        click.join(30000);
        assertFalse("the save still runs", click.isAlive());
        // The error bar's text begins with "Android 10+".
        assertTrue(snackbarText(main).startsWith("Android 10+"));
    }

    private static File hkh(Main main, String name, String content) throws Exception {
        File f = new File(main.getFilesDir(), name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(content.getBytes(StandardCharsets.UTF_8));
        }
        return f;
    }

    private static void importFile(Main main, File f) {
        // Hands the file's Uri to the result handler with code 6969 and RESULT_OK, in the form a
        // file picker returns it.
        main.onActivityResult(6969, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(f)));
    }

    @Test
    public void importReadsServersAndPayloadsUnlessLockedOrBroken() throws Exception {
        Main main = open();
        JSONObject server = new JSONObject().put("Name", "Imported").put("Flag", "br").put("SSHHost", "h").put("SSHPort", "22")
                .put("SSLPort", "443").put("SlowKey", "k").put("SlowHost", "ns");
        JSONObject networks = new JSONObject()
                .put("SSL", new JSONArray().put(new JSONObject().put("Name", "Sni One").put("Sni", "a.example")))
                .put("INJECT", new JSONArray().put(new JSONObject().put("Name", "Inject One").put("Payload", "GET [host]").put("CustomSquid", "")));
        // The config has the entry under XxTea.a's key set to "0", one release note, one server in
        // the Premium group, and one network of each kind.
        JSONObject config = new JSONObject().put(XxTea.a("", SystemDef.cs), "0").put("UpdateVersion", 3)
                .put("ReleaseNotes", new JSONArray().put("note"))
                .put("Servers", new JSONArray().put(new JSONObject().put("Premium", new JSONArray().put(server))))
                .put("Networks", new JSONArray().put(networks));
        importFile(main, hkh(main, "ok.hkh", XxTea.encryptToBase64String(config.toString(), SystemDef.cs)));
        assertEquals(Arrays.asList("Imported"), new SDBH(main).readData());
        // INJECT payloads are listed before SSL ones, so Inject One precedes Sni One.
        assertEquals(Arrays.asList("Inject One", "Sni One"), new PDBH(main).readDataP());
        // Each release note is stored followed by a newline, in the default preferences under
        // Util.Release_Notes.
        assertEquals("note\n", PreferenceManager.getDefaultSharedPreferences(main).getString(Util.Release_Notes, ""));
        assertEquals(main.getString(R.string.impC), snackbarText(main));

        main = open();
        // With that key set to "1" and an empty server list, the import is refused, and the
        // servers stay as the first import left them.
        config.put(XxTea.a("", SystemDef.cs), "1").put("Servers", new JSONArray());
        importFile(main, hkh(main, "locked.hkh", XxTea.encryptToBase64String(config.toString(), SystemDef.cs)));
        assertEquals(Arrays.asList("Imported"), new SDBH(main).readData());

        main = open();
        importFile(main, hkh(main, "broken.hkh", "this is not a config"));
        assertEquals(Arrays.asList("Imported"), new SDBH(main).readData());
        // An unreadable file changes nothing and shows a bar beginning "Error: ".
        assertTrue(snackbarText(main).startsWith("Error: "));
    }

    @Test
    public void importTakesACustomProxyWithoutPort() throws Exception {
        Main main = open();
        JSONObject networks = new JSONObject().put("SSL", new JSONArray())
                .put("INJECT", new JSONArray().put(new JSONObject().put("Name", "Inject One").put("Payload", "GET [host]").put("CustomSquid", "10.0.0.1")));
        JSONObject config = new JSONObject().put(XxTea.a("", SystemDef.cs), "0").put("ReleaseNotes", new JSONArray())
                .put("Servers", new JSONArray().put(new JSONObject().put("Premium", new JSONArray())))
                .put("Networks", new JSONArray().put(networks));
        importFile(main, hkh(main, "proxy.hkh", XxTea.encryptToBase64String(config.toString(), SystemDef.cs)));
        try (android.database.Cursor payload = new PDBH(main).getAllDataP()) {
            assertTrue(payload.moveToFirst());
            // A CustomSquid without a port is stored with the address in column 1 and port "80" in
            // column 2.
            assertEquals(Arrays.asList("10.0.0.1", "80"), Arrays.asList(payload.getString(1), payload.getString(2)));
        }
    }
}
