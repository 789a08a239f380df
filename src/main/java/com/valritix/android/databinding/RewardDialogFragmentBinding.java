/*
 * Binds the reward dialog layout, a ConstraintLayout that holds an item card with image, name,
 * rarity, badge and background, plus an account-bound icon, three texts, two buttons and two
 * effect views, one of them a Lottie animation. inflate creates the tree from
 * reward_dialog_fragment and hands the root to bind. bind resolves fourteen children by id in
 * declaration order and builds the immutable binding only if every one is present. A missing child
 * stops the lookups at once and raises a NullPointerException carrying that child's resource name,
 * so later ids are never looked up.
 */
package com.valritix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.imageview.ShapeableImageView;
import com.valritix.android.commonui.view.ItemBadgeView;
import com.hr.ui.HighriseButton;
import com.pz.life.android.R;

public final class RewardDialogFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView captionView;

  @NonNull
  public final ItemBadgeView gameItemBadgeView;

  @NonNull
  public final MaterialCardView gameItemCard;

  @NonNull
  public final ImageView gameItemImage;

  @NonNull
  public final ShapeableImageView gameItemMythicalBackground;

  /**
   * Typed as AppCompatTextView rather than TextView, so the view found under this id must be
   * assignable to that class, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final AppCompatTextView gameItemName;

  @NonNull
  public final TextView gameItemRarity;

  @NonNull
  public final ImageView itemAccountBoundIcon;

  @NonNull
  public final HighriseButton openAllButton;

  @NonNull
  public final ImageView rewardEffect;

  @NonNull
  public final LottieAnimationView rewardLightEffect;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final HighriseButton wooButton;

  @NonNull
  public final TextView youGotView;

  /**
   * Private, so instances exist only through bind, which has already checked every argument for
   * null.
   */
  private RewardDialogFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView captionView, @NonNull ItemBadgeView gameItemBadgeView,
      @NonNull MaterialCardView gameItemCard, @NonNull ImageView gameItemImage,
      @NonNull ShapeableImageView gameItemMythicalBackground,
      @NonNull AppCompatTextView gameItemName, @NonNull TextView gameItemRarity,
      @NonNull ImageView itemAccountBoundIcon, @NonNull HighriseButton openAllButton,
      @NonNull ImageView rewardEffect, @NonNull LottieAnimationView rewardLightEffect,
      @NonNull TextView titleView, @NonNull HighriseButton wooButton, @NonNull TextView youGotView) {
    this.rootView = rootView;
    this.captionView = captionView;
    this.gameItemBadgeView = gameItemBadgeView;
    this.gameItemCard = gameItemCard;
    this.gameItemImage = gameItemImage;
    this.gameItemMythicalBackground = gameItemMythicalBackground;
    this.gameItemName = gameItemName;
    this.gameItemRarity = gameItemRarity;
    this.itemAccountBoundIcon = itemAccountBoundIcon;
    this.openAllButton = openAllButton;
    this.rewardEffect = rewardEffect;
    this.rewardLightEffect = rewardLightEffect;
    this.titleView = titleView;
    this.wooButton = wooButton;
    this.youGotView = youGotView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RewardDialogFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets it create layout params for the root while the
    // call still returns the inflated root, which is the view bind expects.
    View root = inflater.inflate(R.layout.reward_dialog_fragment, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RewardDialogFragmentBinding bind(@NonNull View rootView) {
    // Carries the id of the current lookup. If gameItemName is missing, the break leaves id equal
    // to R.id.gameItemName, the message names that resource, and gameItemRarity and every later id
    // are never checked.
    int id;
    missingId: {
      id = R.id.captionView;
      TextView captionView = ViewBindings.findChildViewById(rootView, id);
      if (captionView == null) {
        break missingId;
      }

      id = R.id.gameItemBadgeView;
      ItemBadgeView gameItemBadgeView = ViewBindings.findChildViewById(rootView, id);
      if (gameItemBadgeView == null) {
        break missingId;
      }

      id = R.id.gameItemCard;
      MaterialCardView gameItemCard = ViewBindings.findChildViewById(rootView, id);
      if (gameItemCard == null) {
        break missingId;
      }

      id = R.id.gameItemImage;
      ImageView gameItemImage = ViewBindings.findChildViewById(rootView, id);
      if (gameItemImage == null) {
        break missingId;
      }

      id = R.id.gameItemMythicalBackground;
      // Like every lookup here, the result is cast to the declared field type, so a view of
      // another class under this id throws ClassCastException rather than returning null.
      ShapeableImageView gameItemMythicalBackground = ViewBindings.findChildViewById(rootView, id);
      if (gameItemMythicalBackground == null) {
        break missingId;
      }

      id = R.id.gameItemName;
      AppCompatTextView gameItemName = ViewBindings.findChildViewById(rootView, id);
      if (gameItemName == null) {
        break missingId;
      }

      id = R.id.gameItemRarity;
      TextView gameItemRarity = ViewBindings.findChildViewById(rootView, id);
      if (gameItemRarity == null) {
        break missingId;
      }

      id = R.id.itemAccountBoundIcon;
      ImageView itemAccountBoundIcon = ViewBindings.findChildViewById(rootView, id);
      if (itemAccountBoundIcon == null) {
        break missingId;
      }

      id = R.id.openAllButton;
      HighriseButton openAllButton = ViewBindings.findChildViewById(rootView, id);
      if (openAllButton == null) {
        break missingId;
      }

      id = R.id.rewardEffect;
      ImageView rewardEffect = ViewBindings.findChildViewById(rootView, id);
      if (rewardEffect == null) {
        break missingId;
      }

      id = R.id.rewardLightEffect;
      LottieAnimationView rewardLightEffect = ViewBindings.findChildViewById(rootView, id);
      if (rewardLightEffect == null) {
        break missingId;
      }

      id = R.id.titleView;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.wooButton;
      HighriseButton wooButton = ViewBindings.findChildViewById(rootView, id);
      if (wooButton == null) {
        break missingId;
      }

      id = R.id.youGotView;
      TextView youGotView = ViewBindings.findChildViewById(rootView, id);
      if (youGotView == null) {
        break missingId;
      }

      // The root cast runs only after all fourteen lookups succeed, so a root of the wrong type
      // shows up as ClassCastException, not as a missing view.
      return new RewardDialogFragmentBinding((ConstraintLayout) rootView, captionView,
          gameItemBadgeView, gameItemCard, gameItemImage, gameItemMythicalBackground, gameItemName,
          gameItemRarity, itemAccountBoundIcon, openAllButton, rewardEffect, rewardLightEffect,
          titleView, wooButton, youGotView);
    }
    // Reached only by a break from the labeled block; when every lookup succeeds, the method
    // returns inside the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
