/*
 * Binds an already inflated inventory color item whose root is a ColorAvatarInventoryItemView.
 * bind finds three plain child views (a background, a border and a selected indicator) and returns
 * a holder exposing them. Callers supply the view, since no inflate method is offered. The
 * children are typed only as View, so only the root goes through a type check.
 */
package com.valritix.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valritix.android.featureavatarinventory.inventory.ColorAvatarInventoryItemView;
import com.pz.life.android.R;

public final class AvatarInventoryColorItemViewBinding implements ViewBinding {
  /**
   * Typed as the custom item view, so getRoot returns it and callers need no further cast.
   */
  @NonNull
  private final ColorAvatarInventoryItemView rootView;

  @NonNull
  public final View inventoryColorItemBackground;

  @NonNull
  public final View inventoryColorItemBorder;

  @NonNull
  public final View inventoryColorItemSelectedIndicator;

  private AvatarInventoryColorItemViewBinding(@NonNull ColorAvatarInventoryItemView rootView,
      @NonNull View inventoryColorItemBackground, @NonNull View inventoryColorItemBorder,
      @NonNull View inventoryColorItemSelectedIndicator) {
    this.rootView = rootView;
    this.inventoryColorItemBackground = inventoryColorItemBackground;
    this.inventoryColorItemBorder = inventoryColorItemBorder;
    this.inventoryColorItemSelectedIndicator = inventoryColorItemSelectedIndicator;
  }

  @Override
  @NonNull
  public ColorAvatarInventoryItemView getRoot() {
    return rootView;
  }

  @NonNull
  public static AvatarInventoryColorItemViewBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      // If the background view is absent, the break fires with id still
      // R.id.inventoryColorItemBackground, and neither the border nor the indicator is looked up.
      id = R.id.inventoryColorItemBackground;
      View inventoryColorItemBackground = ViewBindings.findChildViewById(rootView, id);
      if (inventoryColorItemBackground == null) {
        break missingId;
      }

      id = R.id.inventoryColorItemBorder;
      View inventoryColorItemBorder = ViewBindings.findChildViewById(rootView, id);
      if (inventoryColorItemBorder == null) {
        break missingId;
      }

      id = R.id.inventoryColorItemSelectedIndicator;
      View inventoryColorItemSelectedIndicator = ViewBindings.findChildViewById(rootView, id);
      if (inventoryColorItemSelectedIndicator == null) {
        break missingId;
      }

      // The root cast runs only after all lookups succeed. A missing child is reported first; a
      // root of another type with all three children present throws ClassCastException here.
      return new AvatarInventoryColorItemViewBinding((ColorAvatarInventoryItemView) rootView,
          inventoryColorItemBackground, inventoryColorItemBorder,
          inventoryColorItemSelectedIndicator);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
