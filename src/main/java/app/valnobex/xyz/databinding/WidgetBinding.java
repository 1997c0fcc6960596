/*
 * Holds typed references to the seven required children of the widget layout under a LinearLayout
 * root. The inflate overloads inflate the layout and hand the root to bind, and bind can also be
 * called directly on a root inflated elsewhere. bind searches the root's descendants for each
 * child by id in field order and builds the binding only when all seven are found; otherwise it
 * throws, naming the first absent one. The fields are final, so a binding never changes after
 * construction.
 */
package app.valnobex.xyz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.valnobex.xyz.R;

public final class WidgetBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which returns the same LinearLayout that bind
   * received.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button widgetButtonCon;

  @NonNull
  public final Button widgetButtonRec;

  @NonNull
  public final LinearLayout widgetLinearLayout1Foto;

  @NonNull
  public final LinearLayout widgetLinearLayout2Logs;

  @NonNull
  public final TextView widgetLogsText;

  @NonNull
  public final TextView widgetPrimeiraLinha;

  @NonNull
  public final TextView widgetSegundaLinha;

  private WidgetBinding(@NonNull LinearLayout rootView, @NonNull Button widgetButtonCon,
      @NonNull Button widgetButtonRec, @NonNull LinearLayout widgetLinearLayout1Foto,
      @NonNull LinearLayout widgetLinearLayout2Logs, @NonNull TextView widgetLogsText,
      @NonNull TextView widgetPrimeiraLinha, @NonNull TextView widgetSegundaLinha) {
    this.rootView = rootView;
    this.widgetButtonCon = widgetButtonCon;
    this.widgetButtonRec = widgetButtonRec;
    this.widgetLinearLayout1Foto = widgetLinearLayout1Foto;
    this.widgetLinearLayout2Logs = widgetLinearLayout2Logs;
    this.widgetLogsText = widgetLogsText;
    this.widgetPrimeiraLinha = widgetPrimeiraLinha;
    this.widgetSegundaLinha = widgetSegundaLinha;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling the three-argument form with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing false keeps the inflater from attaching; parent, when given, only shapes the layout
    // params, and attachToParent decides whether the addView below runs.
    View root = inflater.inflate(R.layout.widget, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // Lookups run in a fixed sequence, so when several views are absent only the earliest,
    // starting with widgetButtonCon, appears in the error.
    missingId: {
      id = R.id.widgetButtonCon;
      Button widgetButtonCon = ViewBindings.findChildViewById(rootView, id);
      if (widgetButtonCon == null) {
        break missingId;
      }

      id = R.id.widgetButtonRec;
      Button widgetButtonRec = ViewBindings.findChildViewById(rootView, id);
      if (widgetButtonRec == null) {
        break missingId;
      }

      id = R.id.widgetLinearLayout1Foto;
      LinearLayout widgetLinearLayout1Foto = ViewBindings.findChildViewById(rootView, id);
      if (widgetLinearLayout1Foto == null) {
        break missingId;
      }

      id = R.id.widgetLinearLayout2Logs;
      LinearLayout widgetLinearLayout2Logs = ViewBindings.findChildViewById(rootView, id);
      if (widgetLinearLayout2Logs == null) {
        break missingId;
      }

      id = R.id.widgetLogsText;
      TextView widgetLogsText = ViewBindings.findChildViewById(rootView, id);
      if (widgetLogsText == null) {
        break missingId;
      }

      id = R.id.widgetPrimeiraLinha;
      TextView widgetPrimeiraLinha = ViewBindings.findChildViewById(rootView, id);
      if (widgetPrimeiraLinha == null) {
        break missingId;
      }

      id = R.id.widgetSegundaLinha;
      TextView widgetSegundaLinha = ViewBindings.findChildViewById(rootView, id);
      if (widgetSegundaLinha == null) {
        break missingId;
      }

      // The cast to LinearLayout happens only after every lookup succeeds, so a root of the wrong
      // type with all children present throws ClassCastException here.
      return new WidgetBinding((LinearLayout) rootView, widgetButtonCon, widgetButtonRec,
          widgetLinearLayout1Foto, widgetLinearLayout2Logs, widgetLogsText, widgetPrimeiraLinha,
          widgetSegundaLinha);
    }
    // For example, a layout lacking only widgetLogsText passes the first four checks, breaks with
    // id set to R.id.widgetLogsText, and throws NullPointerException carrying that resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
