/*
 * Binds a layout whose root is a HorizontalScrollView. It exposes a Material button, a color
 * filter view, three filter views, an expandable search view and a starred filter view. The static
 * bind method searches below the root for each of those seven ids in order. It returns a binding
 * only when every one is found, and otherwise throws a NullPointerException naming the first
 * missing id. The container field is not searched for; it is the root itself, so it and getRoot
 * refer to the same view.
 */
package com.valritix.android.databinding;

import android.view.View;
import android.widget.HorizontalScrollView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.hr.ui.filter.ColorFilterView;
import com.hr.ui.filter.FilterView;
import com.hr.ui.filter.StarredFilterView;
import com.hr.ui.search.ExpandableSearchView;
import com.pz.life.android.R;

public final class ClosetFiltersLayoutBinding implements ViewBinding {
  @NonNull
  private final HorizontalScrollView rootView;

  @NonNull
  public final MaterialButton clearAllFiltersButton;

  /**
   * Holds the same object as rootView, because bind fills it from the root rather than from a
   * child lookup.
   */
  @NonNull
  public final HorizontalScrollView closetFiltersContainer;

  @NonNull
  public final ColorFilterView colorFilter;

  @NonNull
  public final FilterView genderFilter;

  @NonNull
  public final ExpandableSearchView inventorySearchView;

  @NonNull
  public final StarredFilterView inventoryStarredFilterView;

  @NonNull
  public final FilterView sort;

  @NonNull
  public final FilterView typeFilter;

  private ClosetFiltersLayoutBinding(@NonNull HorizontalScrollView rootView,
      @NonNull MaterialButton clearAllFiltersButton,
      @NonNull HorizontalScrollView closetFiltersContainer, @NonNull ColorFilterView colorFilter,
      @NonNull FilterView genderFilter, @NonNull ExpandableSearchView inventorySearchView,
      @NonNull StarredFilterView inventoryStarredFilterView, @NonNull FilterView sort,
      @NonNull FilterView typeFilter) {
    this.rootView = rootView;
    this.clearAllFiltersButton = clearAllFiltersButton;
    this.closetFiltersContainer = closetFiltersContainer;
    this.colorFilter = colorFilter;
    this.genderFilter = genderFilter;
    this.inventorySearchView = inventorySearchView;
    this.inventoryStarredFilterView = inventoryStarredFilterView;
    this.sort = sort;
    this.typeFilter = typeFilter;
  }

  @Override
  @NonNull
  public HorizontalScrollView getRoot() {
    return rootView;
  }

  /**
   * Only seven ids are searched for; the eighth field comes from the root itself, so it never
   * causes a missing-view error.
   */
  @NonNull
  public static ClosetFiltersLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Each failed lookup breaks out of this block with id still set, sending control to the throw
    // after it.
    missingId: {
      id = R.id.clearAllFiltersButton;
      MaterialButton clearAllFiltersButton = ViewBindings.findChildViewById(rootView, id);
      if (clearAllFiltersButton == null) {
        break missingId;
      }

      // The search below only looks beneath the root and never matches the root itself, so the
      // container is taken by casting rootView. That cast throws ClassCastException for a root of
      // another class, right after the first lookup has succeeded.
      HorizontalScrollView closetFiltersContainer = (HorizontalScrollView) rootView;

      id = R.id.colorFilter;
      ColorFilterView colorFilter = ViewBindings.findChildViewById(rootView, id);
      if (colorFilter == null) {
        break missingId;
      }

      id = R.id.genderFilter;
      FilterView genderFilter = ViewBindings.findChildViewById(rootView, id);
      if (genderFilter == null) {
        break missingId;
      }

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

      // With sort absent, for example, the loop of checks stops here, typeFilter is never
      // searched, and the message ends with id/sort.
      id = R.id.sort;
      FilterView sort = ViewBindings.findChildViewById(rootView, id);
      if (sort == null) {
        break missingId;
      }

      id = R.id.typeFilter;
      FilterView typeFilter = ViewBindings.findChildViewById(rootView, id);
      if (typeFilter == null) {
        break missingId;
      }

      // The root is cast a second time here; the binding ends up holding the same view in both
      // rootView and closetFiltersContainer.
      return new ClosetFiltersLayoutBinding((HorizontalScrollView) rootView,
          clearAllFiltersButton, closetFiltersContainer, colorFilter, genderFilter,
          inventorySearchView, inventoryStarredFilterView, sort, typeFilter);
    }
    // getResourceName gives a package:id/entry name, so the message names the layout element
    // instead of an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
