/*
 * Wraps one inflated checkbox layout, whose root is a FrameLayout, and exposes twenty-four of its
 * child views. These are four TextViews, seven CheckBoxes, ten RadioButtons and three RadioGroups.
 * Both inflate overloads inflate the layout and then call bind, which looks up every child by id
 * and only then calls the private constructor. A binding therefore never holds a null view, and
 * its fields are final, so one instance stays tied to the views of one inflation.
 */
package app.valnobex.xyz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.valnobex.xyz.R;

public final class CheckboxBinding implements ViewBinding {
  /**
   * The view given to bind, cast to FrameLayout; getRoot returns this exact object, and every
   * field below is a view inside it.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView alertAuto;

  /**
   * checkbox1 through checkbox6 are six separate fields, not an array, so code that handles them
   * together must name each one.
   */
  @NonNull
  public final CheckBox checkbox1;

  @NonNull
  public final CheckBox checkbox2;

  @NonNull
  public final CheckBox checkbox3;

  @NonNull
  public final CheckBox checkbox4;

  @NonNull
  public final CheckBox checkbox5;

  @NonNull
  public final CheckBox checkbox6;

  @NonNull
  public final TextView checks;

  @NonNull
  public final TextView connectViaText;

  /**
   * mode1, mode11, mode2, mode21 and mode3 are separate RadioButtons; which RadioGroup each
   * belongs to is decided by the layout, not by this class.
   */
  @NonNull
  public final RadioButton mode1;

  @NonNull
  public final RadioButton mode11;

  @NonNull
  public final RadioButton mode2;

  @NonNull
  public final RadioButton mode21;

  @NonNull
  public final RadioButton mode3;

  @NonNull
  public final RadioGroup modeGroup;

  @NonNull
  public final RadioButton ovpn;

  @NonNull
  public final RadioButton slow;

  @NonNull
  public final RadioButton ssh;

  @NonNull
  public final CheckBox sshsslButton;

  @NonNull
  public final RadioGroup sshsslGroupMode;

  @NonNull
  public final TextView tunnelTypeText;

  @NonNull
  public final RadioButton udp;

  @NonNull
  public final RadioButton v2ray;

  @NonNull
  public final RadioGroup vpnModeTunnel;

  /**
   * Arguments are positional and many share a type, so a view added or reordered here must keep
   * the same position in the bind call. Swapping two RadioButtons, for example, still compiles but
   * binds the wrong views.
   */
  private CheckboxBinding(@NonNull FrameLayout rootView, @NonNull TextView alertAuto,
      @NonNull CheckBox checkbox1, @NonNull CheckBox checkbox2, @NonNull CheckBox checkbox3,
      @NonNull CheckBox checkbox4, @NonNull CheckBox checkbox5, @NonNull CheckBox checkbox6,
      @NonNull TextView checks, @NonNull TextView connectViaText, @NonNull RadioButton mode1,
      @NonNull RadioButton mode11, @NonNull RadioButton mode2, @NonNull RadioButton mode21,
      @NonNull RadioButton mode3, @NonNull RadioGroup modeGroup, @NonNull RadioButton ovpn,
      @NonNull RadioButton slow, @NonNull RadioButton ssh, @NonNull CheckBox sshsslButton,
      @NonNull RadioGroup sshsslGroupMode, @NonNull TextView tunnelTypeText,
      @NonNull RadioButton udp, @NonNull RadioButton v2ray, @NonNull RadioGroup vpnModeTunnel) {
    this.rootView = rootView;
    this.alertAuto = alertAuto;
    this.checkbox1 = checkbox1;
    this.checkbox2 = checkbox2;
    this.checkbox3 = checkbox3;
    this.checkbox4 = checkbox4;
    this.checkbox5 = checkbox5;
    this.checkbox6 = checkbox6;
    this.checks = checks;
    this.connectViaText = connectViaText;
    this.mode1 = mode1;
    this.mode11 = mode11;
    this.mode2 = mode2;
    this.mode21 = mode21;
    this.mode3 = mode3;
    this.modeGroup = modeGroup;
    this.ovpn = ovpn;
    this.slow = slow;
    this.ssh = ssh;
    this.sshsslButton = sshsslButton;
    this.sshsslGroupMode = sshsslGroupMode;
    this.tunnelTypeText = tunnelTypeText;
    this.udp = udp;
    this.v2ray = v2ray;
    this.vpnModeTunnel = vpnModeTunnel;
  }

