/*
 * Wraps the views of the tetheren layout so callers get typed references instead of repeated
 * lookups. Callers either inflate the layout through one of the inflate overloads, which always
 * end in bind, or pass an already inflated root straight to bind. bind resolves each required
 * child by id in a fixed order and either builds the binding or throws, naming the first child it
 * could not find. Once built, the instance holds final references, and getRoot returns the
 * RelativeLayout root.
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

public final class TetherenBinding implements ViewBinding {
  /**
   * Root of the inflated layout; bind casts the passed view to RelativeLayout, and the same object
   * is also stored in customdialog3.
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
   * Not looked up as a child: bind assigns the root itself here, so this field and getRoot return
   * the same view.
   */
  @NonNull
  public final RelativeLayout customdialog3;

  @NonNull
  public final RelativeLayout imagebg;

  @NonNull
  public final ScrollView scrolltether;

  @NonNull
  public final Button tethermode;

  private TetherenBinding(@NonNull RelativeLayout rootView, @NonNull ImageView a,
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
  public static TetherenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TetherenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the parent only supplies layout params; attaching is
    // left to the addView below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.tetheren, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TetherenBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // Each failed lookup breaks out of this labeled block with id still holding the id being
    // searched, and the code after the block turns that id into a readable name.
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

      // The root is cast rather than searched for, so a root that is not a RelativeLayout fails
      // here with ClassCastException before the remaining lookups run.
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

      return new TetherenBinding((RelativeLayout) rootView, a, ativehotspot, b,
          closetether, customdialog3, imagebg, scrolltether, tethermode);
    }
    // Reached only when a lookup broke out. For example, if imagebg is absent and the first four
    // lookups succeeded, id is R.id.imagebg and the message carries its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
