/*
 * Binds eleven typed child views of the sky pass reward view layout to a root view. inflate places
 * the layout's views directly into a required parent and binds against that parent, so getRoot()
 * returns the parent rather than a new view. bind looks up each id in order. It returns an
 * immutable binding only when every view is found, and otherwise throws with the resource name of
 * the first missing id.
 */
package com.valritix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valritix.android.commonui.view.ItemBadgeView;
import com.hr.ui.RarityItemBackground;
import com.pz.life.android.R;

import java.util.Objects;

/**
 * A view binding class for the layout {@code layout/sky_pass_reward_view.xml}.
 */
public final class SkyPassRewardViewBinding implements ViewBinding {
  /**
   * After inflate, this is the parent that was passed to it.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView accountBoundIcon;

  @NonNull
  public final TextView actionButton;

  @NonNull
  public final View actionButtonCenterConstraint;

  @NonNull
  public final ItemBadgeView itemBadge;

  @NonNull
  public final ImageView itemClaimableWrapper;

  @NonNull
  public final ImageView itemImage;

  @NonNull
  public final TextView itemQuantity;

  @NonNull
  public final RarityItemBackground rarityBackground;

  @NonNull
  public final View secondBackground;

  @NonNull
  public final ImageView unlockButton;

  @NonNull
  public final View whiteBackgroundView;

  private SkyPassRewardViewBinding(@NonNull View rootView, @NonNull ImageView accountBoundIcon,
      @NonNull TextView actionButton, @NonNull View actionButtonCenterConstraint,
      @NonNull ItemBadgeView itemBadge, @NonNull ImageView itemClaimableWrapper,
      @NonNull ImageView itemImage, @NonNull TextView itemQuantity,
      @NonNull RarityItemBackground rarityBackground, @NonNull View secondBackground,
      @NonNull ImageView unlockButton, @NonNull View whiteBackgroundView) {
    this.rootView = rootView;
    this.accountBoundIcon = accountBoundIcon;
    this.actionButton = actionButton;
    this.actionButtonCenterConstraint = actionButtonCenterConstraint;
    this.itemBadge = itemBadge;
    this.itemClaimableWrapper = itemClaimableWrapper;
    this.itemImage = itemImage;
    this.itemQuantity = itemQuantity;
    this.rarityBackground = rarityBackground;
    this.secondBackground = secondBackground;
    this.unlockButton = unlockButton;
    this.whiteBackgroundView = whiteBackgroundView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Unlike the dialog bindings, this has no attach flag: the views are always added to parent, so
   * parent is required and is also the view that bind searches.
   */
  @NonNull
  public static SkyPassRewardViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent is rejected here, with the message parent, before inflation begins.
    Objects.requireNonNull(parent, "parent");
    // The two-argument inflate attaches to parent; its return value is not used because
    // bind(parent) finds the children under parent.
    inflater.inflate(R.layout.sky_pass_reward_view, parent);
    return bind(parent);
  }

  @NonNull
  public static SkyPassRewardViewBinding bind(@NonNull View rootView) {
    // Each failed lookup leaves its id here and exits the labeled block. For example, if the first
    // six views exist and itemQuantity does not, id is R.id.itemQuantity when the block exits and
    // no later lookup runs.
    int id;
    missingId: {
      id = R.id.accountBoundIcon;
      ImageView accountBoundIcon = ViewBindings.findChildViewById(rootView, id);
      if (accountBoundIcon == null) {
        break missingId;
      }

      id = R.id.actionButton;
      TextView actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.actionButtonCenterConstraint;
      View actionButtonCenterConstraint = ViewBindings.findChildViewById(rootView, id);
      if (actionButtonCenterConstraint == null) {
        break missingId;
      }

      id = R.id.itemBadge;
      ItemBadgeView itemBadge = ViewBindings.findChildViewById(rootView, id);
      if (itemBadge == null) {
        break missingId;
      }

      id = R.id.itemClaimableWrapper;
      ImageView itemClaimableWrapper = ViewBindings.findChildViewById(rootView, id);
      if (itemClaimableWrapper == null) {
        break missingId;
      }

      id = R.id.itemImage;
      ImageView itemImage = ViewBindings.findChildViewById(rootView, id);
      if (itemImage == null) {
        break missingId;
      }

      id = R.id.itemQuantity;
      TextView itemQuantity = ViewBindings.findChildViewById(rootView, id);
      if (itemQuantity == null) {
        break missingId;
      }

      id = R.id.rarityBackground;
      RarityItemBackground rarityBackground = ViewBindings.findChildViewById(rootView, id);
      if (rarityBackground == null) {
        break missingId;
      }

      id = R.id.secondBackground;
      View secondBackground = ViewBindings.findChildViewById(rootView, id);
      if (secondBackground == null) {
        break missingId;
      }

      id = R.id.unlockButton;
      ImageView unlockButton = ViewBindings.findChildViewById(rootView, id);
      if (unlockButton == null) {
        break missingId;
      }

      id = R.id.whiteBackgroundView;
      View whiteBackgroundView = ViewBindings.findChildViewById(rootView, id);
      if (whiteBackgroundView == null) {
        break missingId;
      }

      // Reached only when all eleven lookups returned non-null.
      return new SkyPassRewardViewBinding(rootView, accountBoundIcon, actionButton,
          actionButtonCenterConstraint, itemBadge, itemClaimableWrapper, itemImage, itemQuantity,
          rarityBackground, secondBackground, unlockButton, whiteBackgroundView);
    }
    // getResourceName throws Resources.NotFoundException instead if rootView's resources do not
    // know the id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
