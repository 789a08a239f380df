/*
 * Binds a reward cell whose root is a SquaredFrameLayout holding an item image, a rarity
 * background, a badge, quantity and new labels and an account-bound icon. There is no inflate
 * method, so callers inflate the cell themselves and pass its root to bind. bind resolves six
 * children by id in a fixed order and throws a NullPointerException naming the first one absent.
 */
package com.valritix.android.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valritix.android.commonui.view.ItemBadgeView;
import com.valritix.android.commonui.view.SquaredFrameLayout;
import com.hr.ui.RarityItemBackground;
import com.pz.life.android.R;

public final class RewardSummaryViewHolderBinding implements ViewBinding {
  @NonNull
  private final SquaredFrameLayout rootView;

  @NonNull
  public final ImageView accountBoundIcon;

  @NonNull
  public final ItemBadgeView itemBadge;

  @NonNull
  public final TextView newBadge;

  @NonNull
  public final TextView quantityLabel;

  @NonNull
  public final RarityItemBackground rarityBackground;

  @NonNull
  public final ImageView wonItemImage;

  /**
   * Private, so instances come only from bind after all six lookups have succeeded.
   */
  private RewardSummaryViewHolderBinding(@NonNull SquaredFrameLayout rootView,
      @NonNull ImageView accountBoundIcon, @NonNull ItemBadgeView itemBadge,
      @NonNull TextView newBadge, @NonNull TextView quantityLabel,
      @NonNull RarityItemBackground rarityBackground, @NonNull ImageView wonItemImage) {
    this.rootView = rootView;
    this.accountBoundIcon = accountBoundIcon;
    this.itemBadge = itemBadge;
    this.newBadge = newBadge;
    this.quantityLabel = quantityLabel;
    this.rarityBackground = rarityBackground;
    this.wonItemImage = wonItemImage;
  }

  @Override
  @NonNull
  public SquaredFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RewardSummaryViewHolderBinding bind(@NonNull View rootView) {
    // Remembers the id of the last lookup. If quantityLabel is absent, the three earlier views
    // were found, id equals R.id.quantityLabel, and rarityBackground and wonItemImage are never
    // checked.
    int id;
    missingId: {
      id = R.id.accountBoundIcon;
      ImageView accountBoundIcon = ViewBindings.findChildViewById(rootView, id);
      if (accountBoundIcon == null) {
        break missingId;
      }

      id = R.id.itemBadge;
      ItemBadgeView itemBadge = ViewBindings.findChildViewById(rootView, id);
      if (itemBadge == null) {
        break missingId;
      }

      id = R.id.newBadge;
      TextView newBadge = ViewBindings.findChildViewById(rootView, id);
      if (newBadge == null) {
        break missingId;
      }

      id = R.id.quantityLabel;
      TextView quantityLabel = ViewBindings.findChildViewById(rootView, id);
      if (quantityLabel == null) {
        break missingId;
      }

      id = R.id.rarityBackground;
      RarityItemBackground rarityBackground = ViewBindings.findChildViewById(rootView, id);
      if (rarityBackground == null) {
        break missingId;
      }

      id = R.id.wonItemImage;
      ImageView wonItemImage = ViewBindings.findChildViewById(rootView, id);
      if (wonItemImage == null) {
        break missingId;
      }

      // The root is cast after the lookups, so a root of another type throws ClassCastException
      // only when every child exists.
      return new RewardSummaryViewHolderBinding((SquaredFrameLayout) rootView, accountBoundIcon,
          itemBadge, newBadge, quantityLabel, rarityBackground, wonItemImage);
    }
    // Reached only by a break; getResourceName turns the numeric id into the name shown in the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
