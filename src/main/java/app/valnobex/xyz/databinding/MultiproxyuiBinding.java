/*
 * Binds the multiproxyui layout: a RelativeLayout root with six child views found by resource ID.
 * These are four TextViews, a LinearLayout and a ScrollView. inflate builds the tree and delegates
 * to bind. bind resolves each child in turn and constructs the binding only when all six exist and
 * the root casts. The lookups search below the root rather than only its direct children, so a
 * child nested inside another container, such as one inside the ScrollView, is still found.
 */
package app.valnobex.xyz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.valnobex.xyz.R;

public final class MultiproxyuiBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView loadingAdText;

  @NonNull
  public final LinearLayout loadingAdTextLayout;

  @NonNull
  public final TextView logs;

  @NonNull
  public final ScrollView logsScrollView;

  @NonNull
  public final TextView tested;

  @NonNull
  public final TextView total;

  private MultiproxyuiBinding(@NonNull RelativeLayout rootView, @NonNull TextView loadingAdText,
      @NonNull LinearLayout loadingAdTextLayout, @NonNull TextView logs,
      @NonNull ScrollView logsScrollView, @NonNull TextView tested, @NonNull TextView total) {
    this.rootView = rootView;
    this.loadingAdText = loadingAdText;
    this.loadingAdTextLayout = loadingAdTextLayout;
    this.logs = logs;
    this.logsScrollView = logsScrollView;
    this.tested = tested;
    this.total = total;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MultiproxyuiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MultiproxyuiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to create layout parameters for the root. Attaching happens
    // afterwards when requested, so a null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.multiproxyui, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MultiproxyuiBinding bind(@NonNull View rootView) {
    int id;
    // IDs are tried in the order loading_ad_text, loading_ad_text_layout, logs, logs_scroll_view,
    // tested, total. id keeps the last one tried, so the exception names only the first absent
    // view. For example, if logs and total are both absent, the message names logs.
    missingId: {
      id = R.id.loading_ad_text;
      TextView loadingAdText = ViewBindings.findChildViewById(rootView, id);
      if (loadingAdText == null) {
        break missingId;
      }

      id = R.id.loading_ad_text_layout;
      LinearLayout loadingAdTextLayout = ViewBindings.findChildViewById(rootView, id);
      if (loadingAdTextLayout == null) {
        break missingId;
      }

      id = R.id.logs;
      TextView logs = ViewBindings.findChildViewById(rootView, id);
      if (logs == null) {
        break missingId;
      }

      id = R.id.logs_scroll_view;
      ScrollView logsScrollView = ViewBindings.findChildViewById(rootView, id);
      if (logsScrollView == null) {
        break missingId;
      }

      id = R.id.tested;
      TextView tested = ViewBindings.findChildViewById(rootView, id);
      if (tested == null) {
        break missingId;
      }

      id = R.id.total;
      TextView total = ViewBindings.findChildViewById(rootView, id);
      if (total == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a RelativeLayout.
      return new MultiproxyuiBinding((RelativeLayout) rootView, loadingAdText, loadingAdTextLayout,
          logs, logsScrollView, tested, total);
    }
    // The absent ID is turned into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
