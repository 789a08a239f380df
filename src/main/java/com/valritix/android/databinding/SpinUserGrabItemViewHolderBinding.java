/*
 * Binds one grab item row, whose root is a ConstraintLayout, to seven typed child views. bind
 * searches for them in field order and throws, naming the first missing id. Otherwise it builds
 * the binding through the private constructor. There is no inflate method, so the row view must be
 * created elsewhere and passed in.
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

import com.google.android.material.card.MaterialCardView;
import com.valritix.android.commonui.view.ItemBadgeView;
import com.hr.ui.RarityItemBackground;
import com.pz.life.android.R;

/**
 * A binding is tied to the one row view passed to bind; its fields never change after
 * construction.
 */
public final class SpinUserGrabItemViewHolderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RarityItemBackground itemBackground;

  @NonNull
  public final ItemBadgeView itemBadge;

  @NonNull
  public final ImageView itemImage;

  @NonNull
  public final AppCompatTextView itemName;

  @NonNull
  public final TextView rarityText;

  @NonNull
  public final MaterialCardView stackBackgroundView;

  @NonNull
  public final TextView stackCount;

  /**
   * Only bind calls this, after confirming that all seven lookups returned non-null.
   */
  private SpinUserGrabItemViewHolderBinding(@NonNull ConstraintLayout rootView,
      @NonNull RarityItemBackground itemBackground, @NonNull ItemBadgeView itemBadge,
      @NonNull ImageView itemImage, @NonNull AppCompatTextView itemName,
      @NonNull TextView rarityText, @NonNull MaterialCardView stackBackgroundView,
      @NonNull TextView stackCount) {
    this.rootView = rootView;
    this.itemBackground = itemBackground;
    this.itemBadge = itemBadge;
    this.itemImage = itemImage;
    this.itemName = itemName;
    this.rarityText = rarityText;
    this.stackBackgroundView = stackBackgroundView;
    this.stackCount = stackCount;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * In a row missing only stackCount, the six earlier lookups succeed, the seventh returns null,
   * and the exception names stackCount's resource. In a row missing itemBadge, the search stops at
   * the second lookup and the later five views are never searched.
   */
  @NonNull
  public static SpinUserGrabItemViewHolderBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.itemBackground;
      RarityItemBackground itemBackground = ViewBindings.findChildViewById(rootView, id);
      if (itemBackground == null) {
        break missingId;
      }

      id = R.id.itemBadge;
      ItemBadgeView itemBadge = ViewBindings.findChildViewById(rootView, id);
      if (itemBadge == null) {
        break missingId;
      }

      id = R.id.itemImage;
      ImageView itemImage = ViewBindings.findChildViewById(rootView, id);
      if (itemImage == null) {
        break missingId;
      }

      id = R.id.itemName;
      AppCompatTextView itemName = ViewBindings.findChildViewById(rootView, id);
      if (itemName == null) {
        break missingId;
      }

      id = R.id.rarityText;
      TextView rarityText = ViewBindings.findChildViewById(rootView, id);
      if (rarityText == null) {
        break missingId;
      }

      id = R.id.stackBackgroundView;
      MaterialCardView stackBackgroundView = ViewBindings.findChildViewById(rootView, id);
      if (stackBackgroundView == null) {
        break missingId;
      }

      id = R.id.stackCount;
      TextView stackCount = ViewBindings.findChildViewById(rootView, id);
      if (stackCount == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only here, after all children are found. A root of
      // another type therefore fails with ClassCastException rather than with the missing-view
      // message.
      return new SpinUserGrabItemViewHolderBinding((ConstraintLayout) rootView, itemBackground,
          itemBadge, itemImage, itemName, rarityText, stackBackgroundView, stackCount);
    }
    // getResourceName gives the full resource name of the id left by the break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
