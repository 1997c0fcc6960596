/*
 * View binding whose root is a LinearLayout holding a RecyclerView. Of the seven views the
 * constructor receives, only the root and the list are kept, and getRoot returns that root.
 */
package databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class RecyclerBinding implements ViewBinding {
    public final LinearLayout rootLayout;
    public final RecyclerView recyclerView;

    public RecyclerBinding(LinearLayout rootLayout, Button button, LinearLayout linearLayout2, LinearLayout linearLayout, EditText columnCountInput, RecyclerView recyclerView, TextView textView) {
        this.rootLayout = rootLayout;
        this.recyclerView = recyclerView;
    }

    @Override
    public final View getRoot() {
        return rootLayout;
    }
}
