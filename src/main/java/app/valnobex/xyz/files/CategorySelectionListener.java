package app.valnobex.xyz.files;

import android.view.View;
import android.widget.AdapterView;

// Operator spinner of the payload dialog (add and edit): the chosen name becomes the payload's category
public class CategorySelectionListener implements AdapterView.OnItemSelectedListener {
    private final Main main;
    public CategorySelectionListener(Main main) {
        this.main = main;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        main.selectedCategory = String.valueOf(parent.getItemAtPosition(position));
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
