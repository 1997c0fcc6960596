/*
 * Binds the status layout, a ScrollView root whose ten named children are four plain Views
 * (Sdirectf, Sdnsf, Sproxyf, Sstunnelf), an image, three text views, a CardView and a
 * LinearLayout. inflate creates the tree, and bind walks the ids one by one, keeping the id of the
 * current lookup so that the error path can name the first view that is absent. Its field set
 * overlaps Status1Binding (Sfoto, card666, statusRelativeLayout) but adds the four plain Views and
 * the Snome, Sonline and via text views, so the two bindings target different layouts and cannot
 * be swapped.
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

public final class StatusBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  /**
   * Typed as plain View, so callers get only View methods such as visibility or background changes
   * without a cast; the layout may use any view class for these ids.
   */
  @NonNull
  public final View Sdirectf;

  @NonNull
  public final View Sdnsf;

  @NonNull
  public final ImageView Sfoto;

  @NonNull
  public final TextView Snome;

  @NonNull
  public final TextView Sonline;

  @NonNull
  public final View Sproxyf;

  @NonNull
  public final View Sstunnelf;

  @NonNull
  public final CardView card666;

  @NonNull
  public final LinearLayout statusRelativeLayout;

  @NonNull
  public final TextView via;

  private StatusBinding(@NonNull ScrollView rootView, @NonNull View Sdirectf, @NonNull View Sdnsf,
      @NonNull ImageView Sfoto, @NonNull TextView Snome, @NonNull TextView Sonline,
      @NonNull View Sproxyf, @NonNull View Sstunnelf, @NonNull CardView card666,
      @NonNull LinearLayout statusRelativeLayout, @NonNull TextView via) {
    this.rootView = rootView;
    this.Sdirectf = Sdirectf;
    this.Sdnsf = Sdnsf;
    this.Sfoto = Sfoto;
    this.Snome = Snome;
    this.Sonline = Sonline;
    this.Sproxyf = Sproxyf;
    this.Sstunnelf = Sstunnelf;
    this.card666 = card666;
    this.statusRelativeLayout = statusRelativeLayout;
    this.via = via;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static StatusBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StatusBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Creates the view tree from R.layout.status; parent, when present, only supplies layout
    // params at this point.
    View root = inflater.inflate(R.layout.status, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StatusBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.Sdirectf;
      // Because the variable is a plain View, the generic lookup accepts whatever widget carries
      // this id and no cast can fail here.
      View Sdirectf = ViewBindings.findChildViewById(rootView, id);
      if (Sdirectf == null) {
        break missingId;
      }

      id = R.id.Sdnsf;
      View Sdnsf = ViewBindings.findChildViewById(rootView, id);
      if (Sdnsf == null) {
        break missingId;
      }

      id = R.id.Sfoto;
      ImageView Sfoto = ViewBindings.findChildViewById(rootView, id);
      if (Sfoto == null) {
        break missingId;
      }

      id = R.id.Snome;
      TextView Snome = ViewBindings.findChildViewById(rootView, id);
      if (Snome == null) {
        break missingId;
      }

      id = R.id.Sonline;
      TextView Sonline = ViewBindings.findChildViewById(rootView, id);
      if (Sonline == null) {
        break missingId;
      }

      id = R.id.Sproxyf;
      View Sproxyf = ViewBindings.findChildViewById(rootView, id);
      if (Sproxyf == null) {
        break missingId;
      }

      id = R.id.Sstunnelf;
      View Sstunnelf = ViewBindings.findChildViewById(rootView, id);
      if (Sstunnelf == null) {
        break missingId;
      }

      id = R.id.card666;
      CardView card666 = ViewBindings.findChildViewById(rootView, id);
      if (card666 == null) {
        break missingId;
      }

      id = R.id.statusRelativeLayout;
      LinearLayout statusRelativeLayout = ViewBindings.findChildViewById(rootView, id);
      if (statusRelativeLayout == null) {
        break missingId;
      }

      id = R.id.via;
      TextView via = ViewBindings.findChildViewById(rootView, id);
      if (via == null) {
        break missingId;
      }

      // Ten checks passed; only the ScrollView cast of rootView remains as a way for bind to fail.
      return new StatusBinding((ScrollView) rootView, Sdirectf, Sdnsf, Sfoto, Snome, Sonline,
          Sproxyf, Sstunnelf, card666, statusRelativeLayout, via);
    }
    // The resource name is fetched only here, so the success path pays no cost for building the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
