/*
 * Binds the buy slot tile, whose root is a MaterialCardView holding the price text. bind looks up
 * only itemPrice and throws naming it if it is absent. Otherwise the root, cast to
 * MaterialCardView, fills both rootView and storefrontBuySlotRoot, which are therefore the same
 * object.
 */
package com.valritix.android.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.pz.life.android.R;

public final class StorefrontBuySlotViewHolderBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final TextView itemPrice;

  @NonNull
  public final MaterialCardView storefrontBuySlotRoot;

  private StorefrontBuySlotViewHolderBinding(@NonNull MaterialCardView rootView,
      @NonNull TextView itemPrice, @NonNull MaterialCardView storefrontBuySlotRoot) {
    this.rootView = rootView;
    this.itemPrice = itemPrice;
    this.storefrontBuySlotRoot = storefrontBuySlotRoot;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static StorefrontBuySlotViewHolderBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.itemPrice;
      TextView itemPrice = ViewBindings.findChildViewById(rootView, id);
      if (itemPrice == null) {
        break missingId;
      }

      // With only one lookup, the id reported by the exception below can only be itemPrice; this
      // cast throws ClassCastException for a root of another type.
      MaterialCardView storefrontBuySlotRoot = (MaterialCardView) rootView;

      return new StorefrontBuySlotViewHolderBinding((MaterialCardView) rootView, itemPrice,
          storefrontBuySlotRoot);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
