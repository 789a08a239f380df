/*
 * Binds a category description row: a LinearLayout root with a required descriptionText child,
 * with the root also exposed as rarityOverview. bind returns the binding, or throws naming
 * descriptionText when it is absent.
 */
package com.valritix.android.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pz.life.android.R;

public final class InventoryPickerCategoryDescriptionViewHolderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView descriptionText;

  /**
   * Always the same object as the root, since bind passes the root for both.
   */
  @NonNull
  public final LinearLayout rarityOverview;

  private InventoryPickerCategoryDescriptionViewHolderBinding(@NonNull LinearLayout rootView,
      @NonNull TextView descriptionText, @NonNull LinearLayout rarityOverview) {
    this.rootView = rootView;
    this.descriptionText = descriptionText;
    this.rarityOverview = rarityOverview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InventoryPickerCategoryDescriptionViewHolderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.descriptionText;
      TextView descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      // Obtained by casting the root, not by lookup, so it adds no failure case besides a root
      // that is not a LinearLayout.
      LinearLayout rarityOverview = (LinearLayout) rootView;

      return new InventoryPickerCategoryDescriptionViewHolderBinding((LinearLayout) rootView,
          descriptionText, rarityOverview);
    }
    // Only reached when descriptionText is missing, the single ID checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
