/*
 * Carries out the delete confirmed from a snackbar. Action 0 removes the selected row from
 * PAYLOAD_table, and any other action removes the selected row from EMP_table; both use the id
 * string held by the Main activity. After a successful delete the id is cleared, the list is
 * reloaded and the activity is recreated. The snackbar is dismissed whether or not a row was
 * removed.
 */
package listeners;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import app.valnobex.ui.R;
import app.valnobex.xyz.files.Main;

import com.google.android.material.snackbar.Snackbar;

public final class DeleteConfirmListener implements View.OnClickListener {
    public final Main activity;
    public final int action;
    public final Snackbar snackbar;

    public DeleteConfirmListener(Main activity, Snackbar snackbar, int i) {
        this.action = i;
        this.activity = activity;
        this.snackbar = snackbar;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                // With no selected id nothing is deleted, and the return comes before dismiss, so
                // the snackbar stays on screen.
                if (TextUtils.isEmpty(activity.selectedPayloadId)) {
                    activity.showMessage(activity.getString(R.string.noServer));
                    return;
                }
                // delete returns the number of rows removed, so 0 means no row had this ID and the
                // failure toast is shown. The id is bound through the ? placeholder rather than
                // placed into the SQL text.
                if (activity.payloadDbHelper.getWritableDatabase().delete("PAYLOAD_table", "ID = ?", new String[]{activity.selectedPayloadId}) > 0) {
                    Toast.makeText(activity, activity.selectedPayloadName + " deleted", Toast.LENGTH_LONG).show();
                    activity.selectedPayloadId = "";
                    activity.refreshPayloads();
                    activity.recreate();
                } else {
                    Toast.makeText(activity, R.string.failDel, Toast.LENGTH_LONG).show();
                }
                snackbar.dismiss();
                return;
            default:
                // Server branch, taken for any action other than 0: it has the same steps against
                // EMP_table and the server selection fields.
                if (TextUtils.isEmpty(activity.selectedServerId)) {
                    activity.showMessage(activity.getString(R.string.serverNull));
                    return;
                }
                if (activity.serverDbHelper.getWritableDatabase().delete("EMP_table", "ID = ?", new String[]{activity.selectedServerId}) > 0) {
                    Toast.makeText(activity, activity.selectedServerName + " deleted", Toast.LENGTH_LONG).show();
                    activity.selectedServerId = "";
                    activity.refreshServers();
                    activity.recreate();
                } else {
                    Toast.makeText(activity, R.string.failDel2, Toast.LENGTH_LONG).show();
                }
                snackbar.dismiss();
                return;
        }
    }
}
