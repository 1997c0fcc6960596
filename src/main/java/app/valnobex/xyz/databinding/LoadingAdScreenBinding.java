/*
 * Binds the loading_ad_screen layout under its RelativeLayout root. It holds seven child views
 * found by resource ID: one LinearLayout, one ProgressBar and five TextViews. inflate creates the
 * tree and delegates to bind. bind looks each child up in declaration order and constructs the
 * instance only after all seven are found. Callers therefore receive either a fully populated
 * binding or an exception naming the first child that could not be found.
 */
package app.valnobex.xyz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.valnobex.xyz.R;

public final class LoadingAdScreenBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout a;

  @NonNull
  public final TextView loadingAdText;

  @NonNull
  public final TextView loadingAdTextWarn;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView text1;

  @NonNull
  public final TextView text2;

  @NonNull
  public final TextView text3;

  private LoadingAdScreenBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout a, @NonNull TextView loadingAdText,
      @NonNull TextView loadingAdTextWarn, @NonNull ProgressBar progressBar,
      @NonNull TextView text1, @NonNull TextView text2, @NonNull TextView text3) {
    this.rootView = rootView;
    this.a = a;
    this.loadingAdText = loadingAdText;
    this.loadingAdTextWarn = loadingAdTextWarn;
    this.progressBar = progressBar;
    this.text1 = text1;
    this.text2 = text2;
    this.text3 = text3;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoadingAdScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoadingAdScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the root gets matching layout parameters, but it is never attached
    // during inflation. When attachToParent is true, it is added afterwards and must be non-null.
    View root = inflater.inflate(R.layout.loading_ad_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoadingAdScreenBinding bind(@NonNull View rootView) {
    int id;
    // The order is a, loading_ad_text, loading_ad_text_warn, progressBar, text1, text2, text3, and
    // the first null jumps out of the block. For example, if text1 and text3 are both absent, id
    // is left at R.id.text1 and that is the one reported. The lookup type must match the view in
    // the layout, or the assignment fails with ClassCastException.
    missingId: {
      id = R.id.a;
      LinearLayout a = ViewBindings.findChildViewById(rootView, id);
      if (a == null) {
        break missingId;
      }

      id = R.id.loading_ad_text;
      TextView loadingAdText = ViewBindings.findChildViewById(rootView, id);
      if (loadingAdText == null) {
        break missingId;
      }

      id = R.id.loading_ad_text_warn;
      TextView loadingAdTextWarn = ViewBindings.findChildViewById(rootView, id);
      if (loadingAdTextWarn == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.text1;
      TextView text1 = ViewBindings.findChildViewById(rootView, id);
      if (text1 == null) {
        break missingId;
      }

      id = R.id.text2;
      TextView text2 = ViewBindings.findChildViewById(rootView, id);
      if (text2 == null) {
        break missingId;
      }

      id = R.id.text3;
      TextView text3 = ViewBindings.findChildViewById(rootView, id);
      if (text3 == null) {
        break missingId;
      }

      // The root must be a RelativeLayout for this cast to succeed.
      return new LoadingAdScreenBinding((RelativeLayout) rootView, a, loadingAdText,
          loadingAdTextWarn, progressBar, text1, text2, text3);
    }
    // The resource name of the first absent ID becomes part of the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
