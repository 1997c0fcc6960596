/*
 * Wraps the rollbackupdate_layout tree, rooted in a LinearLayout, exposing a save button, a radio
 * group and two radio buttons for the current and old version. inflate creates the tree,
 * optionally attaches it to a parent, then defers to bind; bind is also the entry point for a tree
 * inflated elsewhere. The lookups run in a fixed order and stop at the first gap, so at most one
 * missing id is ever reported.
 */
package app.valnobex.xyz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.valnobex.xyz.R;

public final class RollbackupdateLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button buttonSave;

  @NonNull
  public final RadioButton radioCurrentVersion;

  @NonNull
  public final RadioGroup radioGroup;

  @NonNull
  public final RadioButton radioOldVersion;

  /**
   * Private so that bind is the only way to obtain an instance, which ensures every field was
   * checked for null first.
   */
  private RollbackupdateLayoutBinding(@NonNull LinearLayout rootView, @NonNull Button buttonSave,
      @NonNull RadioButton radioCurrentVersion, @NonNull RadioGroup radioGroup,
      @NonNull RadioButton radioOldVersion) {
    this.rootView = rootView;
    this.buttonSave = buttonSave;
    this.radioCurrentVersion = radioCurrentVersion;
    this.radioGroup = radioGroup;
    this.radioOldVersion = radioOldVersion;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RollbackupdateLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RollbackupdateLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.rollbackupdate_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RollbackupdateLayoutBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id for the error below.
    int id;
    missingId: {
      // Lookup order matches the field order: if both button_save and radio_old_version are
      // absent, the error names button_save because its check runs first.
      id = R.id.button_save;
      Button buttonSave = ViewBindings.findChildViewById(rootView, id);
      if (buttonSave == null) {
        break missingId;
      }

      id = R.id.radio_current_version;
      RadioButton radioCurrentVersion = ViewBindings.findChildViewById(rootView, id);
      if (radioCurrentVersion == null) {
        break missingId;
      }

      id = R.id.radio_group;
      RadioGroup radioGroup = ViewBindings.findChildViewById(rootView, id);
      if (radioGroup == null) {
        break missingId;
      }

      id = R.id.radio_old_version;
      RadioButton radioOldVersion = ViewBindings.findChildViewById(rootView, id);
      if (radioOldVersion == null) {
        break missingId;
      }

      return new RollbackupdateLayoutBinding((LinearLayout) rootView, buttonSave,
          radioCurrentVersion, radioGroup, radioOldVersion);
    }
    // getResourceName turns the int id back into its full name in the form package:id/radio_group,
    // which becomes the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
