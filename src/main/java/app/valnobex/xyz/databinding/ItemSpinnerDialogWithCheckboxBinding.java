/*
 * Binds the item_spinner_dialog_with_checkbox layout, whose LinearLayout root holds a CheckBox, an
 * ImageView and two TextViews. The inflate methods build that tree and pass it to bind. bind
 * checks the four child ids in order and either returns a complete instance or throws, naming the
 * first missing id. contParentLayout and rootView hold the same root object.
 */
package app.valnobex.xyz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.valnobex.xyz.R;

public final class ItemSpinnerDialogWithCheckboxBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox checkbox;

  @NonNull
  public final LinearLayout contParentLayout;

  @NonNull
  public final ImageView imgIcon;

  @NonNull
  public final TextView txtChoice;

  @NonNull
  public final TextView txtDescription;

  private ItemSpinnerDialogWithCheckboxBinding(@NonNull LinearLayout rootView,
      @NonNull CheckBox checkbox, @NonNull LinearLayout contParentLayout,
      @NonNull ImageView imgIcon, @NonNull TextView txtChoice, @NonNull TextView txtDescription) {
    this.rootView = rootView;
    this.checkbox = checkbox;
    this.contParentLayout = contParentLayout;
    this.imgIcon = imgIcon;
    this.txtChoice = txtChoice;
    this.txtDescription = txtDescription;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSpinnerDialogWithCheckboxBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSpinnerDialogWithCheckboxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done by addView after inflation, so attachToParent true with a null parent
    // fails there.
    View root = inflater.inflate(R.layout.item_spinner_dialog_with_checkbox, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSpinnerDialogWithCheckboxBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // checkbox is looked up before the root is cast, so a tree missing it reports the missing id
      // even when the root is not a LinearLayout. After that point, a wrong root type throws
      // ClassCastException at the cast.
      id = R.id.checkbox;
      CheckBox checkbox = ViewBindings.findChildViewById(rootView, id);
      if (checkbox == null) {
        break missingId;
      }

      // The root view itself is the parent layout.
      LinearLayout contParentLayout = (LinearLayout) rootView;

      id = R.id.imgIcon;
      ImageView imgIcon = ViewBindings.findChildViewById(rootView, id);
      if (imgIcon == null) {
        break missingId;
      }

      id = R.id.txtChoice;
      TextView txtChoice = ViewBindings.findChildViewById(rootView, id);
      if (txtChoice == null) {
        break missingId;
      }

      id = R.id.txtDescription;
      TextView txtDescription = ViewBindings.findChildViewById(rootView, id);
      if (txtDescription == null) {
        break missingId;
      }

      // Every field is non-null here, since each lookup above breaks out on null, so an instance
      // is never built with a view absent.
      return new ItemSpinnerDialogWithCheckboxBinding((LinearLayout) rootView, checkbox,
          contParentLayout, imgIcon, txtChoice, txtDescription);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
