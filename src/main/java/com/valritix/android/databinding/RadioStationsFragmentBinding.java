/*
 * Gives typed access to a radio stations screen rooted in a ConstraintLayout. Its seven children
 * are two HighriseButtons, an empty-state LinearLayout, two RecyclerViews, a SearchView and a
 * toolbar FrameLayout. bind is the only way to build an instance: it fetches each child by id and
 * either returns a fully filled binding or throws. No inflate method is present, so callers must
 * pass an already inflated root to bind.
 */
package com.valritix.android.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hr.ui.HighriseButton;
import com.hr.ui.search.SearchView;
import com.pz.life.android.R;

public final class RadioStationsFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final HighriseButton backButton;

  @NonNull
  public final HighriseButton disableRadioButton;

  @NonNull
  public final LinearLayout emptyState;

  /**
   * genresRecyclerView and stationsRecyclerView share a type, so only their ids keep them apart.
   * Swapping the ids in the layout would swap these fields without any error.
   */
  @NonNull
  public final RecyclerView genresRecyclerView;

  @NonNull
  public final SearchView searchView;

  @NonNull
  public final RecyclerView stationsRecyclerView;

  @NonNull
  public final FrameLayout toolbar;

  private RadioStationsFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull HighriseButton backButton, @NonNull HighriseButton disableRadioButton,
      @NonNull LinearLayout emptyState, @NonNull RecyclerView genresRecyclerView,
      @NonNull SearchView searchView, @NonNull RecyclerView stationsRecyclerView,
      @NonNull FrameLayout toolbar) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.disableRadioButton = disableRadioButton;
    this.emptyState = emptyState;
    this.genresRecyclerView = genresRecyclerView;
    this.searchView = searchView;
    this.stationsRecyclerView = stationsRecyclerView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Lookups run in the order backButton, disableRadioButton, emptyState, genresRecyclerView,
   * searchView, stationsRecyclerView, toolbar. The first absent view decides the error message,
   * even if later ones are missing too.
   */
  @NonNull
  public static RadioStationsFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.backButton;
      HighriseButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.disableRadioButton;
      HighriseButton disableRadioButton = ViewBindings.findChildViewById(rootView, id);
      if (disableRadioButton == null) {
        break missingId;
      }

      id = R.id.emptyState;
      LinearLayout emptyState = ViewBindings.findChildViewById(rootView, id);
      if (emptyState == null) {
        break missingId;
      }

      id = R.id.genresRecyclerView;
      RecyclerView genresRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (genresRecyclerView == null) {
        break missingId;
      }

      id = R.id.searchView;
      SearchView searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      id = R.id.stationsRecyclerView;
      RecyclerView stationsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (stationsRecyclerView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      FrameLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root is cast only here, after all seven lookups succeed. A root that is not a
      // ConstraintLayout but has every child therefore fails with ClassCastException rather than
      // the missing-view error.
      return new RadioStationsFragmentBinding((ConstraintLayout) rootView, backButton,
          disableRadioButton, emptyState, genresRecyclerView, searchView, stationsRecyclerView,
          toolbar);
    }
    // For example, a layout without the search field breaks out with id equal to R.id.searchView,
    // and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
