/*
 * Inflates or wraps the activity_hostchecker layout and exposes its root LinearLayout plus typed
 * references to its buttons, check boxes, text fields, list and spinner. Both inflate overloads
 * end in bind, which looks up every required child by id in a fixed order and builds the binding
 * only when all are found; otherwise it throws, naming the first absent id. The binding holds
 * nothing but these final references, so each call to inflate or bind yields a separate instance
 * tied to its own view tree.
 */
package app.valnobex.xyz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.valnobex.xyz.R;

/**
 * The constructor is private, so instances come only from bind, which ensures every field is
 * non-null before the object is handed out.
 */
public final class ActivityHostcheckerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button buttonSearch;

  @NonNull
  public final CheckBox checkBoxDirectRequest;

  @NonNull
  public final Button clear;

  @NonNull
  public final EditText editTextProxy;

  @NonNull
  public final EditText editTextUrl;

  @NonNull
  public final ListView listLogs;

  /**
   * Refers to the same object as the root view; bind gets it by casting the root rather than by an
   * id lookup, so it is never the view reported as missing.
   */
  @NonNull
  public final LinearLayout mainV;

  @NonNull
  public final CheckBox onlyessencial;

  @NonNull
  public final Spinner spinnerRequestMethod;

  @NonNull
  public final CheckBox t443;

  private ActivityHostcheckerBinding(@NonNull LinearLayout rootView, @NonNull Button buttonSearch,
      @NonNull CheckBox checkBoxDirectRequest, @NonNull Button clear,
      @NonNull EditText editTextProxy, @NonNull EditText editTextUrl, @NonNull ListView listLogs,
      @NonNull LinearLayout mainV, @NonNull CheckBox onlyessencial,
      @NonNull Spinner spinnerRequestMethod, @NonNull CheckBox t443) {
    this.rootView = rootView;
    this.buttonSearch = buttonSearch;
    this.checkBoxDirectRequest = checkBoxDirectRequest;
    this.clear = clear;
    this.editTextProxy = editTextProxy;
    this.editTextUrl = editTextUrl;
    this.listLogs = listLogs;
    this.mainV = mainV;
    this.onlyessencial = onlyessencial;
    this.spinnerRequestMethod = spinnerRequestMethod;
    this.t443 = t443;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHostcheckerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHostcheckerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so that inflate returns the layout's own root, not the parent;
    // passing parent still lets it supply LayoutParams for that root.
    View root = inflater.inflate(R.layout.activity_hostchecker, parent, false);
    // When attachToParent is true the parent must be non-null, otherwise addView is called on null
    // and throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHostcheckerBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Lookups run in field order and stop at the first null, so if both listLogs and t443 are
    // absent the exception names listLogs only.
    missingId: {
      id = R.id.buttonSearch;
      Button buttonSearch = ViewBindings.findChildViewById(rootView, id);
      if (buttonSearch == null) {
        break missingId;
      }

      id = R.id.checkBoxDirectRequest;
      CheckBox checkBoxDirectRequest = ViewBindings.findChildViewById(rootView, id);
      if (checkBoxDirectRequest == null) {
        break missingId;
      }

      id = R.id.clear;
      Button clear = ViewBindings.findChildViewById(rootView, id);
      if (clear == null) {
        break missingId;
      }

      id = R.id.editTextProxy;
      EditText editTextProxy = ViewBindings.findChildViewById(rootView, id);
      if (editTextProxy == null) {
        break missingId;
      }

      id = R.id.editTextUrl;
      EditText editTextUrl = ViewBindings.findChildViewById(rootView, id);
      if (editTextUrl == null) {
        break missingId;
      }

      id = R.id.listLogs;
      ListView listLogs = ViewBindings.findChildViewById(rootView, id);
      if (listLogs == null) {
        break missingId;
      }

      // The cast sits between the listLogs and onlyessencial lookups, so a root that is not a
      // LinearLayout throws ClassCastException once the first six views are found, before the
      // later ids are checked.
      LinearLayout mainV = (LinearLayout) rootView;

      id = R.id.onlyessencial;
      CheckBox onlyessencial = ViewBindings.findChildViewById(rootView, id);
      if (onlyessencial == null) {
        break missingId;
      }

      id = R.id.spinnerRequestMethod;
      Spinner spinnerRequestMethod = ViewBindings.findChildViewById(rootView, id);
      if (spinnerRequestMethod == null) {
        break missingId;
      }

      id = R.id.t443;
      CheckBox t443 = ViewBindings.findChildViewById(rootView, id);
      if (t443 == null) {
        break missingId;
      }

      // rootView and mainV are passed as the same object, so getRoot() and mainV return one and
      // the same view.
      return new ActivityHostcheckerBinding((LinearLayout) rootView, buttonSearch,
          checkBoxDirectRequest, clear, editTextProxy, editTextUrl, listLogs, mainV, onlyessencial,
          spinnerRequestMethod, t443);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
