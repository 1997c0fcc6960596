/*
 * Opens one fixed store page through ApplicationBase.openBrowser, using the fragment's activity as
 * context. The mode value does not change the target.
 */
package app.valnobex.xyz;

import android.view.View;

import app.valnobex.xyz.SettingActivity.SettingFragment;

/** Install/uninstall button of the plugins dialog: opens the plugin's store page (mode 4). */
public final class PluginInstallClickListener implements View.OnClickListener {
    public final SettingFragment fragment;
    public final int mode;

    public PluginInstallClickListener(SettingFragment fragment, int mode) {
        this.fragment = fragment;
        this.mode = mode;
    }

    @Override
    public void onClick(View view) {
        // getActivity returns null when the fragment is detached, and starting the activity would
        // then fail.
        ApplicationBase.openBrowser("https://play.google.com/store/apps/details?id=com.example.vpnapp", fragment.getActivity());
    }
}
