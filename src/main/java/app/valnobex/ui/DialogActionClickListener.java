package app.valnobex.ui;

import android.view.View;

import app.valnobex.xyz.util.EncryptedPreferences;
import app.valnobex.xyz.util.StatusLogger;

public final class DialogActionClickListener implements View.OnClickListener {
    public final int action;

    public DialogActionClickListener(int i) {
        this.action = i;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                MainActivity.appUpdateManager.completeUpdate();
                return;
            case 1:
                MiscHelpers.storeBoolean(false, MainActivity.encryptedPrefs.preferences.edit(), EncryptedPreferences.encodeValue("autoselectfail"));
                MiscHelpers.storeBoolean(true, MainActivity.encryptedPrefs.preferences.edit(), EncryptedPreferences.encodeValue("NeedRecreate"));
                BaseVpnActivity.messageDialog.dismiss();
                return;
            case 2:
                BaseVpnActivity.messageDialog.dismiss();
                return;
            case 3:
                MiscHelpers.storeBoolean(false, MainActivity.encryptedPrefs.preferences.edit(), EncryptedPreferences.encodeValue("useDNS"));
                BaseVpnActivity.messageDialog.dismiss();
                return;
            case 4:
                BaseVpnActivity.messageDialog.dismiss();
                return;
            case 5:
                StatusLogger.clearLog();
                return;
            case 6:
                // 8388611 is Gravity.START
                MainActivity.drawerLayout.openDrawer(8388611);
                return;
            case 7:
                // 8388613 is Gravity.END
                MainActivity.drawerLayout.closeDrawer(8388613);
                return;
            case 8:
                BaseVpnActivity.messageDialog.dismiss();
                return;
            case 9:
                BaseVpnActivity.messageDialog.dismiss();
                return;
            case 10:
                BaseVpnActivity.messageDialog.dismiss();
                return;
            case 11:
                BaseVpnActivity.messageDialog.dismiss();
                return;
            case 12:
                BaseVpnActivity.messageDialog.dismiss();
                return;
            case 13:
                BaseVpnActivity.messageDialog.dismiss();
                return;
            default:
                BaseVpnActivity.messageDialog.dismiss();
                return;
        }
    }
}
