/*
 * Binds the status2 layout, a LinearLayout root with the text views a2 and b2. Both inflate
 * overloads route into bind, which fetches a2 and then b2 and returns a binding only if both
 * exist; a missing one raises a NullPointerException carrying its resource name.
 */
package app.valnobex.xyz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.valnobex.xyz.R;

public final class Status2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView a2;

  @NonNull
  public final TextView b2;

  private Status2Binding(@NonNull LinearLayout rootView, @NonNull TextView a2,
      @NonNull TextView b2) {
    this.rootView = rootView;
    this.a2 = a2;
    this.b2 = b2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Status2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Status2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The root gets layout params computed against parent when one is given, yet is added only
    // when attachToParent is true; true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.status2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Status2Binding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.a2;
      TextView a2 = ViewBindings.findChildViewById(rootView, id);
      if (a2 == null) {
        break missingId;
      }

      id = R.id.b2;
      TextView b2 = ViewBindings.findChildViewById(rootView, id);
      if (b2 == null) {
        break missingId;
      }

      // Constructing only after both checks keeps the @NonNull contract on the two public fields.
      return new Status2Binding((LinearLayout) rootView, a2, b2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
