/*
 * Binds an existing view whose root is a LinearLayout holding a reward image and a reward name.
 * Only bind is provided, so the caller inflates the layout itself and passes the root in. bind
 * checks rewardImage and then rewardName, and throws a NullPointerException naming the first one
 * that is missing.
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

public final class CashShopAdditionalRewardViewholderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView rewardImage;

  @NonNull
  public final TextView rewardName;

  private CashShopAdditionalRewardViewholderBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView rewardImage, @NonNull TextView rewardName) {
    this.rootView = rootView;
    this.rewardImage = rewardImage;
    this.rewardName = rewardName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CashShopAdditionalRewardViewholderBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first child view that is missing.
    int id;
    missingId: {
      id = R.id.rewardImage;
      ImageView rewardImage = ViewBindings.findChildViewById(rootView, id);
      if (rewardImage == null) {
        break missingId;
      }

      id = R.id.rewardName;
      TextView rewardName = ViewBindings.findChildViewById(rootView, id);
      if (rewardName == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after both lookups succeed; a root of any other type
      // throws ClassCastException here.
      return new CashShopAdditionalRewardViewholderBinding((LinearLayout) rootView, rewardImage,
          rewardName);
    }
    // Names the missing view in the message through its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