  /**
   * Returns the FrameLayout root that a caller hands to setContentView or adds to a container.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument overload with a null parent and no attaching. Root layout_
   * attributes then have no container, and the caller places the view.
   */
  @NonNull
  public static CheckboxBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CheckboxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so the inflater returns the layout root itself; the
    // parent, when given, only shapes the root's layout parameters.
    View root = inflater.inflate(R.layout.checkbox, parent, false);
    // A true attachToParent requires a non-null parent, since addView is called on it without a
    // check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Performs twenty-four lookups in field order and returns a binding only if all succeed;
   * otherwise it throws for the first id that found no view.
   */
  @NonNull
  public static CheckboxBinding bind(@NonNull View rootView) {
    // The last id looked up is kept so a missing view can be reported by name.
    int id;
    // Every failed lookup breaks out of this labeled block, which skips the constructor and lands
    // on the error code below it.
    missingId: {
      id = R.id.alertAuto;
      TextView alertAuto = ViewBindings.findChildViewById(rootView, id);
      if (alertAuto == null) {
        break missingId;
      }

      id = R.id.checkbox1;
      CheckBox checkbox1 = ViewBindings.findChildViewById(rootView, id);
      if (checkbox1 == null) {
        break missingId;
      }

      id = R.id.checkbox2;
      CheckBox checkbox2 = ViewBindings.findChildViewById(rootView, id);
      if (checkbox2 == null) {
        break missingId;
      }

      id = R.id.checkbox3;
      CheckBox checkbox3 = ViewBindings.findChildViewById(rootView, id);
      if (checkbox3 == null) {
        break missingId;
      }

      id = R.id.checkbox4;
      CheckBox checkbox4 = ViewBindings.findChildViewById(rootView, id);
      if (checkbox4 == null) {
        break missingId;
      }

      id = R.id.checkbox5;
      CheckBox checkbox5 = ViewBindings.findChildViewById(rootView, id);
      if (checkbox5 == null) {
        break missingId;
      }

      id = R.id.checkbox6;
      CheckBox checkbox6 = ViewBindings.findChildViewById(rootView, id);
      if (checkbox6 == null) {
        break missingId;
      }

      id = R.id.checks;
      TextView checks = ViewBindings.findChildViewById(rootView, id);
      if (checks == null) {
        break missingId;
      }

      id = R.id.connectViaText;
      TextView connectViaText = ViewBindings.findChildViewById(rootView, id);
      if (connectViaText == null) {
        break missingId;
      }

      id = R.id.mode1;
      RadioButton mode1 = ViewBindings.findChildViewById(rootView, id);
      if (mode1 == null) {
        break missingId;
      }

      id = R.id.mode11;
      RadioButton mode11 = ViewBindings.findChildViewById(rootView, id);
      if (mode11 == null) {
        break missingId;
      }

      id = R.id.mode2;
      RadioButton mode2 = ViewBindings.findChildViewById(rootView, id);
      if (mode2 == null) {
        break missingId;
      }

      id = R.id.mode21;
      RadioButton mode21 = ViewBindings.findChildViewById(rootView, id);
      if (mode21 == null) {
        break missingId;
      }

      id = R.id.mode3;
      RadioButton mode3 = ViewBindings.findChildViewById(rootView, id);
      if (mode3 == null) {
        break missingId;
      }

      id = R.id.modeGroup;
      RadioGroup modeGroup = ViewBindings.findChildViewById(rootView, id);
      if (modeGroup == null) {
        break missingId;
      }

      id = R.id.ovpn;
      RadioButton ovpn = ViewBindings.findChildViewById(rootView, id);
      if (ovpn == null) {
        break missingId;
      }

      id = R.id.slow;
      RadioButton slow = ViewBindings.findChildViewById(rootView, id);
      if (slow == null) {
        break missingId;
      }

      id = R.id.ssh;
      RadioButton ssh = ViewBindings.findChildViewById(rootView, id);
      if (ssh == null) {
        break missingId;
      }

      id = R.id.sshsslButton;
      // The lookup's result is cast to the variable's type. A view with this id that is not a
      // CheckBox therefore fails with a ClassCastException at this assignment, rather than with
      // the missing-view error.
      CheckBox sshsslButton = ViewBindings.findChildViewById(rootView, id);
      if (sshsslButton == null) {
        break missingId;
      }

      id = R.id.sshsslGroupMode;
      RadioGroup sshsslGroupMode = ViewBindings.findChildViewById(rootView, id);
      if (sshsslGroupMode == null) {
        break missingId;
      }

      id = R.id.tunnelTypeText;
      TextView tunnelTypeText = ViewBindings.findChildViewById(rootView, id);
      if (tunnelTypeText == null) {
        break missingId;
      }

      id = R.id.udp;
      RadioButton udp = ViewBindings.findChildViewById(rootView, id);
      if (udp == null) {
        break missingId;
      }

      id = R.id.v2ray;
      RadioButton v2ray = ViewBindings.findChildViewById(rootView, id);
      if (v2ray == null) {
        break missingId;
      }

      id = R.id.vpnModeTunnel;
      RadioGroup vpnModeTunnel = ViewBindings.findChildViewById(rootView, id);
      if (vpnModeTunnel == null) {
        break missingId;
      }

      // The root must be a FrameLayout; a layout with another root type throws ClassCastException
      // here after every lookup has passed.
      return new CheckboxBinding((FrameLayout) rootView, alertAuto, checkbox1, checkbox2, checkbox3,
          checkbox4, checkbox5, checkbox6, checks, connectViaText, mode1, mode11, mode2, mode21,
          mode3, modeGroup, ovpn, slow, ssh, sshsslButton, sshsslGroupMode, tunnelTypeText, udp,
          v2ray, vpnModeTunnel);
    }
    // id still holds the lookup that returned null, so the message names that view's full resource
    // name, such as package, type and entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
