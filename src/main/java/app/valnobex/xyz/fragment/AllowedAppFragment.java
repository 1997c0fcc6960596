/*
 * Lists the installed applications reported by the package manager, each with a check box. The
 * boxes are backed by an in-memory set of package names that mirrors the "mAllowedAppsVpn"
 * preference, and each check or uncheck writes the whole set back at once. The mode switch stores
 * its flag in the default preferences as soon as it changes. Both preference objects are fetched
 * before anything reads them, and the switch state is applied once before its listener is
 * attached.
 */
package app.valnobex.xyz.fragment;

import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import app.valnobex.xyz.ApplicationBase;
import app.valnobex.xyz.R;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Installed apps with a check box each. The picks are kept in the StringSet "mAllowedAppsVpn" and
 * the switch sets "mAllowedAppsVpnAreDisallowed" (checked: the picked apps bypass the VPN).
 */
public class AllowedAppFragment extends Fragment implements CompoundButton.OnCheckedChangeListener {
    // prefs holds the picks; the flag is in the default preferences, where the VPN service reads it
    public SharedPreferences prefs, defPrefs;
    /**
     * The label whose text follows the switch; onCheckedChanged uses it, so it must be assigned
     * before that first call.
     */
    public TextView allowedAppsText;
    /**
     * Working copy of the picked package names; rows read it to draw their box, and each box
     * listener changes it.
     */
    public Set<String> selected;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        prefs = ApplicationBase.getSharedPreferences();
        defPrefs = ApplicationBase.getDefSharedPreferences();
        View view = inflater.inflate(R.layout.fragment_allowed_app, container, false);
        allowedAppsText = view.findViewById(R.id.openvpn_default_allow_text);
        Switch disallow = view.findViewById(R.id.openvpn_default_allow);
        // Defaults to true, so with no saved value the picked apps are the ones excluded.
        disallow.setChecked(defPrefs.getBoolean("mAllowedAppsVpnAreDisallowed", true));
        // Called by hand because the listener is not attached yet; it syncs the label and also
        // writes the flag, so a first run stores the true default.
        onCheckedChanged(disallow, disallow.isChecked());
        disallow.setOnCheckedChangeListener(this);
        // Copied into a new HashSet because a set returned by getStringSet must not be modified;
        // all edits go to the copy.
        selected = new HashSet<>(prefs.getStringSet("mAllowedAppsVpn", new HashSet<>()));
        PackageManager pm = inflater.getContext().getPackageManager();
        // Flag 0 asks for no extra metadata; the list is fetched once, so apps installed while
        // this screen is open do not appear.
        List<ApplicationInfo> apps = pm.getInstalledApplications(0);
        ListView list = view.findViewById(R.id.list);
        list.setAdapter(new ArrayAdapter<ApplicationInfo>(inflater.getContext(), R.layout.layout_allowed_app_row, apps) {
            @NonNull
            @Override
            public View getView(int position, View row, @NonNull ViewGroup parent) {
                // Rows are recycled, and a reused row still carries the previous app's listeners
                // until the lines below replace them.
                if (row == null) row = inflater.inflate(R.layout.layout_allowed_app_row, parent, false);
                ApplicationInfo app = getItem(position);
                ((ImageView) row.findViewById(R.id.openvpn_app_icon)).setImageDrawable(app.loadIcon(pm));
                ((TextView) row.findViewById(R.id.openvpn_app_name)).setText(app.loadLabel(pm));
                CheckBox box = row.findViewById(R.id.openvpn_app_selected);
                // The listener is cleared before setChecked so drawing a recycled row does not
                // fire the old listener and add or remove the wrong package.
                box.setOnCheckedChangeListener(null);
                box.setChecked(selected.contains(app.packageName));
                box.setOnCheckedChangeListener((button, checked) -> {
                    if (checked) selected.add(app.packageName);
                    else selected.remove(app.packageName);
                    // A fresh copy is stored each time so the saved set never shares the working
                    // set; an empty selection stores an empty set rather than removing the key.
                    prefs.edit().putStringSet("mAllowedAppsVpn", new HashSet<>(selected)).apply();
                });
                // Tapping anywhere on the row toggles the box, which goes through the box listener
                // and saves.
                row.setOnClickListener(v -> box.toggle());
                return row;
            }
        });
        return view;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
        // Checked means the listed apps are disallowed. The label and
        // "mAllowedAppsVpnAreDisallowed" are updated together.
        if (checked) {
            allowedAppsText.setText(R.string.vpn_disallow_radio);
        } else {
            allowedAppsText.setText(R.string.vpn_allow_radio);
        }
        // Stored on every change, including the manual call during view creation; apply writes in
        // the background without blocking.
        defPrefs.edit().putBoolean("mAllowedAppsVpnAreDisallowed", checked).apply();
    }
}
