/*
 * Binds the layout_pay layout by finding four Buttons by resource ID under its LinearLayout root
 * and keeping them in final fields. inflate creates the view tree and delegates to bind. bind
 * performs the lookups in a fixed order and builds the instance only once all four are present.
 * Any absent view stops construction with an exception naming its resource.
 */
package app.valnobex.xyz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.valnobex.xyz.R;

public final class LayoutPayBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnComprar1;

  @NonNull
  public final Button btnComprar2;

  @NonNull
  public final Button btnComprar3;

  @NonNull
  public final Button btnVoltar;

  private LayoutPayBinding(@NonNull LinearLayout rootView, @NonNull Button btnComprar1,
      @NonNull Button btnComprar2, @NonNull Button btnComprar3, @NonNull Button btnVoltar) {
    this.rootView = rootView;
    this.btnComprar1 = btnComprar1;
    this.btnComprar2 = btnComprar2;
    this.btnComprar3 = btnComprar3;
    this.btnVoltar = btnVoltar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout parameters during inflation. If attachToParent is true,
    // the parent is added to by hand afterwards, so it must not be null.
    View root = inflater.inflate(R.layout.layout_pay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPayBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order btnComprar1, btnComprar2, btnComprar3, btnVoltar, and the first
    // null breaks out. For example, if btnComprar2 and btnVoltar are both absent, id still holds
    // R.id.btnComprar2 and only that view is reported.
    missingId: {
      id = R.id.btnComprar1;
      Button btnComprar1 = ViewBindings.findChildViewById(rootView, id);
      if (btnComprar1 == null) {
        break missingId;
      }

      id = R.id.btnComprar2;
      Button btnComprar2 = ViewBindings.findChildViewById(rootView, id);
      if (btnComprar2 == null) {
        break missingId;
      }

      id = R.id.btnComprar3;
      Button btnComprar3 = ViewBindings.findChildViewById(rootView, id);
      if (btnComprar3 == null) {
        break missingId;
      }

      id = R.id.btnVoltar;
      Button btnVoltar = ViewBindings.findChildViewById(rootView, id);
      if (btnVoltar == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new LayoutPayBinding((LinearLayout) rootView, btnComprar1, btnComprar2, btnComprar3,
          btnVoltar);
    }
    // The int ID is turned into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
