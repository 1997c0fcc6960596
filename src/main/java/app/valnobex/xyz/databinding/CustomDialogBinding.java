/*
 * Wraps one inflated custom_dialog layout whose root is a LinearLayout. It gives typed access to
 * three buttons, a ScrollView, an ImageView, a RelativeLayout and a TextView. inflate inflates the
 * layout and passes it to bind, which checks each child id before building the instance. The
 * customdialog field differs from the others: it is taken from the root instead of being searched
 * for.
 */
package app.valnobex.xyz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.valnobex.xyz.R;

public final class CustomDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnDialog1;

  @NonNull
  public final Button btnDialog2;

  @NonNull
  public final Button btnDialog3;

  @NonNull
  public final LinearLayout customdialog;

  @NonNull
  public final ScrollView customdialog2;

  @NonNull
  public final ImageView image;

  @NonNull
  public final RelativeLayout imagebg;

  @NonNull
  public final TextView textDialog;

  /**
   * Private, so instances come only from bind; rootView and customdialog receive the same object.
   */
  private CustomDialogBinding(@NonNull LinearLayout rootView, @NonNull Button btnDialog1,
      @NonNull Button btnDialog2, @NonNull Button btnDialog3,
      @NonNull LinearLayout customdialog, @NonNull ScrollView customdialog2,
      @NonNull ImageView image, @NonNull RelativeLayout imagebg, @NonNull TextView textDialog) {
    this.rootView = rootView;
    this.btnDialog1 = btnDialog1;
    this.btnDialog2 = btnDialog2;
    this.btnDialog3 = btnDialog3;
    this.customdialog = customdialog;
    this.customdialog2 = customdialog2;
    this.image = image;
    this.imagebg = imagebg;
    this.textDialog = textDialog;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the call returns the layout root; a given parent only supplies the
    // root's layout parameters.
    View root = inflater.inflate(R.layout.custom_dialog, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // unchecked.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up seven child ids in field order and reports only the first that has no view.
   */
  @NonNull
  public static CustomDialogBinding bind(@NonNull View rootView) {
    // The last id looked up is kept so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.btnDialog1;
      Button btnDialog1 = ViewBindings.findChildViewById(rootView, id);
      if (btnDialog1 == null) {
        break missingId;
      }

      id = R.id.btnDialog2;
      Button btnDialog2 = ViewBindings.findChildViewById(rootView, id);
      if (btnDialog2 == null) {
        break missingId;
      }

      id = R.id.btnDialog3;
      Button btnDialog3 = ViewBindings.findChildViewById(rootView, id);
      if (btnDialog3 == null) {
        break missingId;
      }

      // This is the root view itself, cast rather than searched for, so it cannot be missing and
      // is the same object getRoot returns. No id is set for it, so a later failure never names
      // it.
      LinearLayout customdialog = (LinearLayout) rootView;

      id = R.id.customdialog2;
      ScrollView customdialog2 = ViewBindings.findChildViewById(rootView, id);
      if (customdialog2 == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.imagebg;
      RelativeLayout imagebg = ViewBindings.findChildViewById(rootView, id);
      if (imagebg == null) {
        break missingId;
      }

      id = R.id.textDialog;
      TextView textDialog = ViewBindings.findChildViewById(rootView, id);
      if (textDialog == null) {
        break missingId;
      }

      // Fails with ClassCastException if the root is not a LinearLayout, even after all lookups
      // succeed.
      return new CustomDialogBinding((LinearLayout) rootView, btnDialog1, btnDialog2, btnDialog3,
          customdialog, customdialog2, image, imagebg, textDialog);
    }
    // id holds the failed lookup; getResourceName expands it to a full resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
