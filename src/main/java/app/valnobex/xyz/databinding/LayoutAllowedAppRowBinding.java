/*
 * Binds one row of the layout_allowed_app_row layout: a GridLayout root with an ImageView, a
 * TextView and a CheckBox. A row comes from either inflate method, both of which pass the inflated
 * root to bind, or from bind called directly on an existing row view. bind returns only when all
 * three children were found; otherwise it throws, naming the first absent id.
 */
package app.valnobex.xyz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.valnobex.xyz.R;

public final class LayoutAllowedAppRowBinding implements ViewBinding {
  @NonNull
  private final GridLayout rootView;

  @NonNull
  public final ImageView openvpnAppIcon;

  @NonNull
  public final TextView openvpnAppName;

  @NonNull
  public final CheckBox openvpnAppSelected;

  private LayoutAllowedAppRowBinding(@NonNull GridLayout rootView,
      @NonNull ImageView openvpnAppIcon, @NonNull TextView openvpnAppName,
      @NonNull CheckBox openvpnAppSelected) {
    this.rootView = rootView;
    this.openvpnAppIcon = openvpnAppIcon;
    this.openvpnAppName = openvpnAppName;
    this.openvpnAppSelected = openvpnAppSelected;
  }

  @Override
  @NonNull
  public GridLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAllowedAppRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAllowedAppRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater itself never attaches the row. attachToParent leads to addView, which needs
    // parent to be non-null.
    View root = inflater.inflate(R.layout.layout_allowed_app_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAllowedAppRowBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is set before each lookup, so after a break it holds the absent id. For example, when
      // openvpn_app_name is missing, it holds R.id.openvpn_app_name for the message.
      id = R.id.openvpn_app_icon;
      ImageView openvpnAppIcon = ViewBindings.findChildViewById(rootView, id);
      if (openvpnAppIcon == null) {
        break missingId;
      }

      id = R.id.openvpn_app_name;
      TextView openvpnAppName = ViewBindings.findChildViewById(rootView, id);
      if (openvpnAppName == null) {
        break missingId;
      }

      id = R.id.openvpn_app_selected;
      CheckBox openvpnAppSelected = ViewBindings.findChildViewById(rootView, id);
      if (openvpnAppSelected == null) {
        break missingId;
      }

      // The root must be a GridLayout, unlike the LinearLayout roots of the other item layouts,
      // and any other type throws ClassCastException here.
      return new LayoutAllowedAppRowBinding((GridLayout) rootView, openvpnAppIcon, openvpnAppName,
          openvpnAppSelected);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
