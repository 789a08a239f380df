/*
 * Wraps an already inflated reward cell whose root is a RarityItemBackground holding two image
 * views, a badge and a quantity text. Callers inflate the layout themselves and pass its root to
 * bind. bind finds each child by ID, returning a binding when all four exist and throwing for the
 * first one that does not.
 */
package com.valritix.android.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valritix.android.commonui.view.ItemBadgeView;
import com.hr.ui.RarityItemBackground;
import com.pz.life.android.R;

public final class GiftRewardViewHolderBinding implements ViewBinding {
  @NonNull
  private final RarityItemBackground rootView;

  @NonNull
  public final ImageView itemAccountBoundIcon;

  @NonNull
  public final ItemBadgeView itemBadge;

  @NonNull
  public final TextView itemQuantity;

  @NonNull
  public final ImageView rewardImage;

  /**
   * The same object as rootView; bind obtains it by casting the root, not by searching for it.
   */
  @NonNull
  public final RarityItemBackground rewardRoot;

  private GiftRewardViewHolderBinding(@NonNull RarityItemBackground rootView,
      @NonNull ImageView itemAccountBoundIcon, @NonNull ItemBadgeView itemBadge,
      @NonNull TextView itemQuantity, @NonNull ImageView rewardImage,
      @NonNull RarityItemBackground rewardRoot) {
    this.rootView = rootView;
    this.itemAccountBoundIcon = itemAccountBoundIcon;
    this.itemBadge = itemBadge;
    this.itemQuantity = itemQuantity;
    this.rewardImage = rewardImage;
    this.rewardRoot = rewardRoot;
  }

  /**
   * Returns the root typed as RarityItemBackground, so callers can use its own methods without
   * casting.
   */
  @Override
  @NonNull
  public RarityItemBackground getRoot() {
    return rootView;
  }

  /**
   * rootView must be a RarityItemBackground. Its cast happens only after all four children are
   * found, so missing children are reported before a wrong root type.
   */
  @NonNull
  public static GiftRewardViewHolderBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before every search, so leaving the block early leaves it holding the failed ID;
    // for example, a missing quantity text leaves R.id.itemQuantity in id.
    missingId: {
      id = R.id.itemAccountBoundIcon;
      ImageView itemAccountBoundIcon = ViewBindings.findChildViewById(rootView, id);
      if (itemAccountBoundIcon == null) {
        break missingId;
      }

      id = R.id.itemBadge;
      ItemBadgeView itemBadge = ViewBindings.findChildViewById(rootView, id);
      if (itemBadge == null) {
        break missingId;
      }

      id = R.id.itemQuantity;
      TextView itemQuantity = ViewBindings.findChildViewById(rootView, id);
      if (itemQuantity == null) {
        break missingId;
      }

      id = R.id.rewardImage;
      ImageView rewardImage = ViewBindings.findChildViewById(rootView, id);
      if (rewardImage == null) {
        break missingId;
      }

      RarityItemBackground rewardRoot = (RarityItemBackground) rootView;

      // Casts rootView a second time for the root field; this cannot fail once the rewardRoot cast
      // above has succeeded.
      return new GiftRewardViewHolderBinding((RarityItemBackground) rootView, itemAccountBoundIcon,
          itemBadge, itemQuantity, rewardImage, rewardRoot);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
