/*
 * Binds the renewtype layout, a FrameLayout root carrying the withLogin and withoutLogin check
 * boxes, into one object. inflate builds the view tree and hands it to bind, which looks up both
 * boxes and only then constructs the binding, so a returned instance always has both fields set.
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

public final class RenewtypeBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CheckBox withLogin;

  @NonNull
  public final CheckBox withoutLogin;

  private RenewtypeBinding(@NonNull FrameLayout rootView, @NonNull CheckBox withLogin,
      @NonNull CheckBox withoutLogin) {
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
  public static RenewtypeBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no layout params from a container, so the caller must supply
    // them when adding the view elsewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RenewtypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.renewtype, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RenewtypeBinding bind(@NonNull View rootView) {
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

      // The cast assumes the layout's root is a FrameLayout; binding any other view here throws
      // ClassCastException, even after both check boxes were found.
      return new RenewtypeBinding((FrameLayout) rootView, withLogin, withoutLogin);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
