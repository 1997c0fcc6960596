// Stand-in for the spinnerdialog library's SpinnerDialogFragment (not served here): a dialog listing the items; OK reports the picked one.
package net.github.hamzaahmedkhan.spinnerdialog.ui;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import net.github.hamzaahmedkhan.spinnerdialog.callbacks.OnSpinnerOKPressedListener;
import net.github.hamzaahmedkhan.spinnerdialog.enums.SpinnerSelectionType;
import net.github.hamzaahmedkhan.spinnerdialog.models.SpinnerModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Builds an AlertDialog whose custom title bar takes the theme colour and whose body is an
 * optional search box above a list. Rows keeps the indexes into items whose text contains the
 * search text, ignoring case, so a tapped row maps back to its index in items. That index becomes
 * picked, and its row is tinted with the theme colour at 0x40 alpha. OK calls onSingleSelection
 * with items.get(picked) and that index, but only when a row is picked and a listener is set. This
 * stub calls only onSingleSelection, and a selectedPosition outside items leaves nothing
 * preselected.
 */
public class SpinnerDialogFragment extends DialogFragment {
    public static final Companion Companion = new Companion();

    private String title;
    private List<SpinnerModel> items = new ArrayList<>();
    private OnSpinnerOKPressedListener listener;
    private int picked = -1;
    private String buttonText = "OK";
    private boolean showSearchBar;
    private String searchbarHint = "";
    private boolean showImage;
    private int themeColor = Color.DKGRAY;

    public static final class Companion {
        private Companion() {
        }

        public SpinnerDialogFragment newInstance(int requestCode, SpinnerSelectionType type, String title,
                ArrayList<SpinnerModel> items, OnSpinnerOKPressedListener listener, int selectedPosition) {
            SpinnerDialogFragment fragment = new SpinnerDialogFragment();
            fragment.title = title;
            fragment.items = items;
            fragment.listener = listener;
            fragment.picked = selectedPosition >= 0 && selectedPosition < items.size() ? selectedPosition : -1;
            return fragment;
        }
    }

    public void setButtonText(String buttonText) {
        this.buttonText = buttonText;
    }

    public void setShowSearchBar(boolean showSearchBar) {
        this.showSearchBar = showSearchBar;
    }

    public void setSearchbarHint(String searchbarHint) {
        this.searchbarHint = searchbarHint;
    }

    public void showImage(boolean showImage) {
        this.showImage = showImage;
    }

    // Despite its name the app passes a colour value (Color.parseColor), used for the title bar and the picked row.
    public void setThemeColorResId(int themeColor) {
        this.themeColor = themeColor;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        LinearLayout content = new LinearLayout(requireContext());
        content.setOrientation(LinearLayout.VERTICAL);
        Rows rows = new Rows();
        if (showSearchBar) {
            EditText search = new EditText(requireContext());
            search.setHint(searchbarHint);
            search.setSingleLine(true);
            search.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    rows.filter(s.toString());
                }
            });
            content.addView(search);
        }
        ListView list = new ListView(requireContext());
        list.setAdapter(rows);
        list.setOnItemClickListener((parent, view, position, id) -> {
            picked = rows.shown.get(position);
            rows.notifyDataSetChanged();
        });
        content.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));

        TextView titleView = new TextView(requireContext());
        titleView.setText(title);
        titleView.setTextColor(Color.WHITE);
        titleView.setBackgroundColor(themeColor);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        titleView.setPadding(dp(16), dp(12), dp(16), dp(12));

        return new AlertDialog.Builder(requireContext())
                .setCustomTitle(titleView)
                .setView(content)
                .setPositiveButton(buttonText, (dialog, which) -> {
                    if (picked >= 0 && listener != null) {
                        listener.onSingleSelection(items.get(picked), picked);
                    }
                })
                .create();
    }

    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }

    // The rows shown: positions in items that match the search text.
    private final class Rows extends BaseAdapter {
        final List<Integer> shown = new ArrayList<>();

        Rows() {
            filter("");
        }

        void filter(String query) {
            shown.clear();
            String q = query.toLowerCase(Locale.ROOT);
            for (int i = 0; i < items.size(); i++) {
                if (items.get(i).getText().toLowerCase(Locale.ROOT).contains(q)) {
                    shown.add(i);
                }
            }
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return shown.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(shown.get(position));
        }

        @Override
        public long getItemId(int position) {
            return shown.get(position);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            int index = shown.get(position);
            SpinnerModel model = items.get(index);
            LinearLayout row = new LinearLayout(parent.getContext());
            row.setPadding(dp(16), dp(8), dp(16), dp(8));
            if (showImage && model.getImageRes() != 0) {
                ImageView image = new ImageView(parent.getContext());
                image.setImageResource(model.getImageRes());
                row.addView(image, new LinearLayout.LayoutParams(dp(32), dp(32)));
            }
            LinearLayout texts = new LinearLayout(parent.getContext());
            texts.setOrientation(LinearLayout.VERTICAL);
            texts.setPadding(dp(12), 0, 0, 0);
            TextView text = new TextView(parent.getContext());
            text.setText(model.getText());
            text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            texts.addView(text);
            if (!model.getDescription().isEmpty()) {
                TextView description = new TextView(parent.getContext());
                description.setText(model.getDescription());
                texts.addView(description);
            }
            row.addView(texts);
            if (index == picked) {
                row.setBackgroundColor((themeColor & 0x00FFFFFF) | 0x40000000);
            }
            return row;
        }
    }
}
