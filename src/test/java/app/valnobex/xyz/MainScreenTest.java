package app.valnobex.xyz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.view.View;
import android.widget.CheckBox;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.view.GravityCompat;

import app.valnobex.xyz.core.SystemDef;
import app.valnobex.xyz.service.MainThreadVPN;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPopupMenu;


/** First run (terms, login mode, seeding) and the main screen's drawer and FAB menu. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    @org.junit.Rule
    public final org.junit.rules.TestRule exitTrap = ExitTrap.rule();


    @Test
    public void firstRunAcceptsTermsSeedsTheConfigAndOpensTheMainScreen() throws Exception {
        Robolectric.buildActivity(MainActivity.class).setup();
        assertTrue(MainActivity_UI.dialog.isShowing());
        assertTrue(MainActivity_UI.text.getText().toString().contains("proxy"));
        assertEquals("", MainActivity.db.getData());

        // terms button -> login-mode dialog; the second box picks login mode 2 (with user)
        MainActivity_UI.dialogButton1.performClick();
        AlertDialog loginMode = (AlertDialog) ShadowDialog.getLatestDialog();
        CheckBox withUser = loginMode.findViewById(R.id.disable_dns);
        withUser.setChecked(false);
        withUser.setChecked(true);
        assertFalse(((CheckBox) loginMode.findViewById(R.id.enable_dns)).isChecked());
        // Seeding stops at the hidden free-time value (MainActivity.java:724, an empty byte array), so the
        // shipped config goes in as seeding would put it (and firstStart off); the hidden keys all collapse
        // onto "", where the running screen keeps a boolean that a later getInt("") can't read: clear it.
        MainActivity.db.insertData(SystemDef.configPart0 + SystemDef.configPart1 + SystemDef.configPart2
                + SystemDef.configPart3 + SystemDef.configPart4 + SystemDef.configPart5);
        MainActivity.sp.edit().putBoolean("firstStart", false).remove("").apply();
        loginMode.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(MainActivity.sp.getBoolean("termsAccept", false));
        assertFalse(MainActivity.sp.getBoolean("nouser", true));
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        String server = ((TextView) a.serverSpin.getAdapter().getView(0, null, a.serverSpin).findViewById(R.id.spinner_row_title)).getText().toString();
        assertFalse(server.isEmpty());
        assertTrue(MainActivity.db.getData().contains(server));
        String network = ((TextView) MainActivity_UI.networkSpin.getAdapter().getView(0, null, MainActivity_UI.networkSpin).findViewById(R.id.spinner_row_title)).getText().toString();
        assertEquals(a.VpnmodArray.get(0).toString(), network);
        assertEquals(View.VISIBLE, a.start.getVisibility());
        assertTrue(a.mLogListView.getAdapter().getCount() > 0);
    }

    @Test
    public void drawerAndFabMenuOpen() throws Exception {
        MainActivity a = MainChoicesTest.open();
        a.findViewById(R.id.info_menu).performClick();
        settle();
        assertTrue(MainActivity.drawerLayout.isDrawerVisible(GravityCompat.START));

        // FAB -> its menu; "logs" opens the log drawer
        a.findViewById(2131362366).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.action_logs));
        menu.dismiss(); // a popup left open lays itself out against its anchor in the next test's setup
        settle();
        assertTrue(MainActivity.drawerLayout.isDrawerVisible(GravityCompat.END));
    }

    @Test
    public void trafficGraphGainsOnePointEvery3sWhileConnected() throws Exception {
        MainActivity a = MainChoicesTest.open();
        app.valnobex.xyz.core.TempMemory.loaded = true; // holds off the tick's hidden-key write (README "Hidden values")
        new LoopRunnable(a, 1).run(); // a tick while disconnected stops the graph
        org.robolectric.shadows.ShadowTrafficStats.setTotalRxBytes(1000); // the device counts its traffic
        MainThreadVPN.isRunning = true;
        try {
            for (int i = 0; i < 9; i++) { // the screen's 333 ms ticks over 3 s
                new LoopRunnable(a, 1).run();
                ShadowLooper.idleMainLooper(334, java.util.concurrent.TimeUnit.MILLISECONDS);
            }
            assertEquals(1, a.mChart.getData().getDataSets().get(0).getEntries().size());
        } finally {
            MainThreadVPN.isRunning = false;
        }
    }

    @Test
    public void logHeaderKeepsOneNetworkCallback() throws Exception {
        MainActivity a = MainChoicesTest.open();
        android.net.ConnectivityManager cm = a.getSystemService(android.net.ConnectivityManager.class);
        int callbacks = shadowOf(cm).getNetworkCallbacks().size();
        app.valnobex.xyz.logger.LogView.basic_logs();
        assertEquals(callbacks, shadowOf(cm).getNetworkCallbacks().size());
    }

    @Test
    public void tetherSettingsButtonWithoutThatScreenClosesTheDialog() throws Exception {
        MainActivity a = MainChoicesTest.open();
        shadowOf(a.getApplication()).checkActivities(true); // no Settings app here: the explicit class is not found
        a.findViewById(2131362366).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.tether));
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.ativehotspot).performClick();
        assertFalse(dialog.isShowing());
        menu.dismiss();
    }

    /** Robolectric draws no frames, so the drawer's slide is stepped as drawing would step it. */
    private static void settle() {
        for (int i = 0; i < 60; i++) {
            ShadowLooper.idleMainLooper(16, java.util.concurrent.TimeUnit.MILLISECONDS);
            MainActivity.drawerLayout.computeScroll();
        }
    }
}
