/*
 * Binds the skip-to-completion reward dialog: a ConstraintLayout root, also exposed as dialogRoot,
 * plus seven children that include an embedded SkyPassRewardView. inflate builds the layout
 * detached, adds it to parent when asked, and then binds the new root. bind looks up each child in
 * order, reading title's id from com.fenlania.R, and throws naming the first id whose lookup
 * returns null.
 */
package com.valritix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hr.ui.HighriseButton;
import com.hr.ui.skypass.SkyPassRewardView;
import com.pz.life.android.R;

/**
 * A view binding class for the layout {@code layout/sky_pass_skip_to_completion_reward_dialog.xml}.
 */
public final class SkyPassSkipToCompletionRewardDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView background;

  @NonNull
  public final HighriseButton cancelButton;

  /**
   * This is the same object as rootView, obtained by casting rather than by an id lookup.
   */
  @NonNull
  public final ConstraintLayout dialogRoot;

  /**
   * This nested custom view is found by id like any other; its own children are not bound here.
   */
  @NonNull
  public final SkyPassRewardView rewardView;

  @NonNull
  public final ImageView roundedBackground;

  @NonNull
  public final HighriseButton skipButton;

  @NonNull
  public final TextView starsCount;

  @NonNull
  public final TextView title;

  private SkyPassSkipToCompletionRewardDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView background, @NonNull HighriseButton cancelButton,
      @NonNull ConstraintLayout dialogRoot, @NonNull SkyPassRewardView rewardView,
      @NonNull ImageView roundedBackground, @NonNull HighriseButton skipButton,
      @NonNull TextView starsCount, @NonNull TextView title) {
    this.rootView = rootView;
    this.background = background;
    this.cancelButton = cancelButton;
    this.dialogRoot = dialogRoot;
    this.rewardView = rewardView;
    this.roundedBackground = roundedBackground;
    this.skipButton = skipButton;
    this.starsCount = starsCount;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * When attachToParent is true, parent must be non-null because addView is called on it directly;
   * with false, parent only informs inflation and may be null.
   */
  @NonNull
  public static SkyPassSkipToCompletionRewardDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Because attachToRoot is false, this returns the layout's root rather than parent.
    View root = inflater.inflate(R.layout.sky_pass_skip_to_completion_reward_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SkyPassSkipToCompletionRewardDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.background;
      ImageView background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = R.id.cancelButton;
      HighriseButton cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      // Casts the root to ConstraintLayout; a different root type throws ClassCastException here,
      // after background and cancelButton were found.
      ConstraintLayout dialogRoot = (ConstraintLayout) rootView;

      id = R.id.rewardView;
      SkyPassRewardView rewardView = ViewBindings.findChildViewById(rootView, id);
      if (rewardView == null) {
        break missingId;
      }

      id = R.id.roundedBackground;
      ImageView roundedBackground = ViewBindings.findChildViewById(rootView, id);
      if (roundedBackground == null) {
        break missingId;
      }

      id = R.id.skipButton;
      HighriseButton skipButton = ViewBindings.findChildViewById(rootView, id);
      if (skipButton == null) {
        break missingId;
      }

      id = R.id.starsCount;
      TextView starsCount = ViewBindings.findChildViewById(rootView, id);
      if (starsCount == null) {
        break missingId;
      }

      // This id is read from com.fenlania.R, so the title view must carry the id as that class
      // resolves it.
      id = com.fenlania.R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeeded; the root is passed twice, once as rootView
      // and once as dialogRoot.
      return new SkyPassSkipToCompletionRewardDialogBinding((ConstraintLayout) rootView, background,
          cancelButton, dialogRoot, rewardView, roundedBackground, skipButton, starsCount, title);
    }
    // id still holds the lookup that failed, so the message names that view; for title, this is
    // the name as com.fenlania.R resolves it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
