/*
 * Handles a dialog button click by switching on the integer action fixed at construction, ignoring
 * both the dialog and the clicked button index. Actions 2 through 5 each call
 * AppUtils.onDialogConfirmed(); the remaining cases read a static value into a local variable and
 * end there.
 */
package app.valnobex.ui;

import android.content.DialogInterface;
import android.widget.Spinner;

import app.valnobex.xyz.files.Main;
import app.valnobex.xyz.util.StatusPayloadLoader;

public final class DismissListener implements DialogInterface.OnClickListener {

    /**
     * Chosen by the caller; any value outside 0 to 6 falls through to the default case.
     */
    public final int action;
    public DismissListener(int action) {
        this.action = action;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch ( action){
            case 0:
                Spinner spinner = BaseVpnActivity.spinner;
                break;
            case 1:
                int defaultValue = SettingsFragment.DEFAULT;
                break;
            case 2:
                AppUtils.onDialogConfirmed();
                break;
            case 3:
                AppUtils.onDialogConfirmed();
                break;
            case 4:
                AppUtils.onDialogConfirmed();
                break;
            case 5:
                AppUtils.onDialogConfirmed();
                break;
            case 6:
                int noFlag = StatusPayloadLoader.NO_FLAG;
                break;
            default:
                int status = Main.status;
                break;
        }

    }
}
