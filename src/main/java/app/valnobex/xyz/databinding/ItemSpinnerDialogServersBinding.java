/*
 * Binds the item_spinner_dialog_servers layout, a LinearLayout root holding fifteen other
 * looked-up views, to public fields of matching types. Inflation goes through the inflate methods,
 * which always end in bind. bind checks each id in a fixed order and returns an instance only when
 * every lookup succeeded. contParentLayout is not looked up but is the root itself, so it and
 * rootView are the same object. A missing view becomes a NullPointerException naming the first id
 * not found.
 */
package app.valnobex.xyz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.valnobex.xyz.R;

public final class ItemSpinnerDialogServersBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Declared as plain View, so a widget of any type carrying the Sdirectf id satisfies the lookup.
   * The same holds for Sdnsf, Sproxyf and Sstunnelf.
   */
  @NonNull
  public final View Sdirectf;

  @NonNull
  public final View Sdnsf;

  @NonNull
  public final TextView Sonline;

  @NonNull
  public final View Sproxyf;

  @NonNull
  public final View Sstunnelf;

  @NonNull
  public final LinearLayout a1;

  @NonNull
  public final LinearLayout a2;

  @NonNull
  public final LinearLayout a3;

  @NonNull
  public final RelativeLayout all;

  @NonNull
  public final LinearLayout contParentLayout;

  @NonNull
  public final ImageView imgIcon;

  @NonNull
  public final RadioButton radioButton;

  @NonNull
  public final RelativeLayout status;

  @NonNull
  public final TextView txtChoice;

  @NonNull
  public final TextView txtDescription;

  @NonNull
  public final TextView via;

  private ItemSpinnerDialogServersBinding(@NonNull LinearLayout rootView,
      @NonNull View Sdirectf, @NonNull View Sdnsf, @NonNull TextView Sonline,
      @NonNull View Sproxyf, @NonNull View Sstunnelf,
      @NonNull LinearLayout a1, @NonNull LinearLayout a2,
      @NonNull LinearLayout a3, @NonNull RelativeLayout all,
      @NonNull LinearLayout contParentLayout, @NonNull ImageView imgIcon,
      @NonNull RadioButton radioButton, @NonNull RelativeLayout status, @NonNull TextView txtChoice,
      @NonNull TextView txtDescription, @NonNull TextView via) {
    this.rootView = rootView;
    this.Sdirectf = Sdirectf;
    this.Sdnsf = Sdnsf;
    this.Sonline = Sonline;
    this.Sproxyf = Sproxyf;
    this.Sstunnelf = Sstunnelf;
    this.a1 = a1;
    this.a2 = a2;
    this.a3 = a3;
    this.all = all;
    this.contParentLayout = contParentLayout;
    this.imgIcon = imgIcon;
    this.radioButton = radioButton;
    this.status = status;
    this.txtChoice = txtChoice;
    this.txtDescription = txtDescription;
    this.via = via;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSpinnerDialogServersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSpinnerDialogServersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets the parent only for layout params. addView does the attaching and needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_spinner_dialog_servers, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSpinnerDialogServersBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is overwritten before each lookup, so at any break it still holds the id whose lookup
      // returned null.
      id = R.id.Sdirectf;
      View Sdirectf = ViewBindings.findChildViewById(rootView, id);
      if (Sdirectf == null) {
        break missingId;
      }

      id = R.id.Sdnsf;
      View Sdnsf = ViewBindings.findChildViewById(rootView, id);
      if (Sdnsf == null) {
        break missingId;
      }

      id = R.id.Sonline;
      // For a typed field the result of findChildViewById is cast on assignment. A view with the
      // Sonline id that is not a TextView therefore throws ClassCastException here instead of
      // taking the missing-id path.
      TextView Sonline = ViewBindings.findChildViewById(rootView, id);
      if (Sonline == null) {
        break missingId;
      }

      id = R.id.Sproxyf;
      View Sproxyf = ViewBindings.findChildViewById(rootView, id);
      if (Sproxyf == null) {
        break missingId;
      }

      id = R.id.Sstunnelf;
      View Sstunnelf = ViewBindings.findChildViewById(rootView, id);
      if (Sstunnelf == null) {
        break missingId;
      }

      id = R.id.a1;
      LinearLayout a1 = ViewBindings.findChildViewById(rootView, id);
      if (a1 == null) {
        break missingId;
      }

      id = R.id.a2;
      LinearLayout a2 = ViewBindings.findChildViewById(rootView, id);
      if (a2 == null) {
        break missingId;
      }

      id = R.id.a3;
      LinearLayout a3 = ViewBindings.findChildViewById(rootView, id);
      if (a3 == null) {
        break missingId;
      }

      id = R.id.all;
      RelativeLayout all = ViewBindings.findChildViewById(rootView, id);
      if (all == null) {
        break missingId;
      }

      // The root view itself is the parent layout.
      LinearLayout contParentLayout = (LinearLayout) rootView;

      // The root cast above comes after the all lookup, so a tree missing any of the first nine
      // ids reports that id before a wrongly typed root can raise ClassCastException.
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

      id = R.id.status;
      RelativeLayout status = ViewBindings.findChildViewById(rootView, id);
      if (status == null) {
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

      // For example, if every view except via is present, the fourteen lookups before this one
      // pass, the block breaks with id equal to R.id.via, and the exception text names that entry.
      id = R.id.via;
      TextView via = ViewBindings.findChildViewById(rootView, id);
      if (via == null) {
        break missingId;
      }

      return new ItemSpinnerDialogServersBinding((LinearLayout) rootView, Sdirectf,
          Sdnsf, Sonline, Sproxyf, Sstunnelf, a1,
          a2, a3, all, contParentLayout, imgIcon, radioButton, status,
          txtChoice, txtDescription, via);
    }
    // getResourceName converts the remembered id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
