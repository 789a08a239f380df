/*
 * Binds a GridLayout root and three TextViews found inside it. bind looks up the text views by id
 * and throws, naming the first missing one. The GridLayout field is the root view itself, so it is
 * taken by cast rather than looked up.
 */
package com.valritix.android.databinding;

import android.view.View;
import android.widget.GridLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pz.life.android.R;

public final class ItemListingMetadataLayoutBinding implements ViewBinding {
  @NonNull
  private final GridLayout rootView;

  @NonNull
  public final TextView itemAveragePrice;

  @NonNull
  public final TextView itemFloorPrice;

  /**
   * Refers to the same object as rootView, so the root is reachable both through this public field
   * and through getRoot.
   */
  @NonNull
  public final GridLayout itemListingMetadataLayout;

  @NonNull
  public final TextView itemListings;

  private ItemListingMetadataLayoutBinding(@NonNull GridLayout rootView,
      @NonNull TextView itemAveragePrice, @NonNull TextView itemFloorPrice,
      @NonNull GridLayout itemListingMetadataLayout, @NonNull TextView itemListings) {
    this.rootView = rootView;
    this.itemAveragePrice = itemAveragePrice;
    this.itemFloorPrice = itemFloorPrice;
    this.itemListingMetadataLayout = itemListingMetadataLayout;
    this.itemListings = itemListings;
  }

  @Override
  @NonNull
  public GridLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemListingMetadataLayoutBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.itemAveragePrice;
      TextView itemAveragePrice = ViewBindings.findChildViewById(rootView, id);
      if (itemAveragePrice == null) {
        break missingId;
      }

      id = R.id.itemFloorPrice;
      TextView itemFloorPrice = ViewBindings.findChildViewById(rootView, id);
      if (itemFloorPrice == null) {
        break missingId;
      }

      // There is no lookup here because findChildViewById skips the root view; this cast throws
      // ClassCastException if the root is not a GridLayout, before itemListings is checked.
      GridLayout itemListingMetadataLayout = (GridLayout) rootView;

      id = R.id.itemListings;
      TextView itemListings = ViewBindings.findChildViewById(rootView, id);
      if (itemListings == null) {
        break missingId;
      }

      // The root is passed twice, once as the private root and once as itemListingMetadataLayout.
      return new ItemListingMetadataLayoutBinding((GridLayout) rootView, itemAveragePrice,
          itemFloorPrice, itemListingMetadataLayout, itemListings);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
