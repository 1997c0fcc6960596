// Stand-in for the spinnerdialog library's OnSpinnerOKPressedListener (not served here): hears the OK press.
package net.github.hamzaahmedkhan.spinnerdialog.callbacks;

import net.github.hamzaahmedkhan.spinnerdialog.models.SpinnerModel;

import java.util.List;

public interface OnSpinnerOKPressedListener {
    void onSingleSelection(SpinnerModel data, int selectedPosition);

    void onMultiSelection(List<SpinnerModel> data, int selectedPosition);
}
