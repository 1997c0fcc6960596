/*
 * Reacts to in-app update install state changes reported to MainActivity. When the update has
 * downloaded, it shows a snackbar asking whether to install, with a DialogActionClickListener in
 * mode 0 as the action. While the update is downloading, it only logs. Logging happens only when
 * SystemDef.mt starts with "1".
 */
package app.valnobex.ui;

import androidx.appcompat.app.AppCompatActivity;

import app.valnobex.xyz.core.DataBaseHelper;
import app.valnobex.xyz.core.SystemDef;
import app.valnobex.xyz.util.StatusLogger;

import com.google.android.material.snackbar.Snackbar;
import com.google.android.play.core.install.InstallState;
import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.google.android.play.core.install.model.InstallStatus;

public final class UpdateStateListener implements InstallStateUpdatedListener{
    public final MainActivity activity;
    public UpdateStateListener(MainActivity activity){
        this.activity = activity;
    }

    @Override
    public final void onStateUpdate(InstallState state)
    {
        DataBaseHelper dbHelper = MainActivity.dbHelper;
        AppCompatActivity activity = this.activity;
        if (state.installStatus() == InstallStatus.DOWNLOADED)
        {
            if (SystemDef.mt.startsWith("1"))
                StatusLogger.log("Update downloaded");
            // LENGTH_INDEFINITE keeps the prompt on screen until the action is used or the
            // snackbar is dismissed, so the offer does not time out.
            Snackbar snackbar = Snackbar.make(activity.findViewById(android.R.id.content),"Update downloaded, install now?", Snackbar.LENGTH_INDEFINITE);
            snackbar.setAction("Install now", new DialogActionClickListener(0));
            snackbar.setActionTextColor(activity.getResources().getColor(R.color.white));
            snackbar.show();
        }
        // Other statuses, such as installed or failed, produce no output at all.
        if (state.installStatus() == InstallStatus.DOWNLOADING && SystemDef.mt.startsWith("1"))
            StatusLogger.log("Downloading update in progress...");
    }
}
