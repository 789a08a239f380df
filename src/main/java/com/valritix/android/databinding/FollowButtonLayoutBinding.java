/*
 * Wraps a layout whose root is itself a FollowButton, so bind does no child lookups and only casts
 * the given view. getRoot and followButtonText both return that one object.
 */
package com.valritix.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.valritix.android.featurecommon.follow.FollowButton;

public final class FollowButtonLayoutBinding implements ViewBinding {
  @NonNull
  private final FollowButton rootView;

  @NonNull
  public final FollowButton followButtonText;

  private FollowButtonLayoutBinding(@NonNull FollowButton rootView,
      @NonNull FollowButton followButtonText) {
    this.rootView = rootView;
    this.followButtonText = followButtonText;
  }

  @Override
  @NonNull
  public FollowButton getRoot() {
    return rootView;
  }

  @NonNull
  public static FollowButtonLayoutBinding bind(@NonNull View rootView) {
    // Without this check a null root would pass the cast, since casting null does not throw, and
    // produce a binding holding nulls.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A view that is not a FollowButton throws ClassCastException here.
    FollowButton followButtonText = (FollowButton) rootView;

    return new FollowButtonLayoutBinding((FollowButton) rootView, followButtonText);
  }
}
