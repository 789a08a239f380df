/*
 * Binds a LinearLayout row holding a game item's image and name. bind looks up the image first,
 * then the name, and throws naming the first absent id. With both present, it builds the binding
 * and casts the root to LinearLayout. There is no inflate method, so the caller must supply an
 * already-created row.
 */
package com.valritix.android.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pz.life.android.R;

public final class StarterGoalGameItemRewardViewHolderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView gameItemImage;

  @NonNull
  public final TextView gameItemName;

  private StarterGoalGameItemRewardViewHolderBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView gameItemImage, @NonNull TextView gameItemName) {
    this.rootView = rootView;
    this.gameItemImage = gameItemImage;
    this.gameItemName = gameItemName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * If only the name is missing, the image lookup succeeds and id is left at gameItemName when the
   * block exits, so the message names that view.
   */
  @NonNull
  public static StarterGoalGameItemRewardViewHolderBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.gameItemImage;
      ImageView gameItemImage = ViewBindings.findChildViewById(rootView, id);
      if (gameItemImage == null) {
        break missingId;
      }

      id = R.id.gameItemName;
      TextView gameItemName = ViewBindings.findChildViewById(rootView, id);
      if (gameItemName == null) {
        break missingId;
      }

      return new StarterGoalGameItemRewardViewHolderBinding((LinearLayout) rootView, gameItemImage,
          gameItemName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
