/*
 * Binds the search_view layout, which is inflated straight into a container the caller supplies;
 * that container then serves as the binding root. bind finds the cancel button, the text input
 * layout and an edit text among the root's descendants. If any of the three is absent, it throws
 * and names the missing ID.
 */
package com.valritix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.hr.ui.HighriseButton;
import com.pz.life.android.R;

import java.util.Objects;

/**
 * ViewBinding for {@code R.layout.search_view}.
 */
public final class SearchViewBinding implements ViewBinding {
  /**
   * Plain View because the root is the container passed to inflate or bind, not an element defined
   * by the layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final HighriseButton cancelButton;

  @NonNull
  public final TextInputEditText searchEditText;

  @NonNull
  public final TextInputLayout searchInputLayout;

  private SearchViewBinding(@NonNull View rootView, @NonNull HighriseButton cancelButton,
      @NonNull TextInputEditText searchEditText, @NonNull TextInputLayout searchInputLayout) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.searchEditText = searchEditText;
    this.searchInputLayout = searchInputLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // parent is mandatory: inflating with a null root would create the views without adding them
    // anywhere, and bind(parent) would then have no view to search.
    Objects.requireNonNull(parent, "parent");
    inflater.inflate(R.layout.search_view, parent);
    return bind(parent);
  }

  @NonNull
  public static SearchViewBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.cancelButton;
      HighriseButton cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.searchEditText;
      TextInputEditText searchEditText = ViewBindings.findChildViewById(rootView, id);
      if (searchEditText == null) {
        break missingId;
      }

      id = R.id.searchInputLayout;
      TextInputLayout searchInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchInputLayout == null) {
        break missingId;
      }

      // rootView is stored without a cast, so any container that holds the three views can be
      // bound.
      return new SearchViewBinding(rootView, cancelButton, searchEditText, searchInputLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
