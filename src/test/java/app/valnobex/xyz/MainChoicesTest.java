/*
 * Builds a main screen over a known config and checks that its choices persist: the server,
 * network and DNS pickers, the UDP speed bar and the tunnel-mode radio. It also checks that Start
 * refuses an empty password. open() is shared with other test classes, and pick() drives a spinner
 * dialog the way a user would.
 */
package app.valnobex.xyz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RadioGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import app.valnobex.xyz.core.SystemDef;
import app.valnobex.xyz.util.XxTea;

import app.valnobex.xyz.service.MainThreadVPN;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The main screen's choices are stored and shown; Start checks the password. */
@RunWith(RobolectricTestRunner.class)
public class MainChoicesTest {

    @org.junit.Rule
    public final org.junit.rules.TestRule exitTrap = ExitTrap.rule();


    /**
     * Only Name differs between the two servers, so the pickers are told apart by position alone.
     */
    private static JSONObject server(String name) throws Exception {
        return new JSONObject().put("Name", name).put("Flag", "br").put("SSHHost", "127.0.0.1").put("SSHPort", "22")
                .put("SSLPort", "443").put("SlowKey", "k").put("SlowHost", "ns");
    }

    /**
     * One network entry with a plain GET payload and an empty CustomSquid.
     */
    private static JSONObject inject(String name) throws Exception {
        return new JSONObject().put("Name", name).put("Payload", "GET / HTTP/1.1[crlf][crlf]").put("CustomSquid", "");
    }

    /** Accepted terms and a config of two servers and two networks, then the main screen. */
    static MainActivity open() throws Exception {
        // This first launch comes before the lines below, which use MainActivity's static db and
        // sp.
        Robolectric.buildActivity(MainActivity.class).setup();
        JSONObject config = new JSONObject().put("UpdateVersion", 1).put("ContactSupport", "")
                .put("ReleaseNotes", new JSONArray().put("First notes"))
                .put("Servers", new JSONArray().put(new JSONObject().put("Premium", new JSONArray().put(server("One")).put(server("Two")))))
                .put("Networks", new JSONArray().put(new JSONObject().put("INJECT", new JSONArray().put(inject("Net One")).put(inject("Net Two")))));
        // The config is stored encrypted with SystemDef.cs, the same form the built-in config is
        // decrypted from.
        MainActivity.db.insertData(XxTea.encryptToBase64String(config.toString(), SystemDef.cs));
        // termsAccept, together with firstStart set to false, keeps the first-run path from
        // running again. "slow" lists DNS choices as comma-separated name;address pairs. The ""
        // key is cleared because a boolean left there cannot be read by a later getInt("").
        MainActivity.sp.edit().putBoolean("termsAccept", true).putBoolean("nouser", false).putBoolean("firstStart", false)
                .putString("slow", "DNS A;1.1.1.1 , DNS B;8.8.8.8").remove("").apply();
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Opens a spinner dialog with its row, marks position pos and presses OK. */
    private static void pick(MainActivity a, View row, int pos) {
        row.performClick();
        ShadowLooper.idleMainLooper();
        // The picker is the DialogFragment tagged spinnerDialog, and its ListView is found by
        // walking the window's view tree.
        Dialog dialog = ((DialogFragment) a.getSupportFragmentManager().findFragmentByTag("spinnerDialog")).getDialog();
        ListView list = find(dialog.getWindow().getDecorView());
        // The item click marks the position, then OK commits it, and idling runs the main-thread
        // work that follows.
        list.performItemClick(null, pos, pos);
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * Depth-first search that returns the first ListView found, or null when there is none.
     */
    private static ListView find(View v) {
        if (v instanceof ListView) return (ListView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                ListView l = find(((ViewGroup) v).getChildAt(i));
                if (l != null) return l;
            }
        }
        return null;
    }

    @Test
    public void serverNetworkAndDnsPicksAreStoredAndShown() throws Exception {
        MainActivity a = open();
        pick(a, a.lservidor, 1);
        // The server pick is stored as an index under ServerSpin0, and the spinner shows the same
        // position.
        assertEquals(1, MainActivity.sp.getInt("ServerSpin0", 0));
        assertEquals(1, a.serverSpin.getSelectedItemPosition());

        pick(a, a.lpayload, 1);
        assertEquals(1, MainActivity.sp.getInt("networkSpin", 0));
        // The network pick is stored twice, once as an index and once as the shown name.
        assertEquals(a.VpnmodArray.get(1).toString(), MainActivity.sp.getString("networkSpin_name", ""));
        assertEquals(1, MainActivity_UI.networkSpin.getSelectedItemPosition());

        pick(a, a.lslowtipo, 1);
        assertEquals(1, MainActivity.sp.getInt("dnsSpin", 0));
        assertEquals(1, MainActivity_UI.slowTypeSpin.getSelectedItemPosition());
    }

    @Test
    public void udpBarShowsNoLimitAbove20() throws Exception {
        MainActivity a = open();
        // Up to 20 the label shows the value in mbs; at 21 the bar stores 9999 and shows "No
        // limit".
        a.seekBar1.setProgress(5);
        assertEquals("5mbs", a.SeekBar_text12.getText().toString());
        a.seekBar1.setProgress(21);
        assertEquals(9999, MainActivity.sp.getInt("udpBar1", 0));
        assertEquals("No limit", a.SeekBar_text12.getText().toString());
    }

    @Test
    public void tunnelModeRadioStoresTheModeTheScreenReads() throws Exception {
        MainActivity a = open();
        a.findViewById(R.id.alt).performClick();
        ((RadioGroup) ShadowDialog.getLatestDialog().findViewById(R.id.CustomGroup1)).check(R.id.udp);
        // The mode is stored under VPNTunMod as soon as the radio group changes, without pressing
        // any dialog button.
        assertEquals(2131363332, MainActivity.sp.getInt("VPNTunMod", 0));
    }

    @Test
    public void startWithEmptyPasswordShowsTheMessageAndDoesNotStart() throws Exception {
        MainActivity a = open();
        MainActivity_UI.usuario.setText("user");
        MainActivity_UI.senha.setText("");
        // The user field writes xUser while it is being typed, before Start is pressed.
        assertEquals("user", MainActivity.sp.getString("xUser", ""));
        a.start.performClick();
        // the user allows the VPN in the system's consent screen
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivity(), android.app.Activity.RESULT_OK, null);
        ShadowLooper.idleMainLooper();
        assertEquals(a.getString(2131952068), ShadowToast.getTextOfLatestToast());
        // Drains every started service intent and checks that none of them targets MainThreadVPN.
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; )
            assertNotEquals(MainThreadVPN.class.getName(), i.getComponent().getClassName());
    }
}
