/*
 * Gives typed, non-null access to the views of a layout whose root is a LinearLayout. bind() looks
 * up seven child views by id in a fixed order and casts the root itself for an eighth reference,
 * then passes all of them to the private constructor. There is no inflate method, so the caller
 * must supply a view tree that is already built. Every field is final and points into that one
 * tree.
 */
package com.valritix.android.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hr.ui.HighriseButton;
import com.pz.life.android.R;

public final class DailyRewardedVideoViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView claimedText;

  @NonNull
  public final ImageView finalNumberBackground;

  @NonNull
  public final HighriseButton getButton;

  @NonNull
  public final ImageView numberBackground;

  @NonNull
  public final AppCompatTextView rewardAmount;

  @NonNull
  public final ImageView rewardImage;

  @NonNull
  public final TextView videoNumber;

  /**
   * Holds the same LinearLayout object as rootView, so the root can be reached under this name as
   * well as through getRoot().
   */
  @NonNull
  public final LinearLayout videoRewardRoot;

  /**
   * Private, so bind() is the only way to get an instance, and it passes a non-null value for
   * every parameter.
   */
  private DailyRewardedVideoViewBinding(@NonNull LinearLayout rootView,
      @NonNull TextView claimedText, @NonNull ImageView finalNumberBackground,
      @NonNull HighriseButton getButton, @NonNull ImageView numberBackground,
      @NonNull AppCompatTextView rewardAmount, @NonNull ImageView rewardImage,
      @NonNull TextView videoNumber, @NonNull LinearLayout videoRewardRoot) {
    this.rootView = rootView;
    this.claimedText = claimedText;
    this.finalNumberBackground = finalNumberBackground;
    this.getButton = getButton;
    this.numberBackground = numberBackground;
    this.rewardAmount = rewardAmount;
    this.rewardImage = rewardImage;
    this.videoNumber = videoNumber;
    this.videoRewardRoot = videoRewardRoot;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DailyRewardedVideoViewBinding bind(@NonNull View rootView) {
    // Set before each lookup, so that when a lookup returns null and control breaks out of the
    // labelled block, id still names the view that was missing.
    int id;
    missingId: {
      id = R.id.claimedText;
      // findChildViewById returns whatever type the variable asks for. A view that has this id but
      // a different class fails with ClassCastException, not with the missing-view message.
      TextView claimedText = ViewBindings.findChildViewById(rootView, id);
      if (claimedText == null) {
        break missingId;
      }

      id = R.id.finalNumberBackground;
      ImageView finalNumberBackground = ViewBindings.findChildViewById(rootView, id);
      if (finalNumberBackground == null) {
        break missingId;
      }

      id = R.id.getButton;
      HighriseButton getButton = ViewBindings.findChildViewById(rootView, id);
      if (getButton == null) {
        break missingId;
      }

      id = R.id.numberBackground;
      ImageView numberBackground = ViewBindings.findChildViewById(rootView, id);
      if (numberBackground == null) {
        break missingId;
      }

      id = R.id.rewardAmount;
      AppCompatTextView rewardAmount = ViewBindings.findChildViewById(rootView, id);
      if (rewardAmount == null) {
        break missingId;
      }

      id = R.id.rewardImage;
      ImageView rewardImage = ViewBindings.findChildViewById(rootView, id);
      if (rewardImage == null) {
        break missingId;
      }

      id = R.id.videoNumber;
      TextView videoNumber = ViewBindings.findChildViewById(rootView, id);
      if (videoNumber == null) {
        break missingId;
      }

      // The root is cast rather than searched for, so it can never trigger the missing-view error.
      // A root that is not a LinearLayout fails here with ClassCastException.
      LinearLayout videoRewardRoot = (LinearLayout) rootView;

      return new DailyRewardedVideoViewBinding((LinearLayout) rootView, claimedText,
          finalNumberBackground, getButton, numberBackground, rewardAmount, rewardImage, videoNumber,
          videoRewardRoot);
    }
    // Reached only through a break. If rewardImage is absent, the first five lookups have
    // succeeded and id is R.id.rewardImage. getResourceName then gives a name of the form
    // package:id/rewardImage, which ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
