/*
 * Binds the layout_spinner_row layout: a RelativeLayout root holding an ImageView and a TextView,
 * both found by resource ID. inflate builds the row and hands it to bind, and bind is also usable
 * on a row view that already exists. Construction happens only after both lookups succeed and the
 * root casts to RelativeLayout.
 */
package app.valnobex.xyz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.valnobex.xyz.R;

public final class LayoutSpinnerRowBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imageIconSpinner;

  @NonNull
  public final TextView imageNameSpinner;

  private LayoutSpinnerRowBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView imageIconSpinner, @NonNull TextView imageNameSpinner) {
    this.rootView = rootView;
    this.imageIconSpinner = imageIconSpinner;
    this.imageNameSpinner = imageNameSpinner;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSpinnerRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSpinnerRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout parameters here. When attachToParent is true, a
    // null parent would fail at addView.
    View root = inflater.inflate(R.layout.layout_spinner_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSpinnerRowBinding bind(@NonNull View rootView) {
    int id;
    // The two lookups run in order, image_icon_spinner first. If both views are absent, id still
    // holds R.id.image_icon_spinner, so only that one is named in the exception.
    missingId: {
      id = R.id.image_icon_spinner;
      ImageView imageIconSpinner = ViewBindings.findChildViewById(rootView, id);
      if (imageIconSpinner == null) {
        break missingId;
      }

      id = R.id.image_name_spinner;
      TextView imageNameSpinner = ViewBindings.findChildViewById(rootView, id);
      if (imageNameSpinner == null) {
        break missingId;
      }

      // The cast requires the root to be a RelativeLayout and throws ClassCastException otherwise.
      return new LayoutSpinnerRowBinding((RelativeLayout) rootView, imageIconSpinner,
          imageNameSpinner);
    }
    // The numeric ID is turned into its resource name so the exception identifies the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
