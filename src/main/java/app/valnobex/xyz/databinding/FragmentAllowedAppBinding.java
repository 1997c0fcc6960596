/*
 * Wraps an inflated fragment_allowed_app tree in typed references to its LinearLayout root, a
 * ListView, a Switch and a TextView. Both inflate methods end in bind, which can also take a root
 * built elsewhere. bind looks each child up by id and either returns an instance with every field
 * set or throws, so callers never receive a partly bound object.
 */
package app.valnobex.xyz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.valnobex.xyz.R;

public final class FragmentAllowedAppBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView list;

  @NonNull
  public final Switch openvpnDefaultAllow;

  @NonNull
  public final TextView openvpnDefaultAllowText;

  private FragmentAllowedAppBinding(@NonNull LinearLayout rootView, @NonNull ListView list,
      @NonNull Switch openvpnDefaultAllow, @NonNull TextView openvpnDefaultAllowText) {
    this.rootView = rootView;
    this.list = list;
    this.openvpnDefaultAllow = openvpnDefaultAllow;
    this.openvpnDefaultAllowText = openvpnDefaultAllowText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAllowedAppBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAllowedAppBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params from it. Attaching happens
    // through addView below, so attachToParent true with a null parent fails there.
    View root = inflater.inflate(R.layout.fragment_allowed_app, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAllowedAppBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This id comes from the platform android.R rather than the app's R, so the layout must use
      // that framework id. id is set before every lookup, so a break leaves in it the id that was
      // not found.
      id = android.R.id.list;
      ListView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.openvpn_default_allow;
      Switch openvpnDefaultAllow = ViewBindings.findChildViewById(rootView, id);
      if (openvpnDefaultAllow == null) {
        break missingId;
      }

      id = R.id.openvpn_default_allow_text;
      TextView openvpnDefaultAllowText = ViewBindings.findChildViewById(rootView, id);
      if (openvpnDefaultAllowText == null) {
        break missingId;
      }

      return new FragmentAllowedAppBinding((LinearLayout) rootView, list, openvpnDefaultAllow,
          openvpnDefaultAllowText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
