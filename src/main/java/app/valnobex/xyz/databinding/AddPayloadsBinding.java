/*
 * Inflates or wraps the add_payloads layout and exposes its root LinearLayout with typed
 * references to sixteen child views: spinners, a switch, plain and Material text fields,
 * TextInputLayout wrappers, nested layouts and a save button. Both inflate overloads lead to bind,
 * which requires every one of them to be present and reports the first one it cannot find. The
 * fields are final, so a binding always refers to the view tree it was built from.
 */
package app.valnobex.xyz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.valnobex.xyz.R;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * The class attaches no listeners and reads no values; it only hands out the views found in the
 * layout.
 */
public final class AddPayloadsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Spinner PromoCategory;

  @NonNull
  public final Switch customProxySwitch;

  @NonNull
  public final TextView customProxyText;

  @NonNull
  public final TextInputEditText payEdit;

  @NonNull
  public final TextInputEditText pname;

  @NonNull
  public final TextInputLayout pp;

  @NonNull
  public final RelativeLayout ppp;

  @NonNull
  public final LinearLayout proxy;

  /**
   * proxyIp and proxyIp1 are separate EditText views with their own ids, and bind checks each of
   * them; the same holds for proxyPort and proxyPort1.
   */
  @NonNull
  public final EditText proxyIp;

  @NonNull
  public final EditText proxyIp1;

  @NonNull
  public final EditText proxyPort;

  @NonNull
  public final EditText proxyPort1;

  @NonNull
  public final Button savePayload;

  @NonNull
  public final TextInputEditText sniEdit;

  /**
   * ss and pp are TextInputLayout views looked up independently of the TextInputEditText fields;
   * bind does not check which field each one wraps.
   */
  @NonNull
  public final TextInputLayout ss;

  @NonNull
  public final Spinner tipo;

  private AddPayloadsBinding(@NonNull LinearLayout rootView, @NonNull Spinner PromoCategory,
      @NonNull Switch customProxySwitch, @NonNull TextView customProxyText,
      @NonNull TextInputEditText payEdit, @NonNull TextInputEditText pname,
      @NonNull TextInputLayout pp, @NonNull RelativeLayout ppp, @NonNull LinearLayout proxy,
      @NonNull EditText proxyIp, @NonNull EditText proxyIp1, @NonNull EditText proxyPort,
      @NonNull EditText proxyPort1, @NonNull Button savePayload, @NonNull TextInputEditText sniEdit,
      @NonNull TextInputLayout ss, @NonNull Spinner tipo) {
    this.rootView = rootView;
    this.PromoCategory = PromoCategory;
    this.customProxySwitch = customProxySwitch;
    this.customProxyText = customProxyText;
    this.payEdit = payEdit;
    this.pname = pname;
    this.pp = pp;
    this.ppp = ppp;
    this.proxy = proxy;
    this.proxyIp = proxyIp;
    this.proxyIp1 = proxyIp1;
    this.proxyPort = proxyPort;
    this.proxyPort1 = proxyPort1;
    this.savePayload = savePayload;
    this.sniEdit = sniEdit;
    this.ss = ss;
    this.tipo = tipo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddPayloadsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddPayloadsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the parent supply LayoutParams for the root
    // while still returning the root itself, which bind expects.
    View root = inflater.inflate(R.layout.add_payloads, parent, false);
    // attachToParent set to true with a null parent reaches addView on null and throws, so callers
    // passing true must supply a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddPayloadsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Sixteen lookups run in field order, starting with PromoCategory, and the first null ends the
    // block; a layout missing both pname and tipo reports pname.
    missingId: {
      id = R.id.PromoCategory;
      Spinner PromoCategory = ViewBindings.findChildViewById(rootView, id);
      if (PromoCategory == null) {
        break missingId;
      }

      id = R.id.customProxySwitch;
      Switch customProxySwitch = ViewBindings.findChildViewById(rootView, id);
      if (customProxySwitch == null) {
        break missingId;
      }

      id = R.id.customProxyText;
      TextView customProxyText = ViewBindings.findChildViewById(rootView, id);
      if (customProxyText == null) {
        break missingId;
      }

      id = R.id.payEdit;
      TextInputEditText payEdit = ViewBindings.findChildViewById(rootView, id);
      if (payEdit == null) {
        break missingId;
      }

      id = R.id.pname;
      TextInputEditText pname = ViewBindings.findChildViewById(rootView, id);
      if (pname == null) {
        break missingId;
      }

      id = R.id.pp;
      TextInputLayout pp = ViewBindings.findChildViewById(rootView, id);
      if (pp == null) {
        break missingId;
      }

      id = R.id.ppp;
      RelativeLayout ppp = ViewBindings.findChildViewById(rootView, id);
      if (ppp == null) {
        break missingId;
      }

      id = R.id.proxy;
      LinearLayout proxy = ViewBindings.findChildViewById(rootView, id);
      if (proxy == null) {
        break missingId;
      }

      id = R.id.proxyIp;
      EditText proxyIp = ViewBindings.findChildViewById(rootView, id);
      if (proxyIp == null) {
        break missingId;
      }

      id = R.id.proxyIp1;
      EditText proxyIp1 = ViewBindings.findChildViewById(rootView, id);
      if (proxyIp1 == null) {
        break missingId;
      }

      id = R.id.proxyPort;
      EditText proxyPort = ViewBindings.findChildViewById(rootView, id);
      if (proxyPort == null) {
        break missingId;
      }

      id = R.id.proxyPort1;
      EditText proxyPort1 = ViewBindings.findChildViewById(rootView, id);
      if (proxyPort1 == null) {
        break missingId;
      }

      id = R.id.savePayload;
      Button savePayload = ViewBindings.findChildViewById(rootView, id);
      if (savePayload == null) {
        break missingId;
      }

      id = R.id.sniEdit;
      TextInputEditText sniEdit = ViewBindings.findChildViewById(rootView, id);
      if (sniEdit == null) {
        break missingId;
      }

      id = R.id.ss;
      TextInputLayout ss = ViewBindings.findChildViewById(rootView, id);
      if (ss == null) {
        break missingId;
      }

      id = R.id.tipo;
      Spinner tipo = ViewBindings.findChildViewById(rootView, id);
      if (tipo == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after every lookup succeeds, so a wrong root type
      // shows up as ClassCastException, and only when all ids were found.
      return new AddPayloadsBinding((LinearLayout) rootView, PromoCategory, customProxySwitch,
          customProxyText, payEdit, pname, pp, ppp, proxy, proxyIp, proxyIp1, proxyPort, proxyPort1,
          savePayload, sniEdit, ss, tipo);
    }
    // getResourceName turns the numeric id left in id into its full resource name, so the message
    // names the missing view rather than giving a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
