/*
 * Gives typed access to the views of one sale item card under a ConstraintLayout root: an icon, a
 * rarity background, a badge, an image, a name, a quantity and a rarity text. bind searches the
 * root for these seven children by id in that order. It returns a binding only when every one is
 * present, and otherwise throws a NullPointerException naming the first missing id. No inflate
 * method exists here, so the card's layout is inflated elsewhere and its root passed in.
 */
package com.valritix.android.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valritix.android.commonui.view.ItemBadgeView;
import com.hr.ui.RarityItemBackground;
import com.pz.life.android.R;

public final class SaleItemViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView rewardAccountBoundIcon;

  @NonNull
  public final RarityItemBackground rewardBackground;

  @NonNull
  public final ItemBadgeView rewardBadge;

  @NonNull
  public final ImageView rewardImage;

  /**
   * Typed as AppCompatTextView, so the view with this id must be that class or a subclass. The
   * lookup's result is cast at the assignment in bind, so any other type fails there with
   * ClassCastException.
   */
  @NonNull
  public final AppCompatTextView rewardName;

  @NonNull
  public final TextView rewardQuantity;

  @NonNull
  public final TextView rewardRarityText;

  /**
   * Private so that only bind creates instances, after confirming that each view exists.
   */
  private SaleItemViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView rewardAccountBoundIcon, @NonNull RarityItemBackground rewardBackground,
      @NonNull ItemBadgeView rewardBadge, @NonNull ImageView rewardImage,
      @NonNull AppCompatTextView rewardName, @NonNull TextView rewardQuantity,
      @NonNull TextView rewardRarityText) {
    this.rootView = rootView;
    this.rewardAccountBoundIcon = rewardAccountBoundIcon;
    this.rewardBackground = rewardBackground;
    this.rewardBadge = rewardBadge;
    this.rewardImage = rewardImage;
    this.rewardName = rewardName;
    this.rewardQuantity = rewardQuantity;
    this.rewardRarityText = rewardRarityText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SaleItemViewBinding bind(@NonNull View rootView) {
    // Holds the id under test so the code after the block can report which view was missing.
    int id;
    missingId: {
      id = R.id.rewardAccountBoundIcon;
      ImageView rewardAccountBoundIcon = ViewBindings.findChildViewById(rootView, id);
      if (rewardAccountBoundIcon == null) {
        break missingId;
      }

      id = R.id.rewardBackground;
      RarityItemBackground rewardBackground = ViewBindings.findChildViewById(rootView, id);
      if (rewardBackground == null) {
        break missingId;
      }

      id = R.id.rewardBadge;
      ItemBadgeView rewardBadge = ViewBindings.findChildViewById(rootView, id);
      if (rewardBadge == null) {
        break missingId;
      }

      id = R.id.rewardImage;
      ImageView rewardImage = ViewBindings.findChildViewById(rootView, id);
      if (rewardImage == null) {
        break missingId;
      }

      id = R.id.rewardName;
      AppCompatTextView rewardName = ViewBindings.findChildViewById(rootView, id);
      if (rewardName == null) {
        break missingId;
      }

      id = R.id.rewardQuantity;
      TextView rewardQuantity = ViewBindings.findChildViewById(rootView, id);
      if (rewardQuantity == null) {
        break missingId;
      }

      id = R.id.rewardRarityText;
      TextView rewardRarityText = ViewBindings.findChildViewById(rootView, id);
      if (rewardRarityText == null) {
        break missingId;
      }

      // Requires the root to be a ConstraintLayout; any other root type throws ClassCastException
      // after all seven lookups succeeded.
      return new SaleItemViewBinding((ConstraintLayout) rootView, rewardAccountBoundIcon,
          rewardBackground, rewardBadge, rewardImage, rewardName, rewardQuantity, rewardRarityText);
    }
    // getResourceName gives the package-qualified name of the missing id, so the message
    // identifies the view the layout has to provide.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
