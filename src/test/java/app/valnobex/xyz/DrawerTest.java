/*
 * Opens the main screen with MainChoicesTest's setup and presses each drawer item. It checks the
 * activity or intent each item starts, the text shown in the screen's shared dialog, and the two
 * status dialogs built from stored JSON. The exit rule turns a System.exit into an exception
 * instead of ending the run.
 */
package app.valnobex.xyz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import app.valnobex.xyz.files.Main;
import app.valnobex.xyz.util.hostchecker.HostChecker;

/** Jobs 17-18: each drawer item opens what it names. */
@RunWith(RobolectricTestRunner.class)
public class DrawerTest {

    @org.junit.Rule
    public final org.junit.rules.TestRule exitTrap = ExitTrap.rule();

    /**
     * Presses a drawer item by id, runs the queued main-thread work, and returns the next started
     * intent, or null if nothing was started.
     */
    private static Intent pick(MainActivity main, int id) {
        main.navigationView.getMenu().performIdentifierAction(id, 0);
        ShadowLooper.idleMainLooper();
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void eachItemOpensWhatItNames() throws Exception {
        MainActivity main = MainChoicesTest.open();
        assertEquals(SettingActivity.class.getName(), pick(main, R.id.setting).getComponent().getClassName());
        assertEquals(Main.class.getName(), pick(main, R.id.exportar).getComponent().getClassName());
        assertEquals(HostChecker.class.getName(), pick(main, R.id.hostcheck).getComponent().getClassName());
        assertEquals("android.settings.DATA_ROAMING_SETTINGS", pick(main, R.id.apn).getAction());
        assertEquals("com.android.phone.settings.RadioInfo", pick(main, R.id.rede).getComponent().getClassName());
        assertTrue(pick(main, R.id.rate).getDataString().startsWith("market://details?id="));
        // Import starts its activity for a result, so the intent is read from that queue along
        // with its request code 6969.
        pick(main, R.id.importar);
        assertEquals(6969, shadowOf(main).getNextStartedActivityForResult().requestCode);

        // Changelog, terms and exit start nothing; they put text in MainActivity_UI.text, and the
        // changelog ends with the release note from the config.
        pick(main, R.id.changelog);
        assertTrue(MainActivity_UI.text.getText().toString().endsWith("First notes\n"));
        pick(main, R.id.tos);
        assertTrue(MainActivity_UI.text.getText().toString().startsWith("Welcome to our proxy service."));
        pick(main, R.id.exit);
        assertEquals(main.getString(2131952358), MainActivity_UI.text.getText().toString());

        // the served status: servers (name;loads;online) and payloads per operator
        MainActivity.sp.edit().putString("status_servers", "[\"br One;1.2.3.1;10\"]")
                .putString("status_op", "{\"all\":{\"desc\":\"All\",\"payloads\":[{\"protocol\":\"SSH\",\"name\":\"Net One\",\"value\":3}]}}").apply();
        pick(main, R.id.status);
        ViewGroup servers = ShadowDialog.getLatestDialog().findViewById(2131363217);
        assertEquals("Online: 10", ((TextView) servers.getChildAt(1).findViewById(2131361848)).getText().toString());
        pick(main, R.id.status2);
        Dialog payloads = ShadowDialog.getLatestDialog();
        // The payload dialog arrives later than the click, so the loop waits up to 100 × 20 ms,
        // about 2 s, for a newer dialog.
        for (int i = 0; i < 100 && payloads == ShadowDialog.getLatestDialog(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        // "3 Uses" comes from the value 3 stored for "Net One" in status_op.
        assertEquals("3 Uses", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.b2)).getText().toString());
    }
}
