/*
 * Tests the settings screen under Robolectric by changing one preference at a time and checking
 * what the fragment writes or starts. Before every test, open builds a fresh SettingActivity,
 * takes the SettingFragment it placed in the content view and keeps the app's preference store. No
 * fragment state carries between tests. Each check reads the store back, or reads the next
 * activity the fragment started, to prove the change went through the fragment's own listeners.
 */
package app.valnobex.xyz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.EditTextPreference;
import android.preference.Preference;

import app.valnobex.xyz.core.DataBaseHelper;
import app.valnobex.xyz.core.SystemDef;
import app.valnobex.xyz.util.XxTea;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {
    private SettingActivity.SettingFragment fragment;
    private SharedPreferences sp;

    @Before
    public void open() {
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // The lookup by android.R.id.content works only because the activity puts the fragment in
        // the content root; the cast fails if any other fragment sits there.
        fragment = (SettingActivity.SettingFragment) activity.getFragmentManager().findFragmentById(android.R.id.content);
        sp = ApplicationBase.getSharedPreferences();
    }

    @Test
    public void aChangedSettingIsStoredForTheMainScreen() {
        fragment.showRequestsSwitch.setChecked(true);
        // The switch's change is in the store as soon as setChecked returns, so no looper idling
        // is needed before reading it.
        assertTrue(sp.getBoolean("showRequests", false));
        ((EditTextPreference) fragment.findPreference("PrimaryDns")).setText("9.9.9.9");
        // the main screen's DNS dialog and the VPN service read the default preferences
        assertEquals("9.9.9.9", ApplicationBase.getDefSharedPreferences().getString("PrimaryDns", ""));
    }

    @Test
    public void reconnectTimerStaysAtLeast70() {
        EditTextPreference timer = (EditTextPreference) fragment.findPreference("timer_recon_int");
        // A value under the minimum is raised to 70 in both the store and the preference's own
        // text, so 30 reads back as 70 twice.
        timer.setText("30");
        assertEquals("70", sp.getString("timer_recon_int", ""));
        assertEquals("70", timer.getText());
        // The dot is dropped rather than read as a decimal: "1.20" is stored as 120, which already
        // passes the minimum and stays as is.
        timer.setText("1.20");
        assertEquals("120", sp.getString("timer_recon_int", ""));
    }

    @Test
    public void reconnectTimerSavedEmptyBecomes70() {
        ((EditTextPreference) fragment.findPreference("timer_recon_int")).setText("");
        // An empty entry is treated like a too small one and stored as 70, not as an empty string.
        assertEquals("70", sp.getString("timer_recon_int", ""));
    }

    @Test
    public void batteryExemptionIsAskedForThisApp() {
        // Request code 6 with result 0 and no data makes the fragment start its battery request;
        // only the Uri is checked, and it must name this package.
        fragment.onActivityResult(6, 0, null);
        Intent request = shadowOf(fragment.getActivity()).getNextStartedActivity();
        assertEquals("package:" + fragment.getActivity().getPackageName(), request.getDataString());
    }

    @Test
    public void noLoginIsRefusedWithAnExternalFile() {
        // With external_file set, turning on the no-login switch is undone: both the stored nouser
        // flag and the switch itself end false.
        sp.edit().putBoolean("external_file", true).apply();
        fragment.noUserSwitch.setChecked(true);
        assertFalse(sp.getBoolean("nouser", true));
        assertFalse(fragment.noUserSwitch.isChecked());
    }

    /**
     * Runs the click listener of the preference under key, then presses the first button of the
     * confirmation dialog it shows; with no dialog shown, the null from getLatestDialog makes this
     * throw.
     */
    private void reset(String key) {
        Preference entry = fragment.findPreference(key);
        entry.getOnPreferenceClickListener().onPreferenceClick(entry);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_1).performClick();
    }

    @Test
    public void resetServersDropsTheConfigAndResetAllAlsoTheSettings() {
        Context ctx = RuntimeEnvironment.getApplication();
        // The row must be encrypted with SystemDef.cs, since getData decrypts it; after a reset
        // getData returns the empty string.
        new DataBaseHelper(ctx).insertData(XxTea.encryptToBase64String("{}", SystemDef.cs));
        sp.edit().putBoolean("termsAccept", true).apply();
        reset("reset_file");
        assertEquals("", new DataBaseHelper(ctx).getData());
        // Resetting only the servers keeps the other settings, so termsAccept stays true.
        assertTrue(sp.getBoolean("termsAccept", false));

        new DataBaseHelper(ctx).insertData(XxTea.encryptToBase64String("{}", SystemDef.cs));
        reset("reset_all");
        assertEquals("", new DataBaseHelper(ctx).getData());
        // reset_all also clears the preferences and restarts the app; masking the flags checks
        // only that the clear-task bit is set, whatever other flags are present.
        assertFalse(sp.getBoolean("termsAccept", false));
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK, shadowOf(fragment.getActivity()).getNextStartedActivity().getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK);
    }
}
