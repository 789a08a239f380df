/*
 * Binds the inventory filter bar layout, whose root is a horizontal scroll view, to typed fields
 * for its search view and starred filter view. bind requires both children and exposes the root
 * twice: through getRoot() and as inventoryFiltersContainer.
 */
package com.valritix.android.databinding;

import android.view.View;
import android.widget.HorizontalScrollView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hr.ui.filter.StarredFilterView;
import com.hr.ui.search.ExpandableSearchView;
import com.pz.life.android.R;

public final class InventoryFiltersLayoutBinding implements ViewBinding {
  @NonNull
  private final HorizontalScrollView rootView;

  @NonNull
  public final HorizontalScrollView inventoryFiltersContainer;

  @NonNull
  public final ExpandableSearchView inventorySearchView;

  @NonNull
  public final StarredFilterView inventoryStarredFilterView;

  private InventoryFiltersLayoutBinding(@NonNull HorizontalScrollView rootView,
      @NonNull HorizontalScrollView inventoryFiltersContainer,
      @NonNull ExpandableSearchView inventorySearchView,
      @NonNull StarredFilterView inventoryStarredFilterView) {
    this.rootView = rootView;
    this.inventoryFiltersContainer = inventoryFiltersContainer;
    this.inventorySearchView = inventorySearchView;
    this.inventoryStarredFilterView = inventoryStarredFilterView;
  }

  @Override
  @NonNull
  public HorizontalScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static InventoryFiltersLayoutBinding bind(@NonNull View rootView) {
    // The root itself is the filters container, so this cast runs before any lookup. A root that
    // is not a HorizontalScrollView throws ClassCastException instead of the missing-view error.
    HorizontalScrollView inventoryFiltersContainer = (HorizontalScrollView) rootView;

    int id;
    // Children are checked search view first, then starred filter. If both are absent, only the
    // search view's ID appears in the exception.
    missingId: {
      id = R.id.inventorySearchView;
      ExpandableSearchView inventorySearchView = ViewBindings.findChildViewById(rootView, id);
      if (inventorySearchView == null) {
        break missingId;
      }

      id = R.id.inventoryStarredFilterView;
      StarredFilterView inventoryStarredFilterView = ViewBindings.findChildViewById(rootView, id);
      if (inventoryStarredFilterView == null) {
        break missingId;
      }

      return new InventoryFiltersLayoutBinding((HorizontalScrollView) rootView,
          inventoryFiltersContainer, inventorySearchView, inventoryStarredFilterView);
    }
    // Reached only by break, with id still holding the ID that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
