/*
 * Provides typed references to the views of the tetherpt layout, with the same required children
 * and lookup order as the tetheren binding but inflating R.layout.tetherpt. Callers go through an
 * inflate overload, which always finishes in bind, or call bind on a root they already inflated.
 * bind looks each child up by id one after another, assembles the binding when all are present,
 * and otherwise throws with the name of the first absent id. getRoot returns the RelativeLayout
 * root, which customdialog3 also refers to.
 */
package app.valnobex.xyz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.valnobex.xyz.R;

public final class TetherptBinding implements ViewBinding {
  /**
   * bind stores the passed view here after casting it to RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView a;

  @NonNull
  public final Button ativehotspot;

  @NonNull
  public final LinearLayout b;

  @NonNull
  public final Button closetether;

  /**
   * Filled from the root view itself rather than from a child lookup, so it never triggers the
   * missing-view error.
   */
  @NonNull
  public final RelativeLayout customdialog3;

  @NonNull
  public final RelativeLayout imagebg;

  @NonNull
  public final ScrollView scrolltether;

  @NonNull
  public final Button tethermode;

  private TetherptBinding(@NonNull RelativeLayout rootView, @NonNull ImageView a,
      @NonNull Button ativehotspot, @NonNull LinearLayout b,
      @NonNull Button closetether, @NonNull RelativeLayout customdialog3,
      @NonNull RelativeLayout imagebg, @NonNull ScrollView scrolltether,
      @NonNull Button tethermode) {
    this.rootView = rootView;
    this.a = a;
    this.ativehotspot = ativehotspot;
    this.b = b;
    this.closetether = closetether;
    this.customdialog3 = customdialog3;
    this.imagebg = imagebg;
    this.scrolltether = scrolltether;
    this.tethermode = tethermode;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TetherptBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the returned root belongs to no container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TetherptBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; when attachToParent is true the addView call does it, and
    // a null parent then throws NullPointerException.
    View root = inflater.inflate(R.layout.tetherpt, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TetherptBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // A break leaves id pointing at the lookup that failed; reaching the return at the end of the
    // block means every lookup succeeded.
    missingId: {
      id = R.id.a;
      ImageView a = ViewBindings.findChildViewById(rootView, id);
      if (a == null) {
        break missingId;
      }

      id = R.id.ativehotspot;
      Button ativehotspot = ViewBindings.findChildViewById(rootView, id);
      if (ativehotspot == null) {
        break missingId;
      }

      id = R.id.b;
      LinearLayout b = ViewBindings.findChildViewById(rootView, id);
      if (b == null) {
        break missingId;
      }

      id = R.id.closetether;
      Button closetether = ViewBindings.findChildViewById(rootView, id);
      if (closetether == null) {
        break missingId;
      }

      // Casting here, between the closetether and imagebg lookups, means a root of another type
      // throws ClassCastException even if later children are also missing.
      RelativeLayout customdialog3 = (RelativeLayout) rootView;

      id = R.id.imagebg;
      RelativeLayout imagebg = ViewBindings.findChildViewById(rootView, id);
      if (imagebg == null) {
        break missingId;
      }

      id = R.id.scrolltether;
      ScrollView scrolltether = ViewBindings.findChildViewById(rootView, id);
      if (scrolltether == null) {
        break missingId;
      }

      id = R.id.tethermode;
      Button tethermode = ViewBindings.findChildViewById(rootView, id);
      if (tethermode == null) {
        break missingId;
      }

      return new TetherptBinding((RelativeLayout) rootView, a, ativehotspot,
          b, closetether, customdialog3, imagebg, scrolltether, tethermode);
    }
    // getResourceName turns the numeric id into its package:type/entry form. For example, a
    // missing scrolltether, after all earlier lookups passed, yields a message ending in that full
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
