/*
 * Binds one grab-history entry: seven children of a constraint-layout root covering spend amount,
 * avatar, item badge, won item image, rarity background, spin time and won text. bind looks them
 * up in that order, stopping at the first that is absent and throwing with its resource name. When
 * all seven are found, it returns an instance that holds them with the root, and no field is set
 * after construction.
 */
package com.valritix.android.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valritix.android.commonui.view.ItemBadgeView;
import com.hr.ui.RarityItemBackground;
import com.pz.life.android.R;

public final class UserGrabHistoryItemViewHolderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView amountSpent;

  @NonNull
  public final ImageView avatarView;

  @NonNull
  public final ItemBadgeView itemBadge;

  @NonNull
  public final ImageView itemWonImage;

  @NonNull
  public final RarityItemBackground rarityBackground;

  @NonNull
  public final TextView spinTime;

  @NonNull
  public final TextView textWon;

  /**
   * Takes the views in the same order bind finds them, and is private so only bind, after its null
   * checks, can create instances.
   */
  private UserGrabHistoryItemViewHolderBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView amountSpent, @NonNull ImageView avatarView,
      @NonNull ItemBadgeView itemBadge, @NonNull ImageView itemWonImage,
      @NonNull RarityItemBackground rarityBackground, @NonNull TextView spinTime,
      @NonNull TextView textWon) {
    this.rootView = rootView;
    this.amountSpent = amountSpent;
    this.avatarView = avatarView;
    this.itemBadge = itemBadge;
    this.itemWonImage = itemWonImage;
    this.rarityBackground = rarityBackground;
    this.spinTime = spinTime;
    this.textWon = textWon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserGrabHistoryItemViewHolderBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup, so on a break it holds exactly the child that was not
    // found.
    missingId: {
      id = R.id.amountSpent;
      TextView amountSpent = ViewBindings.findChildViewById(rootView, id);
      if (amountSpent == null) {
        break missingId;
      }

      id = R.id.avatarView;
      ImageView avatarView = ViewBindings.findChildViewById(rootView, id);
      if (avatarView == null) {
        break missingId;
      }

      id = R.id.itemBadge;
      ItemBadgeView itemBadge = ViewBindings.findChildViewById(rootView, id);
      if (itemBadge == null) {
        break missingId;
      }

      id = R.id.itemWonImage;
      ImageView itemWonImage = ViewBindings.findChildViewById(rootView, id);
      if (itemWonImage == null) {
        break missingId;
      }

      // Example: if the earlier four resolve but the rarity background is missing, the message
      // ends with rarityBackground's resource name, and spinTime and textWon are never looked up.
      id = R.id.rarityBackground;
      RarityItemBackground rarityBackground = ViewBindings.findChildViewById(rootView, id);
      if (rarityBackground == null) {
        break missingId;
      }

      id = R.id.spinTime;
      TextView spinTime = ViewBindings.findChildViewById(rootView, id);
      if (spinTime == null) {
        break missingId;
      }

      id = R.id.textWon;
      TextView textWon = ViewBindings.findChildViewById(rootView, id);
      if (textWon == null) {
        break missingId;
      }

      return new UserGrabHistoryItemViewHolderBinding((ConstraintLayout) rootView, amountSpent,
          avatarView, itemBadge, itemWonImage, rarityBackground, spinTime, textWon);
    }
    // The exception is a NullPointerException carrying the id's resource name rather than the bare
    // int.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
