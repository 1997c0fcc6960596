/*
 * Binds the load_normal layout: a LinearLayout root with a single ImageView found by resource ID.
 * inflate creates the view and passes it to bind. bind returns a binding only when that ImageView
 * is present below the root.
 */
package app.valnobex.xyz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.valnobex.xyz.R;

public final class LoadNormalBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView loadn;

  private LoadNormalBinding(@NonNull LinearLayout rootView, @NonNull ImageView loadn) {
    this.rootView = rootView;
    this.loadn = loadn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoadNormalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoadNormalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies only layout parameters. Attaching is done separately and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.load_normal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoadNormalBinding bind(@NonNull View rootView) {
    int id;
    // With only one lookup, any exception from this method names loadn.
    missingId: {
      id = R.id.loadn;
      ImageView loadn = ViewBindings.findChildViewById(rootView, id);
      if (loadn == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new LoadNormalBinding((LinearLayout) rootView, loadn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
