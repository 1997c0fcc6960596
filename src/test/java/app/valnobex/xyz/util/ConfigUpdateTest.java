/*
 * Checks the config update flow against a local HttpServer. Each test starts from a stored config
 * at version 1 and CurrentConfigVersion 1. fetch runs GetHtml with UpdateFetchCallback and then
 * drains the main looper. A valid newer answer replaces the config and records the old version,
 * which applyConfigChoice, called by reflection as the drawer would, restores. A refused
 * connection or a non-JSON answer leaves version 1 in place and writes to TempMemory.LastLog.
 */
package app.valnobex.xyz.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.appcompat.app.AlertDialog;

import app.valnobex.xyz.ApplicationBase;
import app.valnobex.xyz.MainActivity;
import app.valnobex.xyz.MainActivity_UI;
import app.valnobex.xyz.core.DataBaseHelper;
import app.valnobex.xyz.core.SystemDef;
import app.valnobex.xyz.core.TempMemory;

import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Method;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** Jobs 24 and the drawer's rollback: the config server's answer, its failure, and the rollback. */
@RunWith(RobolectricTestRunner.class)
public class ConfigUpdateTest {
    /**
     * Version 1, with Servers stored as a JSON string rather than an array.
     */
    private static final String OLD = "{\"UpdateVersion\":1,\"ReleaseNotes\":[\"old\"],\"Servers\":\"[{\\\"Premium\\\":[]}]\"}";
    private HttpServer server;

    @Before
    public void seed() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        // Main screens other tests left open keep their data loop, which would act on NeedRecreate here
        for (Thread loop : Thread.getAllStackTraces().keySet()) if (loop.getName().equals("started")) loop.setName("stopped");
        ApplicationBase.init(Robolectric.buildActivity(Activity.class).get());
        // A preferences file of its own, separate from the app's default preferences that other
        // tests change.
        MainActivity.sp = ctx.getSharedPreferences("update-test", Context.MODE_PRIVATE);
        MainActivity.db = new DataBaseHelper(ctx);
        MainActivity.db.insertData(XxTea.encryptToBase64String(OLD, SystemDef.cs));
        MainActivity.sp.edit().putInt("CurrentConfigVersion", 1).apply();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/get", exchange -> {
            // Version 5 with new release notes, a status_servers list and date_get, so one fetch
            // shows all the fields being stored.
            byte[] body = ("{\"UpdateVersion\":5,\"ReleaseNotes\":[\"new\"],\"Servers\":\"[{\\\"Premium\\\":[]}]\","
                    + "\"status_servers\":\"[\\\"br;A;on\\\"]\",\"date_get\":\"2024-01-02\"}").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.createContext("/broken", exchange -> {
            // Status 200, but the body is HTML rather than JSON.
            byte[] body = "<html>busy</html>".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
    }

    @After
    public void stop() {
        server.stop(0);
    }

    private void fetch(String url) throws Exception {
        // check is set to true here so the test can see the callback clear it.
        MainActivity_UI.check = true;
        // get waits for the background result; idling the looper then runs the work posted back to
        // the main thread before the asserts.
        new GetHtml(new URL(url), null, null, RuntimeEnvironment.getApplication(), new UpdateFetchCallback(null, "id")).execute().get();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void newerConfigFromTheServerIsStoredAndCanBeRolledBack() throws Exception {
        fetch("http://127.0.0.1:" + server.getAddress().getPort() + "/get?data=e30=");
        assertEquals(5, MainActivity.sp.getInt("CurrentConfigVersion", 0));
        assertEquals(5, new JSONObject(MainActivity.db.getData()).getInt("UpdateVersion"));
        assertEquals("2024-01-02", MainActivity.sp.getString("date_get", ""));
        // The replaced version is kept as the string "1" so that a rollback can find it.
        assertEquals("1", MainActivity.sp.getString("old_config_version", ""));
        assertTrue(MainActivity.sp.getBoolean("NeedRecreate", false));
        assertEquals(false, MainActivity_UI.check);

        // drawer rollback: the old version is chosen in the rollbackupdate dialog
        MainActivity.utils = ApplicationBase.getUtils();
        Activity main = Robolectric.buildActivity(MainActivity.class).get();
        RadioGroup group = new RadioGroup(main);
        RadioButton old = new RadioButton(main);
        old.setId(7);
        group.addView(old);
        // The checked button with id 7 stands for the old version chosen in the dialog.
        group.check(7);
        // The method is private, so reflection is used to call it the way the dialog would.
        Method apply = MainActivity_UI.class.getDeclaredMethod("applyConfigChoice", RadioGroup.class, RadioButton.class, AlertDialog.class, android.view.View.class);
        apply.setAccessible(true);
        apply.invoke(main, group, old, new AlertDialog.Builder(main).create(), null);
        assertEquals(1, new JSONObject(MainActivity.db.getData()).getInt("UpdateVersion"));
        assertTrue(MainActivity.sp.getBoolean("use_old_config", false));
    }

    @Test
    public void theUpdateCheckAsksItsServerOverHttps() {
        MainActivity.utils = ApplicationBase.getUtils();
        MainActivity.sp.edit().putBoolean("termsAccept", true).apply();
        MainActivity_UI.check = false;
        ProcessUpdate.startUpdateCheck(Robolectric.buildActivity(MainActivity.class).get());
        // Starting the check must store the update host it will ask, and that host must use HTTPS.
        assertTrue(MainActivity.sp.getString("host_update_final", "").startsWith("https://"));
    }

    @Test
    public void unreachableOrBrokenAnswerKeepsTheOldConfig() throws Exception {
        int closedPort;
        // The port is bound and then released, so connecting to it is refused.
        try (java.net.ServerSocket socket = new java.net.ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        fetch("http://127.0.0.1:" + closedPort + "/get?data=e30=");
        assertEquals(1, MainActivity.sp.getInt("CurrentConfigVersion", 0));
        assertEquals(1, new JSONObject(MainActivity.db.getData()).getInt("UpdateVersion"));
        assertEquals(false, MainActivity_UI.check);
        assertTrue(TempMemory.LastLog.startsWith("error update - "));

        fetch("http://127.0.0.1:" + server.getAddress().getPort() + "/broken");
        assertEquals(1, new JSONObject(MainActivity.db.getData()).getInt("UpdateVersion"));
        // The broken body is logged as it came, and the stored config stays at version 1.
        assertEquals("<html>busy</html>", TempMemory.LastLog);
    }
}
