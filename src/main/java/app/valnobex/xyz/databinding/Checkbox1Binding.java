/*
 * Wraps one inflated checkbox_1 layout, whose root is a FrameLayout, and exposes twelve of its
 * child views as final fields. Callers either use one of the two inflate overloads, which both end
 * in bind, or pass an already inflated view straight to bind. bind resolves every child by id
 * before the private constructor runs. So an instance exists only when all twelve views were
 * found, and its fields never change afterwards.
 */
package app.valnobex.xyz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.valnobex.xyz.R;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class Checkbox1Binding implements ViewBinding {
  /**
   * The view given to bind, kept as the FrameLayout it was cast to; getRoot hands back this same
   * object.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView connectViaText;

  @NonNull
  public final LinearLayout fghjgtfhj;

  @NonNull
  public final CheckBox hide;

  @NonNull
  public final RadioButton mode1;

  @NonNull
  public final RadioButton mode2;

  @NonNull
  public final RadioGroup modeGroup;

  @NonNull
  public final TextInputEditText pass1;

  @NonNull
  public final TextView tunnelTypeText;

  @NonNull
  public final CheckBox useUP;

  @NonNull
  public final TextInputLayout user;

  @NonNull
  public final TextInputEditText user1;

  @NonNull
  public final RadioGroup vpnModeTunnel;

  /**
   * Private, so every instance comes from bind, which has already checked each argument for null.
   */
  private Checkbox1Binding(@NonNull FrameLayout rootView, @NonNull TextView connectViaText,
      @NonNull LinearLayout fghjgtfhj, @NonNull CheckBox hide, @NonNull RadioButton mode1,
      @NonNull RadioButton mode2, @NonNull RadioGroup modeGroup,
      @NonNull TextInputEditText pass1, @NonNull TextView tunnelTypeText,
      @NonNull CheckBox useUP, @NonNull TextInputLayout user, @NonNull TextInputEditText user1,
      @NonNull RadioGroup vpnModeTunnel) {
    this.rootView = rootView;
    this.connectViaText = connectViaText;
    this.fghjgtfhj = fghjgtfhj;
    this.hide = hide;
    this.mode1 = mode1;
    this.mode2 = mode2;
    this.modeGroup = modeGroup;
    this.pass1 = pass1;
    this.tunnelTypeText = tunnelTypeText;
    this.useUP = useUP;
    this.user = user;
    this.user1 = user1;
    this.vpnModeTunnel = vpnModeTunnel;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the layout_ attributes on the root get no container to apply to,
   * and the caller must add getRoot to a view tree itself.
   */
  @NonNull
  public static Checkbox1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Checkbox1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout parameters are built for that container.
    // Attaching is done separately below, so the inflater returns the layout root rather than the
    // parent.
    View root = inflater.inflate(R.layout.checkbox_1, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up the twelve ids in the order the fields are declared and stops at the first one with
   * no matching view. Only that first missing id is reported, even if several are absent.
   */
  @NonNull
  public static Checkbox1Binding bind(@NonNull View rootView) {
    // The last id looked up is kept so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.connectViaText;
      TextView connectViaText = ViewBindings.findChildViewById(rootView, id);
      if (connectViaText == null) {
        break missingId;
      }

      id = R.id.fghjgtfhj;
      LinearLayout fghjgtfhj = ViewBindings.findChildViewById(rootView, id);
      if (fghjgtfhj == null) {
        break missingId;
      }

      id = R.id.hide;
      CheckBox hide = ViewBindings.findChildViewById(rootView, id);
      if (hide == null) {
        break missingId;
      }

      id = R.id.mode1;
      RadioButton mode1 = ViewBindings.findChildViewById(rootView, id);
      if (mode1 == null) {
        break missingId;
      }

      id = R.id.mode2;
      RadioButton mode2 = ViewBindings.findChildViewById(rootView, id);
      if (mode2 == null) {
        break missingId;
      }

      id = R.id.modeGroup;
      RadioGroup modeGroup = ViewBindings.findChildViewById(rootView, id);
      if (modeGroup == null) {
        break missingId;
      }

      id = R.id.pass1;
      TextInputEditText pass1 = ViewBindings.findChildViewById(rootView, id);
      if (pass1 == null) {
        break missingId;
      }

      id = R.id.tunnelTypeText;
      TextView tunnelTypeText = ViewBindings.findChildViewById(rootView, id);
      if (tunnelTypeText == null) {
        break missingId;
      }

      // The resource id is use_u_p while the field is useUP, so searching the layout for the field
      // name will not find it.
      id = R.id.use_u_p;
      CheckBox useUP = ViewBindings.findChildViewById(rootView, id);
      if (useUP == null) {
        break missingId;
      }

      id = R.id.user;
      TextInputLayout user = ViewBindings.findChildViewById(rootView, id);
      if (user == null) {
        break missingId;
      }

      id = R.id.user1;
      TextInputEditText user1 = ViewBindings.findChildViewById(rootView, id);
      if (user1 == null) {
        break missingId;
      }

      id = R.id.vpnModeTunnel;
      RadioGroup vpnModeTunnel = ViewBindings.findChildViewById(rootView, id);
      if (vpnModeTunnel == null) {
        break missingId;
      }

      // The root must be a FrameLayout; any other root type fails here with a ClassCastException
      // instead of the missing-view error.
      return new Checkbox1Binding((FrameLayout) rootView, connectViaText, fghjgtfhj, hide, mode1,
          mode2, modeGroup, pass1, tunnelTypeText, useUP, user, user1, vpnModeTunnel);
    }
    // Reached only through a break, with id still holding the failed lookup; getResourceName turns
    // it into the full package, type and name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
