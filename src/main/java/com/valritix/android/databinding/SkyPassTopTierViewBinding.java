/*
 * Binds the two children of a top-tier view, a progress line image and a reward view, under a
 * ConstraintLayout root. bind looks up progressLine and then rewardView, and returns a binding
 * only if both are found. Otherwise it throws and names whichever was missing first.
 */
package com.valritix.android.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hr.ui.skypass.SkyPassRewardView;
import com.pz.life.android.R;

public final class SkyPassTopTierViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView progressLine;

  @NonNull
  public final SkyPassRewardView rewardView;

  private SkyPassTopTierViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView progressLine, @NonNull SkyPassRewardView rewardView) {
    this.rootView = rootView;
    this.progressLine = progressLine;
    this.rewardView = rewardView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SkyPassTopTierViewBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    missingId: {
      id = R.id.progressLine;
      // If both views are missing, only progressLine is reported, because the break happens before
      // rewardView is looked up.
      ImageView progressLine = ViewBindings.findChildViewById(rootView, id);
      if (progressLine == null) {
        break missingId;
      }

      id = R.id.rewardView;
      SkyPassRewardView rewardView = ViewBindings.findChildViewById(rootView, id);
      if (rewardView == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException after both
      // children were found.
      return new SkyPassTopTierViewBinding((ConstraintLayout) rootView, progressLine, rewardView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
