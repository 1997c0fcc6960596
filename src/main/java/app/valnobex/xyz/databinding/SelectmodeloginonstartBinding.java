/*
 * Binds the selectmodeloginonstart layout, a FrameLayout holding the withLogin and withoutLogin
 * check boxes. inflate creates the views and passes the root to bind, which fetches both boxes in
 * order and either returns a fully populated binding or throws a NullPointerException naming the
 * missing id.
 */
package app.valnobex.xyz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.valnobex.xyz.R;

public final class SelectmodeloginonstartBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Nothing in this class links the two check boxes; as far as the binding is concerned both may
   * be checked or unchecked at once.
   */
  @NonNull
  public final CheckBox withLogin;

  @NonNull
  public final CheckBox withoutLogin;

  private SelectmodeloginonstartBinding(@NonNull FrameLayout rootView,
      @NonNull CheckBox withLogin, @NonNull CheckBox withoutLogin) {
    this.rootView = rootView;
    this.withLogin = withLogin;
    this.withoutLogin = withoutLogin;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SelectmodeloginonstartBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SelectmodeloginonstartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.selectmodeloginonstart, parent, false);
    // Attachment happens only after inflation, so the parent receives the root at the end of its
    // child list via addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelectmodeloginonstartBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.withLogin;
      CheckBox withLogin = ViewBindings.findChildViewById(rootView, id);
      if (withLogin == null) {
        break missingId;
      }

      id = R.id.withoutLogin;
      CheckBox withoutLogin = ViewBindings.findChildViewById(rootView, id);
      if (withoutLogin == null) {
        break missingId;
      }

      return new SelectmodeloginonstartBinding((FrameLayout) rootView, withLogin, withoutLogin);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
