/*
 * Gives typed access to a reward dialog layout rooted at a ConstraintLayout that holds just a
 * close button and a RewardView. inflate creates the tree unattached, adds it to the parent only
 * when asked, and passes the root to bind, which looks up both children and throws naming the
 * first one that is missing.
 */
package com.valritix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valritix.android.featurecommon.reward.RewardView;
import com.hr.ui.HighriseButton;
import com.pz.life.android.R;

/**
 * A view binding class for the layout lucky_wheel_reward_dialog.
 */
public final class LuckyWheelRewardDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final HighriseButton closeButton;

  @NonNull
  public final RewardView rewardView;

  private LuckyWheelRewardDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull HighriseButton closeButton, @NonNull RewardView rewardView) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.rewardView = rewardView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LuckyWheelRewardDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the layout root rather than the parent comes back, and that root
    // is what bind receives.
    View root = inflater.inflate(R.layout.lucky_wheel_reward_dialog, parent, false);
    // A true flag needs a non-null parent, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LuckyWheelRewardDialogBinding bind(@NonNull View rootView) {
    // On the first missing child, break out with its id for the error message.
    int id;
    // closeButton is checked before rewardView, so when both are absent only closeButton is named
    // in the message.
    missingId: {
      id = R.id.closeButton;
      HighriseButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.rewardView;
      RewardView rewardView = ViewBindings.findChildViewById(rootView, id);
      if (rewardView == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout without a check, after both children were found.
      return new LuckyWheelRewardDialogBinding((ConstraintLayout) rootView, closeButton,
          rewardView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
