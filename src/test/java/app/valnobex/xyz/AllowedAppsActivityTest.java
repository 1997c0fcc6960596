package app.valnobex.xyz;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Switch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashSet;

@RunWith(RobolectricTestRunner.class)
public class AllowedAppsActivityTest {

    @Test
    public void pickedAppsReachTheVpnLists() {
        PackageInfo info = new PackageInfo();
        info.packageName = "org.example.browser";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = info.packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);

        AllowedAppsActivity activity = Robolectric.buildActivity(AllowedAppsActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.list);
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            if (((ApplicationInfo) adapter.getItem(i)).packageName.equals(info.packageName)) {
                adapter.getView(i, null, list).performClick();
            }
        }
        SharedPreferences sp = ApplicationBase.getSharedPreferences();
        assertTrue(sp.getStringSet("mAllowedAppsVpn", new HashSet<>()).contains(info.packageName));

        Switch disallow = activity.findViewById(R.id.openvpn_default_allow);
        assertTrue(sp.getBoolean("mAllowedAppsVpnAreDisallowed", false));
        disallow.setChecked(false);
        assertFalse(sp.getBoolean("mAllowedAppsVpnAreDisallowed", true));
    }
}
