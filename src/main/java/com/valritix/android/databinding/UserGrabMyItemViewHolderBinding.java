/*
 * Binds one item cell in the user's own grab item list: a rarity background, item badge, image,
 * name, rarity text and remove icon under a constraint layout root. bind finds the six children in
 * that order and, once all exist, casts the root and returns an instance holding them. The first
 * absent child ends the search, and its resource name goes into the thrown exception.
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

public final class UserGrabMyItemViewHolderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RarityItemBackground itemBackground;

  @NonNull
  public final ItemBadgeView itemBadge;

  @NonNull
  public final ImageView itemImage;

  /**
   * Typed as the AppCompat text view, so the view with this id must be of that class for the
   * generic lookup's assignment to succeed.
   */
  @NonNull
  public final AppCompatTextView itemName;

  @NonNull
  public final TextView rarityText;

  @NonNull
  public final ImageView removeIcon;

  /**
   * Private, because only bind calls it, with views it has already checked.
   */
  private UserGrabMyItemViewHolderBinding(@NonNull ConstraintLayout rootView,
      @NonNull RarityItemBackground itemBackground, @NonNull ItemBadgeView itemBadge,
      @NonNull ImageView itemImage, @NonNull AppCompatTextView itemName,
      @NonNull TextView rarityText, @NonNull ImageView removeIcon) {
    this.rootView = rootView;
    this.itemBackground = itemBackground;
    this.itemBadge = itemBadge;
    this.itemImage = itemImage;
    this.itemName = itemName;
    this.rarityText = rarityText;
    this.removeIcon = removeIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserGrabMyItemViewHolderBinding bind(@NonNull View rootView) {
    int id;
    // id holds the current lookup until it succeeds: with itemImage absent, for example, itemName
    // onward are skipped and the message names itemImage.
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

      id = R.id.removeIcon;
      ImageView removeIcon = ViewBindings.findChildViewById(rootView, id);
      if (removeIcon == null) {
        break missingId;
      }

      // Reached only after all six lookups returned non-null, matching the NonNull annotations on
      // the fields.
      return new UserGrabMyItemViewHolderBinding((ConstraintLayout) rootView, itemBackground,
          itemBadge, itemImage, itemName, rarityText, removeIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
