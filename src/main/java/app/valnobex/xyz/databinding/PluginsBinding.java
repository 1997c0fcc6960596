/*
 * Binds the plugins layout under a ScrollView root. It holds six child views found by resource ID:
 * a Button, an ImageView, a TextView, a Switch, a CardView and a LinearLayout. inflate builds the
 * tree and passes it to bind. bind performs the lookups in field order and constructs the binding
 * only when every child exists. The field statusRelativeLayout holds a LinearLayout, so code using
 * it gets LinearLayout methods, not RelativeLayout ones.
 */
package app.valnobex.xyz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.valnobex.xyz.R;

public final class PluginsBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button Sbotao;

  @NonNull
  public final ImageView Sfoto;

  @NonNull
  public final TextView Snome;

  @NonNull
  public final Switch Sswitch;

  @NonNull
  public final CardView card666;

  @NonNull
  public final LinearLayout statusRelativeLayout;

  private PluginsBinding(@NonNull ScrollView rootView, @NonNull Button Sbotao,
      @NonNull ImageView Sfoto, @NonNull TextView Snome, @NonNull Switch Sswitch,
      @NonNull CardView card666, @NonNull LinearLayout statusRelativeLayout) {
    this.rootView = rootView;
    this.Sbotao = Sbotao;
    this.Sfoto = Sfoto;
    this.Snome = Snome;
    this.Sswitch = Sswitch;
    this.card666 = card666;
    this.statusRelativeLayout = statusRelativeLayout;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static PluginsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PluginsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for the root's layout parameters. When attachToParent is true, it is
    // added afterwards and must be non-null.
    View root = inflater.inflate(R.layout.plugins, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PluginsBinding bind(@NonNull View rootView) {
    int id;
    // The order is Sbotao, Sfoto, Snome, Sswitch, card666, status_relative_layout, and the first
    // null ends the block. For example, if Sfoto and card666 are both absent, id is left at
    // R.id.Sfoto and only Sfoto is reported. A view whose type differs from its variable fails
    // with ClassCastException rather than this path.
    missingId: {
      id = R.id.Sbotao;
      Button Sbotao = ViewBindings.findChildViewById(rootView, id);
      if (Sbotao == null) {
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

      id = R.id.Sswitch;
      Switch Sswitch = ViewBindings.findChildViewById(rootView, id);
      if (Sswitch == null) {
        break missingId;
      }

      id = R.id.card666;
      CardView card666 = ViewBindings.findChildViewById(rootView, id);
      if (card666 == null) {
        break missingId;
      }

      id = R.id.status_relative_layout;
      LinearLayout statusRelativeLayout = ViewBindings.findChildViewById(rootView, id);
      if (statusRelativeLayout == null) {
        break missingId;
      }

      // The root must be a ScrollView, otherwise this cast throws ClassCastException.
      return new PluginsBinding((ScrollView) rootView, Sbotao, Sfoto, Snome, Sswitch, card666,
          statusRelativeLayout);
    }
    // The resource name of the first absent ID goes into the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
