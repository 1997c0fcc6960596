/*
 * Passes the finished Play app-update info task, whether it succeeded or not, to
 * ProcessUpdate.onUpdateInfo together with the ProcessUpdate given at construction.
 */
package app.valnobex.xyz.util;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.appupdate.AppUpdateInfo;

// Play in-app update: hands the AppUpdateInfo result to ProcessUpdate
public class UpdateInfoListener implements OnCompleteListener<AppUpdateInfo> {
    private final ProcessUpdate update;

    public UpdateInfoListener(ProcessUpdate update) {
        this.update = update;
    }

    @Override
    public void onComplete(@NonNull Task<AppUpdateInfo> task) {
        ProcessUpdate.onUpdateInfo(update, task);
    }
}
