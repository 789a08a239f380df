/*
 * Binds a horizontally scrolling filter bar: a clear-all button, a colour filter, rarity and type
 * filters, and an expandable search view. bind looks up those five children by ID in a fixed order
 * and constructs the object only when all are found. Otherwise it throws with the name of the
 * first missing one. No inflate is offered, so the caller supplies an already inflated root.
 */
package com.valritix.android.databinding;

import android.view.View;
import android.widget.HorizontalScrollView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hr.ui.HighriseButton;
import com.hr.ui.filter.ColorFilterView;
import com.hr.ui.filter.FilterView;
import com.hr.ui.search.ExpandableSearchView;
import com.pz.life.android.R;

public final class AllListingsFiltersItemViewBinding implements ViewBinding {
  @NonNull
  private final HorizontalScrollView rootView;

  @NonNull
  public final HighriseButton clearAllButton;

  @NonNull
  public final ColorFilterView colorFilter;

  /**
   * rarityFilter and typeFilter share the FilterView type and differ only by the ID each is found
   * under, so swapping those IDs in the layout would swap which field gets which view without any
   * error.
   */
  @NonNull
  public final FilterView rarityFilter;

  @NonNull
  public final ExpandableSearchView searchView;

  @NonNull
  public final FilterView typeFilter;

  private AllListingsFiltersItemViewBinding(@NonNull HorizontalScrollView rootView,
      @NonNull HighriseButton clearAllButton, @NonNull ColorFilterView colorFilter,
      @NonNull FilterView rarityFilter, @NonNull ExpandableSearchView searchView,
      @NonNull FilterView typeFilter) {
    this.rootView = rootView;
    this.clearAllButton = clearAllButton;
    this.colorFilter = colorFilter;
    this.rarityFilter = rarityFilter;
    this.searchView = searchView;
    this.typeFilter = typeFilter;
  }

  @Override
  @NonNull
  public HorizontalScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static AllListingsFiltersItemViewBinding bind(@NonNull View rootView) {
    int id;
    // Each null breaks out with id naming the view being sought. For example, a layout lacking
    // searchView but holding the three views before it reports searchView, and typeFilter is never
    // looked up.
    missingId: {
      id = R.id.clearAllButton;
      HighriseButton clearAllButton = ViewBindings.findChildViewById(rootView, id);
      if (clearAllButton == null) {
        break missingId;
      }

      id = R.id.colorFilter;
      ColorFilterView colorFilter = ViewBindings.findChildViewById(rootView, id);
      if (colorFilter == null) {
        break missingId;
      }

      id = R.id.rarityFilter;
      FilterView rarityFilter = ViewBindings.findChildViewById(rootView, id);
      if (rarityFilter == null) {
        break missingId;
      }

      id = R.id.searchView;
      ExpandableSearchView searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      id = R.id.typeFilter;
      FilterView typeFilter = ViewBindings.findChildViewById(rootView, id);
      if (typeFilter == null) {
        break missingId;
      }

      // The HorizontalScrollView cast throws ClassCastException for any other root type.
      return new AllListingsFiltersItemViewBinding((HorizontalScrollView) rootView, clearAllButton,
          colorFilter, rarityFilter, searchView, typeFilter);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
