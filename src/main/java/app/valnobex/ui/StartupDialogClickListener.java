package app.valnobex.ui;

import android.content.DialogInterface;
import android.content.SharedPreferences;

import app.valnobex.xyz.util.ActivityHolder;
import app.valnobex.xyz.util.EncryptedPreferences;

import java.util.Objects;

public final class StartupDialogClickListener implements DialogInterface.OnClickListener {
    public final int mode;
    public final MainActivity activity;

    public StartupDialogClickListener(MainActivity mainActivity, int i) {
        this.mode = i;
        this.activity = mainActivity;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        MainActivity mainActivity = this.activity;
        switch (this.mode) {
            case 0: {
                // Saves the chosen login mode and accepts the terms
                SharedPreferences.Editor editor = MainActivity.encryptedPrefs.preferences.edit();
                MiscHelpers.storeBoolean(MainActivity.defaultPrefs.getInt("loginModeStart", 1) == 1, editor, EncryptedPreferences.encodeValue("nouser"));
                SharedPreferences.Editor termsEditor = MainActivity.encryptedPrefs.preferences.edit();
                termsEditor.putString(EncryptedPreferences.encodeValue("termsAccept"), EncryptedPreferences.encodeValue(Boolean.toString(true)));
                termsEditor.apply();
                mainActivity.recreate();
                return;
            }
            default: {
                if (Objects.equals(MainActivity.defaultPrefs.getString("asdqweasd", ""), "1")) {
                    MiscHelpers.storeString(MainActivity.activityHolder.getValidity(), MainActivity.encryptedPrefs.preferences.edit(), EncryptedPreferences.encodeValue("valid_of"));
                    MiscHelpers.storeInt(0, MainActivity.encryptedPrefs.preferences.edit(), EncryptedPreferences.encodeValue("ServerSpin0"));
                    try {
                        ActivityHolder activityHolder = MainActivity.activityHolder;
                        activityHolder.selectServer(activityHolder.findServer("Auto Select", MainActivity.dbHelper.getData()), MainActivity.dbHelper.getData());
                    } catch (Exception unused) {
                    }
                    MiscHelpers.storeBoolean(true, MainActivity.encryptedPrefs.preferences.edit(), EncryptedPreferences.encodeValue("nouser"));
                }
                SharedPreferences.Editor editor = MainActivity.encryptedPrefs.preferences.edit();
                editor.putString(EncryptedPreferences.encodeValue("asknouser"), EncryptedPreferences.encodeValue(Boolean.toString(false)));
                editor.apply();
                mainActivity.recreate();
                return;
            }
        }
    }
}
