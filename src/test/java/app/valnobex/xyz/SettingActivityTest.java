package app.valnobex.xyz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.preference.EditTextPreference;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {
    private SettingActivity.SettingFragment fragment;
    private SharedPreferences sp;

    @Before
    public void open() {
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        fragment = (SettingActivity.SettingFragment) activity.getFragmentManager().findFragmentById(android.R.id.content);
        sp = ApplicationBase.getSharedPreferences();
    }

    @Test
    public void aChangedSettingIsStoredForTheMainScreen() {
        fragment.showRequestsSwitch.setChecked(true);
        assertTrue(sp.getBoolean("showRequests", false));
        ((EditTextPreference) fragment.findPreference("PrimaryDns")).setText("9.9.9.9");
        assertEquals("9.9.9.9", sp.getString("PrimaryDns", ""));
    }

    @Test
    public void reconnectTimerStaysAtLeast70() {
        EditTextPreference timer = (EditTextPreference) fragment.findPreference("timer_recon_int");
        timer.setText("30");
        assertEquals("70", sp.getString("timer_recon_int", ""));
        assertEquals("70", timer.getText());
        timer.setText("1.20");
        assertEquals("120", sp.getString("timer_recon_int", ""));
    }

    @Test
    public void noLoginIsRefusedWithAnExternalFile() {
        sp.edit().putBoolean("external_file", true).apply();
        fragment.noUserSwitch.setChecked(true);
        assertFalse(sp.getBoolean("nouser", true));
        assertFalse(fragment.noUserSwitch.isChecked());
    }
}
