/*
 * Binds a hint row: a LinearLayout root with one required TextView, hintText, and the root itself
 * exposed a second time as rarityOverview.
 */
package com.valritix.android.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pz.life.android.R;

public final class InventoryHintViewHolderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView hintText;

  /**
   * Same object as the root returned by getRoot(), because bind assigns the root to both.
   */
  @NonNull
  public final LinearLayout rarityOverview;

  private InventoryHintViewHolderBinding(@NonNull LinearLayout rootView,
      @NonNull TextView hintText, @NonNull LinearLayout rarityOverview) {
    this.rootView = rootView;
    this.hintText = hintText;
    this.rarityOverview = rarityOverview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InventoryHintViewHolderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.hintText;
      TextView hintText = ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      // Taken from the root by cast instead of a lookup, so this value cannot be null and has no
      // missing-ID check.
      LinearLayout rarityOverview = (LinearLayout) rootView;

      return new InventoryHintViewHolderBinding((LinearLayout) rootView, hintText, rarityOverview);
    }
    // Only hintText can be reported here, since it is the sole lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
