/*
 * Wraps one inflated files layout, whose root is a RelativeLayout, and exposes eleven of its
 * children. These are two Spinners, a TextInputEditText, seven Buttons and a CoordinatorLayout.
 * The inflate overloads inflate the layout and hand the result to bind. bind finds every child by
 * id before the private constructor stores them. An instance therefore holds only non-null views,
 * all from one inflation, and never changes them.
 */
package app.valnobex.xyz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.valnobex.xyz.R;

import com.google.android.material.textfield.TextInputEditText;

public final class FilesBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Spinner PayloadSpinner;

  @NonNull
  public final TextInputEditText ReleaseNotes;

  @NonNull
  public final Button btnDeleteP;

  @NonNull
  public final Button btndeleteDelete;

  @NonNull
  public final Button btnupdatePayload;

  @NonNull
  public final Button btnupdateServer;

  @NonNull
  public final Button buttonAdd;

  @NonNull
  public final Button buttonAddPayload;

  @NonNull
  public final CoordinatorLayout customSnac;

  @NonNull
  public final Button importar;

  @NonNull
  public final Spinner listViewserver;

  /**
   * Private and positional: seven arguments are Buttons, so a new view must keep the same position
   * here and in the bind call, or two buttons swap silently.
   */
  private FilesBinding(@NonNull RelativeLayout rootView, @NonNull Spinner PayloadSpinner,
      @NonNull TextInputEditText ReleaseNotes, @NonNull Button btnDeleteP,
      @NonNull Button btndeleteDelete, @NonNull Button btnupdatePayload,
      @NonNull Button btnupdateServer, @NonNull Button buttonAdd,
      @NonNull Button buttonAddPayload, @NonNull CoordinatorLayout customSnac,
      @NonNull Button importar, @NonNull Spinner listViewserver) {
    this.rootView = rootView;
    this.PayloadSpinner = PayloadSpinner;
    this.ReleaseNotes = ReleaseNotes;
    this.btnDeleteP = btnDeleteP;
    this.btndeleteDelete = btndeleteDelete;
    this.btnupdatePayload = btnupdatePayload;
    this.btnupdateServer = btnupdateServer;
    this.buttonAdd = buttonAdd;
    this.buttonAddPayload = buttonAddPayload;
    this.customSnac = customSnac;
    this.importar = importar;
    this.listViewserver = listViewserver;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and no attaching, so root layout_ attributes have no container, and the
   * caller must place getRoot itself.
   */
  @NonNull
  public static FilesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FilesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the layout root; a given parent only builds
    // the root's layout parameters.
    View root = inflater.inflate(R.layout.files, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Runs eleven lookups in field order and stops at the first that finds no view, so only that id
   * appears in the error.
   */
  @NonNull
  public static FilesBinding bind(@NonNull View rootView) {
    // The last id looked up is kept so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.PayloadSpinner;
      Spinner PayloadSpinner = ViewBindings.findChildViewById(rootView, id);
      if (PayloadSpinner == null) {
        break missingId;
      }

      id = R.id.ReleaseNotes;
      TextInputEditText ReleaseNotes = ViewBindings.findChildViewById(rootView, id);
      if (ReleaseNotes == null) {
        break missingId;
      }

      // The resource id is btn_deleteP while the field is btnDeleteP, so the two names differ when
      // searching the layout.
      id = R.id.btn_deleteP;
      Button btnDeleteP = ViewBindings.findChildViewById(rootView, id);
      if (btnDeleteP == null) {
        break missingId;
      }

      id = R.id.btndeleteDelete;
      Button btndeleteDelete = ViewBindings.findChildViewById(rootView, id);
      if (btndeleteDelete == null) {
        break missingId;
      }

      id = R.id.btnupdatePayload;
      Button btnupdatePayload = ViewBindings.findChildViewById(rootView, id);
      if (btnupdatePayload == null) {
        break missingId;
      }

      id = R.id.btnupdateServer;
      Button btnupdateServer = ViewBindings.findChildViewById(rootView, id);
      if (btnupdateServer == null) {
        break missingId;
      }

      id = R.id.buttonAdd;
      Button buttonAdd = ViewBindings.findChildViewById(rootView, id);
      if (buttonAdd == null) {
        break missingId;
      }

      id = R.id.buttonAddPayload;
      Button buttonAddPayload = ViewBindings.findChildViewById(rootView, id);
      if (buttonAddPayload == null) {
        break missingId;
      }

      id = R.id.customSnac;
      // The result is cast to CoordinatorLayout, so a view with this id of another type throws
      // ClassCastException here instead of reporting a missing view.
      CoordinatorLayout customSnac = ViewBindings.findChildViewById(rootView, id);
      if (customSnac == null) {
        break missingId;
      }

      id = R.id.importar;
      Button importar = ViewBindings.findChildViewById(rootView, id);
      if (importar == null) {
        break missingId;
      }

      id = R.id.listViewserver;
      Spinner listViewserver = ViewBindings.findChildViewById(rootView, id);
      if (listViewserver == null) {
        break missingId;
      }

      // The root must be a RelativeLayout; another root type throws ClassCastException after every
      // lookup has passed.
      return new FilesBinding((RelativeLayout) rootView, PayloadSpinner, ReleaseNotes, btnDeleteP,
          btndeleteDelete, btnupdatePayload, btnupdateServer, buttonAdd, buttonAddPayload,
          customSnac, importar, listViewserver);
    }
    // Reached only by a break, with id still set to the failed lookup; its full resource name goes
    // into the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
