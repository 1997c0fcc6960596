/*
 * Drives the app filter end to end under Robolectric. It installs a fake package, clicks the
 * settings screen's apps_filter preference, picks the package in the list that opens and turns off
 * the default-allow switch. It then checks what those steps stored.
 */
package app.valnobex.xyz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.preference.Preference;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Switch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class AllowedAppsActivityTest {

    @Test
    public void pickedAppsFromTheSettingsReachTheVpnServiceLists() {
        PackageInfo info = new PackageInfo();
        info.packageName = "org.example.browser";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = info.packageName;
        // Registering the package with the shadow package manager makes it show up in the list the
        // activity builds.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);

        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        SettingActivity.SettingFragment fragment = (SettingActivity.SettingFragment) settings.getFragmentManager().findFragmentById(android.R.id.content);
        Preference filter = fragment.findPreference("apps_filter");
        // Calling the listener directly stands in for a tap. The started activity is only
        // recorded, not launched, so it is built next from that recorded intent.
        filter.getOnPreferenceClickListener().onPreferenceClick(filter);
        Intent next = shadowOf(settings).getNextStartedActivity();
        assertEquals(AllowedAppsActivity.class.getName(), next.getComponent().getClassName());
        AllowedAppsActivity activity = Robolectric.buildActivity(AllowedAppsActivity.class, next).setup().get();
        ListView list = activity.findViewById(R.id.list);
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            if (((ApplicationInfo) adapter.getItem(i)).packageName.equals(info.packageName)) {
                // Only the fake package's row is clicked, so the stored set should hold just that
                // one name.
                adapter.getView(i, null, list).performClick();
            }
        }
        ((Switch) activity.findViewById(R.id.openvpn_default_allow)).setChecked(false);

        // VpnTunnelService reads the picks from the app's preferences and the flag from the default ones
        assertEquals(Collections.singleton(info.packageName), ApplicationBase.getSharedPreferences().getStringSet("mAllowedAppsVpn", null));
        // The default of true makes the check fail if the switch wrote nothing.
        assertFalse(ApplicationBase.getDefSharedPreferences().getBoolean("mAllowedAppsVpnAreDisallowed", true));
    }
}
