/*
 * Binds the selectmodeloginonstart2 layout: a FrameLayout root with a text view and the withLogin
 * and withoutLogin check boxes. It carries the same two boxes as SelectmodeloginonstartBinding
 * plus textView2, so code using either layout must pick the matching binding class. inflate and
 * bind share one path: bind checks textView2 first, then the boxes, and constructs the object only
 * when all three are present.
 */
package app.valnobex.xyz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.valnobex.xyz.R;

public final class Selectmodeloginonstart2Binding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final CheckBox withLogin;

  @NonNull
  public final CheckBox withoutLogin;

  private Selectmodeloginonstart2Binding(@NonNull FrameLayout rootView,
      @NonNull TextView textView2, @NonNull CheckBox withLogin, @NonNull CheckBox withoutLogin) {
    this.rootView = rootView;
    this.textView2 = textView2;
    this.withLogin = withLogin;
    this.withoutLogin = withoutLogin;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Selectmodeloginonstart2Binding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): the tree is created detached and without
    // container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Selectmodeloginonstart2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.selectmodeloginonstart2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Selectmodeloginonstart2Binding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id for the error below.
    int id;
    missingId: {
      // textView2 is checked first, so a layout lacking both it and withoutLogin reports textView2
      // in the exception.
      id = R.id.textView2;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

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

      return new Selectmodeloginonstart2Binding((FrameLayout) rootView, textView2, withLogin,
          withoutLogin);
    }
    // Only reached after a break; id still holds the last value assigned, which is the id whose
    // lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
