package app.valnobex.ui;

import android.provider.Settings;
import android.view.View;
import android.widget.CheckBox;

import androidx.appcompat.app.AlertDialog;

import app.valnobex.xyz.core.SystemDef;

import codec.Logger;

public final class SupportLoginClickListener implements View.OnClickListener {
    public final int mode;
    public final MainActivity activity;

    public SupportLoginClickListener(MainActivity mainActivity, int i) {
        this.mode = i;
        this.activity = mainActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        MainActivity mainActivity = this.activity;
        switch (this.mode) {
            case 0:
                BaseVpnActivity.messageDialog.dismiss();
                String url = MainActivity.encryptedPrefs.getString("l1", Logger.decode(SystemDef.tm, SystemDef.cs)) + "?idi=" + Settings.Secure.getString(mainActivity.getContentResolver(), "android_id");
                AppUtils.openUrl(mainActivity, url);
                return;
            default:
                BaseVpnActivity.messageDialog.dismiss();
                View loginDialog = View.inflate(mainActivity.getApplicationContext(), R.layout.selectmodeloginonstart, null);
                CheckBox checkBox = (CheckBox) loginDialog.findViewById(R.id.withLogin);
                CheckBox checkBox2 = (CheckBox) loginDialog.findViewById(R.id.withoutLogin);
                // Each box unchecks the other, so only one login mode can be picked
                checkBox.setOnCheckedChangeListener(new CheckBoxToggleListener(checkBox2, 0));
                checkBox2.setOnCheckedChangeListener(new CheckBoxToggleListener(checkBox, 1));
                new AlertDialog.Builder(mainActivity, R.style.alertDialog).setTitle(mainActivity.getString(R.string.loginMode)).setView(loginDialog).setCancelable(false).setPositiveButton(mainActivity.getString(R.string.save), new StartupDialogClickListener(mainActivity, 0)).show();
                return;
        }
    }
}
