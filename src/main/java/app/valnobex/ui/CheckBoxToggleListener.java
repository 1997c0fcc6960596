package app.valnobex.ui;

import android.widget.CheckBox;
import android.widget.CompoundButton;

/**
 * Ids 0/1 write loginModeStart 1/2 and ids 4/other write renewtype 1/2, each flipping the paired
 * box to the opposite state. Ids 2/3 act only when checked: they uncheck the paired box and write
 * "2"/"1" to "asdqweasd".
 */
public final class CheckBoxToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final int id;
    public final CheckBox checkBox;

    public CheckBoxToggleListener(CheckBox checkBox, int id) {
        this.id = id;
        this.checkBox = checkBox;
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        switch (id) {
          case 0:
            // setChecked fires the paired box's own listener when its state changes.
            this.checkBox.setChecked(!z);
            MainActivity.sharedPrefs.edit().putInt("loginModeStart", 1).apply();
            return;
          case 1:
            this.checkBox.setChecked(!z);
            MainActivity.sharedPrefs.edit().putInt("loginModeStart", 2).apply();
            return;
          case 2:
            if (z) {
               this.checkBox.setChecked(false);
               MainActivity.sharedPrefs.edit().putString("asdqweasd", "2").apply();
            }
            return;
          case 3:
            if (z) {
               this.checkBox.setChecked(false);
               MainActivity.sharedPrefs.edit().putString("asdqweasd", "1").apply();
            }
            return;
          case 4:
            this.checkBox.setChecked(!z);
            MainActivity.sharedPrefs.edit().putInt("renewtype", 1).apply();
            return;
          default:
            this.checkBox.setChecked(!z);
            MainActivity.sharedPrefs.edit().putInt("renewtype", 2).apply();
            return;
        }
    }
}
