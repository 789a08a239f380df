/*
 * Binds the reward view layout, a ConstraintLayout with an item image, its name, description and
 * rarity texts, an account-bound label, a badge and four image layers. inflate builds the tree
 * from reward_view and passes the root to bind. bind resolves ten children by id in a fixed order
 * and fails with a NullPointerException naming the first absent id. The root is exposed twice,
 * through getRoot and the rewardRoot field, and both point at the same object.
 */
package com.valritix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valritix.android.commonui.view.ItemBadgeView;
import com.pz.life.android.R;

public final class RewardViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView accountBoundLabel;

  @NonNull
  public final ImageView gachaMachineSuccessItem;

  @NonNull
  public final TextView gachaMachineSuccessItemDescription;

  @NonNull
  public final TextView gachaMachineSuccessItemName;

  @NonNull
  public final ImageView gachaMachineSuccessParticles;

  @NonNull
  public final ImageView gachaMachineSuccessRays;

  @NonNull
  public final ImageView gachaMachineSuccessShine;

  @NonNull
  public final ImageView gachaMachineSuccessStars;

  @NonNull
  public final ItemBadgeView itemBadge;

  @NonNull
  public final TextView itemRarity;

  /**
   * Same object as rootView, taken by casting the root rather than by a child lookup.
   */
  @NonNull
  public final ConstraintLayout rewardRoot;

  /**
   * Private, so bind is the only way to build an instance, and every argument it passes has been
   * checked for null.
   */
  private RewardViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView accountBoundLabel, @NonNull ImageView gachaMachineSuccessItem,
      @NonNull TextView gachaMachineSuccessItemDescription,
      @NonNull TextView gachaMachineSuccessItemName,
      @NonNull ImageView gachaMachineSuccessParticles, @NonNull ImageView gachaMachineSuccessRays,
      @NonNull ImageView gachaMachineSuccessShine, @NonNull ImageView gachaMachineSuccessStars,
      @NonNull ItemBadgeView itemBadge, @NonNull TextView itemRarity,
      @NonNull ConstraintLayout rewardRoot) {
    this.rootView = rootView;
    this.accountBoundLabel = accountBoundLabel;
    this.gachaMachineSuccessItem = gachaMachineSuccessItem;
    this.gachaMachineSuccessItemDescription = gachaMachineSuccessItemDescription;
    this.gachaMachineSuccessItemName = gachaMachineSuccessItemName;
    this.gachaMachineSuccessParticles = gachaMachineSuccessParticles;
    this.gachaMachineSuccessRays = gachaMachineSuccessRays;
    this.gachaMachineSuccessShine = gachaMachineSuccessShine;
    this.gachaMachineSuccessStars = gachaMachineSuccessStars;
    this.itemBadge = itemBadge;
    this.itemRarity = itemRarity;
    this.rewardRoot = rewardRoot;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RewardViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false gives the root layout params from the parent while
    // still returning the inflated root for bind.
    View root = inflater.inflate(R.layout.reward_view, parent, false);
    if (attachToParent) {
      // Throws if parent is null while attachToParent is true, even though parent is marked
      // nullable.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RewardViewBinding bind(@NonNull View rootView) {
    // Holds the current lookup's id for the message after the block. If gachaMachineSuccessShine
    // is missing, the first six lookups succeed, the message names gachaMachineSuccessShine, and
    // gachaMachineSuccessStars, itemBadge and itemRarity are skipped.
    int id;
    missingId: {
      id = R.id.accountBoundLabel;
      TextView accountBoundLabel = ViewBindings.findChildViewById(rootView, id);
      if (accountBoundLabel == null) {
        break missingId;
      }

      id = R.id.gachaMachineSuccessItem;
      ImageView gachaMachineSuccessItem = ViewBindings.findChildViewById(rootView, id);
      if (gachaMachineSuccessItem == null) {
        break missingId;
      }

      id = R.id.gachaMachineSuccessItemDescription;
      TextView gachaMachineSuccessItemDescription = ViewBindings.findChildViewById(rootView, id);
      if (gachaMachineSuccessItemDescription == null) {
        break missingId;
      }

      id = R.id.gachaMachineSuccessItemName;
      TextView gachaMachineSuccessItemName = ViewBindings.findChildViewById(rootView, id);
      if (gachaMachineSuccessItemName == null) {
        break missingId;
      }

      id = R.id.gachaMachineSuccessParticles;
      ImageView gachaMachineSuccessParticles = ViewBindings.findChildViewById(rootView, id);
      if (gachaMachineSuccessParticles == null) {
        break missingId;
      }

      id = R.id.gachaMachineSuccessRays;
      ImageView gachaMachineSuccessRays = ViewBindings.findChildViewById(rootView, id);
      if (gachaMachineSuccessRays == null) {
        break missingId;
      }

      id = R.id.gachaMachineSuccessShine;
      ImageView gachaMachineSuccessShine = ViewBindings.findChildViewById(rootView, id);
      if (gachaMachineSuccessShine == null) {
        break missingId;
      }

      id = R.id.gachaMachineSuccessStars;
      ImageView gachaMachineSuccessStars = ViewBindings.findChildViewById(rootView, id);
      if (gachaMachineSuccessStars == null) {
        break missingId;
      }

      id = R.id.itemBadge;
      ItemBadgeView itemBadge = ViewBindings.findChildViewById(rootView, id);
      if (itemBadge == null) {
        break missingId;
      }

      id = R.id.itemRarity;
      TextView itemRarity = ViewBindings.findChildViewById(rootView, id);
      if (itemRarity == null) {
        break missingId;
      }

      // Assigned only after every child lookup passes. The return casts the root again, so
      // rewardRoot and rootView hold the same view.
      ConstraintLayout rewardRoot = (ConstraintLayout) rootView;

      return new RewardViewBinding((ConstraintLayout) rootView, accountBoundLabel,
          gachaMachineSuccessItem, gachaMachineSuccessItemDescription, gachaMachineSuccessItemName,
          gachaMachineSuccessParticles, gachaMachineSuccessRays, gachaMachineSuccessShine,
          gachaMachineSuccessStars, itemBadge, itemRarity, rewardRoot);
    }
    // Reached only through a break; the resource name of the failed id goes into the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
