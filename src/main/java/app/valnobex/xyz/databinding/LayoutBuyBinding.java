/*
 * Binds the layout_buy layout by holding its LinearLayout root and five child views: two Buttons
 * and three TextViews, each found by resource ID. Callers either use inflate, which builds the
 * view tree and then hands it to bind, or call bind directly on a tree they already have. Both
 * paths end in the private constructor, so a LayoutBuyBinding exists only when every one of the
 * five lookups succeeded and the root could be cast.
 */
package app.valnobex.xyz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.valnobex.xyz.R;

public final class LayoutBuyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnComprar;

  @NonNull
  public final Button btnVoltar;

  @NonNull
  public final TextView price;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  private LayoutBuyBinding(@NonNull LinearLayout rootView, @NonNull Button btnComprar,
      @NonNull Button btnVoltar, @NonNull TextView price, @NonNull TextView subtitle,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.btnComprar = btnComprar;
    this.btnVoltar = btnVoltar;
    this.price = price;
    this.subtitle = subtitle;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutBuyBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent gives the root no layout parameters from a container and skips attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBuyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout parameters for the root.
    // Attaching is always false here and done by hand below, so bind sees the same tree either
    // way. When attachToParent is true, parent must be non-null, because addView is called on it.
    View root = inflater.inflate(R.layout.layout_buy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBuyBinding bind(@NonNull View rootView) {
    int id;
    // Every failed lookup breaks to one shared error path. Since id always holds the ID last
    // tried, the exception names the first absent view in the order btnComprar, btnVoltar, price,
    // subtitle, title. For example, if both price and title are absent, only price is reported.
    missingId: {
      id = R.id.btnComprar;
      Button btnComprar = ViewBindings.findChildViewById(rootView, id);
      if (btnComprar == null) {
        break missingId;
      }

      id = R.id.btnVoltar;
      Button btnVoltar = ViewBindings.findChildViewById(rootView, id);
      if (btnVoltar == null) {
        break missingId;
      }

      id = R.id.price;
      TextView price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the given root is not a LinearLayout, even when all
      // five children were found.
      return new LayoutBuyBinding((LinearLayout) rootView, btnComprar, btnVoltar, price, subtitle,
          title);
    }
    // getResourceName turns the int ID into its readable resource name, which the
    // NullPointerException message then carries.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
