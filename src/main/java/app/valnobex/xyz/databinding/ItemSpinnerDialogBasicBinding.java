/*
 * Binds the item_spinner_dialog_basic layout, whose LinearLayout root holds an ImageView, a
 * RadioButton and two TextViews. The inflate methods produce the root and hand it to bind, and
 * bind can also be called on a root built elsewhere. rootView and contParentLayout end up
 * referring to the one root object, so either can be used to change the row container.
 */
package app.valnobex.xyz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.valnobex.xyz.R;

public final class ItemSpinnerDialogBasicBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout contParentLayout;

  @NonNull
  public final ImageView imgIcon;

  @NonNull
  public final RadioButton radioButton;

  @NonNull
  public final TextView txtChoice;

  @NonNull
  public final TextView txtDescription;

  private ItemSpinnerDialogBasicBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout contParentLayout, @NonNull ImageView imgIcon,
      @NonNull RadioButton radioButton, @NonNull TextView txtChoice,
      @NonNull TextView txtDescription) {
    this.rootView = rootView;
    this.contParentLayout = contParentLayout;
    this.imgIcon = imgIcon;
    this.radioButton = radioButton;
    this.txtChoice = txtChoice;
    this.txtDescription = txtDescription;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSpinnerDialogBasicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSpinnerDialogBasicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is left to the addView below, so passing a null parent together with
    // attachToParent true fails there.
    View root = inflater.inflate(R.layout.item_spinner_dialog_basic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSpinnerDialogBasicBinding bind(@NonNull View rootView) {
    // The root view itself is the parent layout.
    LinearLayout contParentLayout = (LinearLayout) rootView;

    // Because the root is cast before the labelled block, a root of another type fails with
    // ClassCastException before any child id is checked. From here on id tracks each lookup, so a
    // break leaves the missing id in it.
    int id;
    missingId: {
      id = R.id.imgIcon;
      ImageView imgIcon = ViewBindings.findChildViewById(rootView, id);
      if (imgIcon == null) {
        break missingId;
      }

      id = R.id.radioButton;
      RadioButton radioButton = ViewBindings.findChildViewById(rootView, id);
      if (radioButton == null) {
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

      // For example, a row whose txtDescription is missing gets through three lookups and breaks
      // with id equal to R.id.txtDescription, and the message names that entry.
      return new ItemSpinnerDialogBasicBinding((LinearLayout) rootView, contParentLayout, imgIcon,
          radioButton, txtChoice, txtDescription);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
