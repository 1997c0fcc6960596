package app.valnobex.xyz;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import app.valnobex.xyz.core.DataBaseHelper;

/**
 * "Yes" button of the reset dialogs. Mode 0 clears the settings and the stored config, mode 1
 * only the stored config (the first run then seeds it again); the app restarts afterwards.
 */
public final class ResetConfirmClickListener implements View.OnClickListener {
    public final ResetDialogClickListener owner;
    public final int mode;

    public ResetConfirmClickListener(ResetDialogClickListener owner, int mode) {
        this.owner = owner;
        this.mode = mode;
    }

    @Override
    public void onClick(View view) {
        Activity activity = owner.fragment.getActivity();
        if (mode == 0) {
            ApplicationBase.getSharedPreferences().edit().clear().commit();
            SettingActivity.preferences.edit().clear().commit();
        }
        activity.deleteDatabase(new DataBaseHelper(activity).getDatabaseName());
        owner.dialog.dismiss();
        Intent intent = activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName());
        activity.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
    }
}
