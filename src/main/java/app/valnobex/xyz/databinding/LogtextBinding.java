/*
 * Wraps the logtext layout, whose root view is a TextView, so the binding stores only that root
 * and needs no child lookups. inflate creates the view and passes it to bind, which checks it for
 * null and casts it.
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

public final class LogtextBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private LogtextBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static LogtextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LogtextBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent only provides layout parameters. Attaching is done below and requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.logtext, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LogtextBinding bind(@NonNull View rootView) {
    // A null view fails here with a NullPointerException naming rootView. A view of another type
    // gets past this check and fails at the cast with ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new LogtextBinding((TextView) rootView);
  }
}
