/*
 * Wraps the layout_logtext layout, whose root is itself a TextView, so there are no child lookups
 * and the binding holds only that root. inflate builds the view and passes it to bind, which
 * checks it for null and casts it.
 */
package app.valnobex.xyz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import app.valnobex.xyz.R;

public final class LayoutLogtextBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private LayoutLogtextBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLogtextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutLogtextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here. Attaching happens below and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.layout_logtext, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutLogtextBinding bind(@NonNull View rootView) {
    // A null view fails here with a NullPointerException naming rootView. A non-null view that is
    // not a TextView fails at the cast with ClassCastException instead.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new LayoutLogtextBinding((TextView) rootView);
  }
}
