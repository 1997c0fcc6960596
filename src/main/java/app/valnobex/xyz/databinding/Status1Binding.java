/*
 * Binds the status1 layout, whose root is a ScrollView, to eight child fields: one ImageView, four
 * TextViews, two LinearLayouts and a CardView. inflate produces the tree, and bind resolves each
 * child by id in the order the fields are declared, leaving for the error path at the first one
 * that cannot be found. The fields are final and point into the same view tree returned by
 * getRoot, so changing a field's widget changes what that root displays.
 */
package app.valnobex.xyz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.valnobex.xyz.R;

public final class Status1Binding implements ViewBinding {
  /**
   * The root is a ScrollView, so getRoot returns it typed as such and bind's cast fails if the
   * layout's root element changes to anything else.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ImageView Sfoto;

  @NonNull
  public final TextView a;

  @NonNull
  public final LinearLayout add;

  @NonNull
  public final TextView b;

  @NonNull
  public final CardView card666;

  @NonNull
  public final TextView metodo;

  @NonNull
  public final TextView metodo2;

  @NonNull
  public final LinearLayout statusRelativeLayout;

  private Status1Binding(@NonNull ScrollView rootView, @NonNull ImageView Sfoto,
      @NonNull TextView a, @NonNull LinearLayout add, @NonNull TextView b,
      @NonNull CardView card666, @NonNull TextView metodo, @NonNull TextView metodo2,
      @NonNull LinearLayout statusRelativeLayout) {
    this.rootView = rootView;
    this.Sfoto = Sfoto;
    this.a = a;
    this.add = add;
    this.b = b;
    this.card666 = card666;
    this.metodo = metodo;
    this.metodo2 = metodo2;
    this.statusRelativeLayout = statusRelativeLayout;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static Status1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Status1Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating against the parent without attaching lets this method decide attachment itself, so
    // the view is added at most once.
    View root = inflater.inflate(R.layout.status1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Status1Binding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.Sfoto;
      ImageView Sfoto = ViewBindings.findChildViewById(rootView, id);
      if (Sfoto == null) {
        break missingId;
      }

      id = R.id.a;
      TextView a = ViewBindings.findChildViewById(rootView, id);
      if (a == null) {
        break missingId;
      }

      id = R.id.add;
      LinearLayout add = ViewBindings.findChildViewById(rootView, id);
      if (add == null) {
        break missingId;
      }

      id = R.id.b;
      TextView b = ViewBindings.findChildViewById(rootView, id);
      if (b == null) {
        break missingId;
      }

      id = R.id.card666;
      CardView card666 = ViewBindings.findChildViewById(rootView, id);
      if (card666 == null) {
        break missingId;
      }

      id = R.id.metodo;
      TextView metodo = ViewBindings.findChildViewById(rootView, id);
      if (metodo == null) {
        break missingId;
      }

      id = R.id.metodo2;
      TextView metodo2 = ViewBindings.findChildViewById(rootView, id);
      if (metodo2 == null) {
        break missingId;
      }

      id = R.id.statusRelativeLayout;
      LinearLayout statusRelativeLayout = ViewBindings.findChildViewById(rootView, id);
      if (statusRelativeLayout == null) {
        break missingId;
      }

      // All eight lookups succeeded; the search covers descendants, not just direct children, so
      // views nested inside add or card666 are found as well.
      return new Status1Binding((ScrollView) rootView, Sfoto, a, add, b, card666,
          metodo, metodo2, statusRelativeLayout);
    }
    // For example, if metodo2 is absent the message reads "Missing required view with ID: "
    // followed by the resource name ending in id/metodo2.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
