/*
 * Passes each checked-state change, with the paired CheckBox and the changed button, to one of
 * four static MainActivity handlers picked by id.
 */
package app.valnobex.xyz;

import android.widget.CheckBox;
import android.widget.CompoundButton;

/**
 * Ids 0/1 (asknouser dialog) write "2"/"1" to the hidden defsp key when checked; ids 2/3 (terms
 * dialog) write loginModeStart 1/2. Each flips the paired box.
 */
public final class PairedCheckBoxListener implements CompoundButton.OnCheckedChangeListener {
    public final int id;
    public final CheckBox checkBox;

    public PairedCheckBoxListener(CheckBox checkBox, int id) {
        this.id = id;
        this.checkBox = checkBox;
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        // Id 3 and any id above it reach onLoginModeTwoChanged through the default branch.
        switch (id) {
            case 0:
                MainActivity.onChooseServerChecked(this.checkBox, compoundButton, z);
                return;
            case 1:
                MainActivity.onAutoSelectChecked(this.checkBox, compoundButton, z);
                return;
            case 2:
                MainActivity.onLoginModeOneChanged(this.checkBox, compoundButton, z);
                return;
            default:
                MainActivity.onLoginModeTwoChanged(this.checkBox, compoundButton, z);
                return;
        }
    }
}
