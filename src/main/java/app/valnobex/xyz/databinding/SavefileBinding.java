/*
 * Collects the views of the savefile layout: three TextInputEditText fields (ConfigName,
 * ContactSupport, UpdateVersion), a lock check box and a save button under a LinearLayout root.
 * Both inflate overloads end in bind, which finds the five children one after another and builds
 * the binding only when all five exist; otherwise it throws naming the first absent one. Callers
 * read and write the widgets through the public fields and use getRoot to place the layout on
 * screen.
 */
package app.valnobex.xyz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;

import app.valnobex.xyz.R;

public final class SavefileBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Field names keep the capitalised spelling of their view ids, so each maps directly to
   * R.id.ConfigName and its siblings.
   */
  @NonNull
  public final TextInputEditText ConfigName;

  @NonNull
  public final TextInputEditText ContactSupport;

  @NonNull
  public final TextInputEditText UpdateVersion;

  @NonNull
  public final CheckBox lock;

  @NonNull
  public final Button save;

  private SavefileBinding(@NonNull LinearLayout rootView, @NonNull TextInputEditText ConfigName,
      @NonNull TextInputEditText ContactSupport, @NonNull TextInputEditText UpdateVersion,
      @NonNull CheckBox lock, @NonNull Button save) {
    this.rootView = rootView;
    this.ConfigName = ConfigName;
    this.ContactSupport = ContactSupport;
    this.UpdateVersion = UpdateVersion;
    this.lock = lock;
    this.save = save;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SavefileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SavefileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is still passed even when attachToParent is false, so the root's XML layout
    // params are resolved against that parent type.
    View root = inflater.inflate(R.layout.savefile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SavefileBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.ConfigName;
      TextInputEditText ConfigName = ViewBindings.findChildViewById(rootView, id);
      if (ConfigName == null) {
        break missingId;
      }

      id = R.id.ContactSupport;
      TextInputEditText ContactSupport = ViewBindings.findChildViewById(rootView, id);
      if (ContactSupport == null) {
        break missingId;
      }

      id = R.id.UpdateVersion;
      TextInputEditText UpdateVersion = ViewBindings.findChildViewById(rootView, id);
      if (UpdateVersion == null) {
        break missingId;
      }

      id = R.id.lock;
      CheckBox lock = ViewBindings.findChildViewById(rootView, id);
      if (lock == null) {
        break missingId;
      }

      id = R.id.save;
      Button save = ViewBindings.findChildViewById(rootView, id);
      if (save == null) {
        break missingId;
      }

      // Reaching this line means all five lookups returned non-null views; the cast then requires
      // the layout root to be a LinearLayout.
      return new SavefileBinding((LinearLayout) rootView, ConfigName, ContactSupport, UpdateVersion,
          lock, save);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
