/*
 * Inflates the limited_kompu_reward_view layout directly into a caller-supplied parent and exposes
 * eight child views found inside that parent. Here the root is the parent itself, typed only as
 * View, and it is never cast. inflate requires the parent, adds the layout's views to it, then
 * calls bind on the parent. bind looks up each child by id and throws, naming the first one it
 * cannot find.
 */
package com.valritix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pz.life.android.R;

import java.util.Objects;

public final class LimitedKompuRewardViewBinding implements ViewBinding {
  /**
   * Typed as View because it holds whatever view bind received; after inflate, this is the parent
   * passed in.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView background;

  @NonNull
  public final TextView bonusRewardLabel;

  @NonNull
  public final LinearLayout eventBoostContainer;

  @NonNull
  public final TextView inventoryItemBoost;

  @NonNull
  public final ImageView itemImage;

  @NonNull
  public final ImageView rarityBackground;

  @NonNull
  public final ImageView starBackground;

  @NonNull
  public final TextView timer;

  private LimitedKompuRewardViewBinding(@NonNull View rootView, @NonNull ImageView background,
      @NonNull TextView bonusRewardLabel, @NonNull LinearLayout eventBoostContainer,
      @NonNull TextView inventoryItemBoost, @NonNull ImageView itemImage,
      @NonNull ImageView rarityBackground, @NonNull ImageView starBackground,
      @NonNull TextView timer) {
    this.rootView = rootView;
    this.background = background;
    this.bonusRewardLabel = bonusRewardLabel;
    this.eventBoostContainer = eventBoostContainer;
    this.inventoryItemBoost = inventoryItemBoost;
    this.itemImage = itemImage;
    this.rarityBackground = rarityBackground;
    this.starBackground = starBackground;
    this.timer = timer;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LimitedKompuRewardViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Fails fast with a NullPointerException carrying the message parent, before anything is
    // inflated.
    Objects.requireNonNull(parent, "parent");
    // The two-argument inflate attaches the inflated views to parent, since parent is non-null.
    inflater.inflate(R.layout.limited_kompu_reward_view, parent);
    // bind receives the parent, not an inflated child, so the lookups search everything inside
    // parent; if parent already held views with these ids, the first in child order would be
    // bound.
    return bind(parent);
  }

  @NonNull
  public static LimitedKompuRewardViewBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Lookups run in field order; for example, a parent holding every view except timer passes
    // seven checks and reports timer.
    missingId: {
      id = R.id.background;
      ImageView background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = R.id.bonusRewardLabel;
      TextView bonusRewardLabel = ViewBindings.findChildViewById(rootView, id);
      if (bonusRewardLabel == null) {
        break missingId;
      }

      id = R.id.eventBoostContainer;
      LinearLayout eventBoostContainer = ViewBindings.findChildViewById(rootView, id);
      if (eventBoostContainer == null) {
        break missingId;
      }

      id = R.id.inventoryItemBoost;
      TextView inventoryItemBoost = ViewBindings.findChildViewById(rootView, id);
      if (inventoryItemBoost == null) {
        break missingId;
      }

      id = R.id.itemImage;
      ImageView itemImage = ViewBindings.findChildViewById(rootView, id);
      if (itemImage == null) {
        break missingId;
      }

      id = R.id.rarityBackground;
      ImageView rarityBackground = ViewBindings.findChildViewById(rootView, id);
      if (rarityBackground == null) {
        break missingId;
      }

      id = R.id.starBackground;
      ImageView starBackground = ViewBindings.findChildViewById(rootView, id);
      if (starBackground == null) {
        break missingId;
      }

      id = R.id.timer;
      TextView timer = ViewBindings.findChildViewById(rootView, id);
      if (timer == null) {
        break missingId;
      }

      // rootView is stored uncast, so any ViewGroup root works as long as all eight children are
      // found.
      return new LimitedKompuRewardViewBinding(rootView, background, bonusRewardLabel,
          eventBoostContainer, inventoryItemBoost, itemImage, rarityBackground, starBackground,
          timer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
