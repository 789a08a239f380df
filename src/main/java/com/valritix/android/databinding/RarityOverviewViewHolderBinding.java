/*
 * Wraps a LinearLayout-rooted rarity summary row, exposing its icon and its percentage text, both
 * found by id in bind.
 */
package com.valritix.android.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pz.life.android.R;

public final class RarityOverviewViewHolderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView rarityIcon;

  @NonNull
  public final TextView rarityPercentage;

  private RarityOverviewViewHolderBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView rarityIcon, @NonNull TextView rarityPercentage) {
    this.rootView = rootView;
    this.rarityIcon = rarityIcon;
    this.rarityPercentage = rarityPercentage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Finds rarityIcon, then rarityPercentage. If either is missing, the break leaves id on that
   * view and the code after the block throws NullPointerException naming it, so no instance ever
   * has a null field. The LinearLayout cast runs last, only once both lookups succeed.
   */
  @NonNull
  public static RarityOverviewViewHolderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.rarityIcon;
      ImageView rarityIcon = ViewBindings.findChildViewById(rootView, id);
      if (rarityIcon == null) {
        break missingId;
      }

      id = R.id.rarityPercentage;
      TextView rarityPercentage = ViewBindings.findChildViewById(rootView, id);
      if (rarityPercentage == null) {
        break missingId;
      }

      return new RarityOverviewViewHolderBinding((LinearLayout) rootView, rarityIcon,
          rarityPercentage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
