/*
 * Inflates or wraps the add_servers layout, whose root is a ScrollView, and exposes fifteen child
 * views: ten text fields, three radio buttons with their RadioGroup, and a save button. Both
 * inflate overloads lead to bind, which looks every view up by id and builds the binding only when
 * all are present, so callers never receive a partly filled instance.
 */
package app.valnobex.xyz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.valnobex.xyz.R;

import com.google.android.material.textfield.TextInputEditText;

/**
 * getRoot returns the ScrollView type itself, so callers can use its scrolling methods without a
 * cast.
 */
public final class AddServersBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextInputEditText CDNHost;

  @NonNull
  public final TextInputEditText Flag;

  /**
   * Premium, Private and VIP are bound as separate RadioButton fields; bind does not check that
   * they sit inside sRadioGroup.
   */
  @NonNull
  public final RadioButton Premium;

  @NonNull
  public final RadioButton Private;

  @NonNull
  public final TextInputEditText ProxyPort;

  @NonNull
  public final TextInputEditText SSHHost;

  @NonNull
  public final TextInputEditText SSHIp;

  @NonNull
  public final TextInputEditText SSHPort;

  @NonNull
  public final TextInputEditText SSLPort;

  @NonNull
  public final RadioButton VIP;

  @NonNull
  public final TextInputEditText hostslow;

  @NonNull
  public final TextInputEditText keyslow;

  @NonNull
  public final RadioGroup sRadioGroup;

  @NonNull
  public final Button saveServer;

  @NonNull
  public final TextInputEditText sname;

  private AddServersBinding(@NonNull ScrollView rootView, @NonNull TextInputEditText CDNHost,
      @NonNull TextInputEditText Flag, @NonNull RadioButton Premium, @NonNull RadioButton Private,
      @NonNull TextInputEditText ProxyPort, @NonNull TextInputEditText SSHHost,
      @NonNull TextInputEditText SSHIp, @NonNull TextInputEditText SSHPort,
      @NonNull TextInputEditText SSLPort, @NonNull RadioButton VIP,
      @NonNull TextInputEditText hostslow, @NonNull TextInputEditText keyslow,
      @NonNull RadioGroup sRadioGroup, @NonNull Button saveServer, @NonNull TextInputEditText sname) {
    this.rootView = rootView;
    this.CDNHost = CDNHost;
    this.Flag = Flag;
    this.Premium = Premium;
    this.Private = Private;
    this.ProxyPort = ProxyPort;
    this.SSHHost = SSHHost;
    this.SSHIp = SSHIp;
    this.SSHPort = SSHPort;
    this.SSLPort = SSLPort;
    this.VIP = VIP;
    this.hostslow = hostslow;
    this.keyslow = keyslow;
    this.sRadioGroup = sRadioGroup;
    this.saveServer = saveServer;
    this.sname = sname;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static AddServersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddServersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that the ScrollView root, not the parent, is returned and passed
    // to bind; a supplied parent only shapes the root's LayoutParams.
    View root = inflater.inflate(R.layout.add_servers, parent, false);
    // A true attachToParent with a null parent makes addView run on null and throw before bind is
    // reached.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddServersBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Lookups follow field order from CDNHost to sname, uppercase ids first, and the first null
    // stops them; if SSHPort and sname are both missing, the message names SSHPort.
    missingId: {
      id = R.id.CDNHost;
      TextInputEditText CDNHost = ViewBindings.findChildViewById(rootView, id);
      if (CDNHost == null) {
        break missingId;
      }

      id = R.id.Flag;
      TextInputEditText Flag = ViewBindings.findChildViewById(rootView, id);
      if (Flag == null) {
        break missingId;
      }

      id = R.id.Premium;
      RadioButton Premium = ViewBindings.findChildViewById(rootView, id);
      if (Premium == null) {
        break missingId;
      }

      id = R.id.Private;
      RadioButton Private = ViewBindings.findChildViewById(rootView, id);
      if (Private == null) {
        break missingId;
      }

      id = R.id.ProxyPort;
      TextInputEditText ProxyPort = ViewBindings.findChildViewById(rootView, id);
      if (ProxyPort == null) {
        break missingId;
      }

      id = R.id.SSHHost;
      TextInputEditText SSHHost = ViewBindings.findChildViewById(rootView, id);
      if (SSHHost == null) {
        break missingId;
      }

      id = R.id.SSHIp;
      TextInputEditText SSHIp = ViewBindings.findChildViewById(rootView, id);
      if (SSHIp == null) {
        break missingId;
      }

      id = R.id.SSHPort;
      TextInputEditText SSHPort = ViewBindings.findChildViewById(rootView, id);
      if (SSHPort == null) {
        break missingId;
      }

      id = R.id.SSLPort;
      TextInputEditText SSLPort = ViewBindings.findChildViewById(rootView, id);
      if (SSLPort == null) {
        break missingId;
      }

      id = R.id.VIP;
      RadioButton VIP = ViewBindings.findChildViewById(rootView, id);
      if (VIP == null) {
        break missingId;
      }

      id = R.id.hostslow;
      TextInputEditText hostslow = ViewBindings.findChildViewById(rootView, id);
      if (hostslow == null) {
        break missingId;
      }

      id = R.id.keyslow;
      TextInputEditText keyslow = ViewBindings.findChildViewById(rootView, id);
      if (keyslow == null) {
        break missingId;
      }

      // The group is required like any other field, so a layout without sRadioGroup fails here
      // even when all three radio buttons were found.
      id = R.id.sRadioGroup;
      RadioGroup sRadioGroup = ViewBindings.findChildViewById(rootView, id);
      if (sRadioGroup == null) {
        break missingId;
      }

      id = R.id.saveServer;
      Button saveServer = ViewBindings.findChildViewById(rootView, id);
      if (saveServer == null) {
        break missingId;
      }

      id = R.id.sname;
      TextInputEditText sname = ViewBindings.findChildViewById(rootView, id);
      if (sname == null) {
        break missingId;
      }

      // The ScrollView cast runs only after all fifteen lookups succeed; a root of another type
      // then fails with ClassCastException rather than with the missing-view exception.
      return new AddServersBinding((ScrollView) rootView, CDNHost, Flag, Premium, Private,
          ProxyPort, SSHHost, SSHIp, SSHPort, SSLPort, VIP, hostslow, keyslow, sRadioGroup,
          saveServer, sname);
    }
    // id still holds the value whose lookup failed, and getResourceName converts it to its full
    // resource name for the message; the exception thrown is a NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
