/*
 * Holds typed references to the views of the fragment_spinner_popup layout: a LinearLayout root,
 * two inner LinearLayouts, a Button, an EditText, a RecyclerView and a TextView. Both inflate
 * methods inflate that layout and pass the result to bind, which also accepts a root view created
 * elsewhere. An instance exists only when all six child lookups succeeded, so its fields can be
 * used without null checks.
 */
package app.valnobex.xyz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.valnobex.xyz.R;

public final class FragmentSpinnerPopupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnOK;

  @NonNull
  public final LinearLayout contHeader;

  @NonNull
  public final LinearLayout contSearchBar;

  @NonNull
  public final EditText edtSearch;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView txtTitle;

  private FragmentSpinnerPopupBinding(@NonNull LinearLayout rootView, @NonNull Button btnOK,
      @NonNull LinearLayout contHeader, @NonNull LinearLayout contSearchBar,
      @NonNull EditText edtSearch, @NonNull RecyclerView recyclerView, @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.btnOK = btnOK;
    this.contHeader = contHeader;
    this.contSearchBar = contSearchBar;
    this.edtSearch = edtSearch;
    this.recyclerView = recyclerView;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSpinnerPopupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSpinnerPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view itself. attachToParent is honoured by addView
    // afterwards, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_spinner_popup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSpinnerPopupBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in a fixed order and stop at the first failure. If btnOK and contHeader are
    // found but contSearchBar is not, id still equals R.id.contSearchBar at the break, and the
    // exception names only that view, even if later ones are missing too.
    missingId: {
      id = R.id.btnOK;
      Button btnOK = ViewBindings.findChildViewById(rootView, id);
      if (btnOK == null) {
        break missingId;
      }

      id = R.id.contHeader;
      LinearLayout contHeader = ViewBindings.findChildViewById(rootView, id);
      if (contHeader == null) {
        break missingId;
      }

      id = R.id.contSearchBar;
      LinearLayout contSearchBar = ViewBindings.findChildViewById(rootView, id);
      if (contSearchBar == null) {
        break missingId;
      }

      id = R.id.edtSearch;
      EditText edtSearch = ViewBindings.findChildViewById(rootView, id);
      if (edtSearch == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the root is not a LinearLayout, and this is
      // checked only after every child was found.
      return new FragmentSpinnerPopupBinding((LinearLayout) rootView, btnOK, contHeader,
          contSearchBar, edtSearch, recyclerView, txtTitle);
    }
    // getResourceName turns the numeric id into its resource name for the message. Throwing here
    // means callers never receive a half-bound instance.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
