/*
 * Binds a follow-activity list row rooted at a ConstraintLayout. The row holds an activity icon, a
 * SocialLabelTextView message, a time label, a ThreadedImageView avatar, deny, follow and friends
 * buttons, a divider and a constraint Barrier. Only bind is provided, so the row view is created
 * elsewhere and handed in. bind looks up nine ids in declaration order and takes the root itself
 * for followActivityRoot between the sixth and seventh lookups. It either returns a binding with
 * every field set or throws NullPointerException naming the first id not found.
 */
package com.valritix.android.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valritix.android.featurecommon.imageview.ThreadedImageView;
import com.valritix.android.featurecommon.label.SocialLabelTextView;
import com.hr.ui.HighriseButton;
import com.pz.life.android.R;

public final class FollowActivityViewHolderBinding implements ViewBinding {
  /**
   * The root view passed to bind. getRoot returns it, and followActivityRoot refers to the same
   * object.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView activityIconFollow;

  @NonNull
  public final SocialLabelTextView activityTextFollow;

  @NonNull
  public final TextView activityTimeFollow;

  @NonNull
  public final ThreadedImageView avatarIconFollow;

  /**
   * A Barrier is a ConstraintLayout helper that is not drawn. It is still a required view, so its
   * absence fails bind like any other.
   */
  @NonNull
  public final Barrier buttonsBarrier;

  @NonNull
  public final ImageView denyButton;

  /**
   * The same object as rootView, exposed as a public field. It comes from a cast, not from a
   * lookup.
   */
  @NonNull
  public final ConstraintLayout followActivityRoot;

  @NonNull
  public final HighriseButton followButton;

  @NonNull
  public final View followRequestDivider;

  @NonNull
  public final HighriseButton friendsButton;

  private FollowActivityViewHolderBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView activityIconFollow, @NonNull SocialLabelTextView activityTextFollow,
      @NonNull TextView activityTimeFollow, @NonNull ThreadedImageView avatarIconFollow,
      @NonNull Barrier buttonsBarrier, @NonNull ImageView denyButton,
      @NonNull ConstraintLayout followActivityRoot, @NonNull HighriseButton followButton,
      @NonNull View followRequestDivider, @NonNull HighriseButton friendsButton) {
    this.rootView = rootView;
    this.activityIconFollow = activityIconFollow;
    this.activityTextFollow = activityTextFollow;
    this.activityTimeFollow = activityTimeFollow;
    this.avatarIconFollow = avatarIconFollow;
    this.buttonsBarrier = buttonsBarrier;
    this.denyButton = denyButton;
    this.followActivityRoot = followActivityRoot;
    this.followButton = followButton;
    this.followRequestDivider = followRequestDivider;
    this.friendsButton = friendsButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * The lookup order matters for diagnostics. If denyButton and friendsButton were both absent,
   * the exception would name denyButton, because the block is left at the first null.
   */
  @NonNull
  public static FollowActivityViewHolderBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    missingId: {
      id = R.id.activityIconFollow;
      ImageView activityIconFollow = ViewBindings.findChildViewById(rootView, id);
      if (activityIconFollow == null) {
        break missingId;
      }

      id = R.id.activityTextFollow;
      SocialLabelTextView activityTextFollow = ViewBindings.findChildViewById(rootView, id);
      if (activityTextFollow == null) {
        break missingId;
      }

      id = R.id.activityTimeFollow;
      TextView activityTimeFollow = ViewBindings.findChildViewById(rootView, id);
      if (activityTimeFollow == null) {
        break missingId;
      }

      id = R.id.avatarIconFollow;
      ThreadedImageView avatarIconFollow = ViewBindings.findChildViewById(rootView, id);
      if (avatarIconFollow == null) {
        break missingId;
      }

      id = R.id.buttonsBarrier;
      Barrier buttonsBarrier = ViewBindings.findChildViewById(rootView, id);
      if (buttonsBarrier == null) {
        break missingId;
      }

      id = R.id.denyButton;
      ImageView denyButton = ViewBindings.findChildViewById(rootView, id);
      if (denyButton == null) {
        break missingId;
      }

      // The cast happens midway through the lookups. A root that is not a ConstraintLayout throws
      // ClassCastException here, after the first six ids were found and before followButton,
      // followRequestDivider or friendsButton are checked. A missing one of those three is then
      // never reported.
      ConstraintLayout followActivityRoot = (ConstraintLayout) rootView;

      id = R.id.followButton;
      HighriseButton followButton = ViewBindings.findChildViewById(rootView, id);
      if (followButton == null) {
        break missingId;
      }

      id = R.id.followRequestDivider;
      View followRequestDivider = ViewBindings.findChildViewById(rootView, id);
      if (followRequestDivider == null) {
        break missingId;
      }

      id = R.id.friendsButton;
      HighriseButton friendsButton = ViewBindings.findChildViewById(rootView, id);
      if (friendsButton == null) {
        break missingId;
      }

      return new FollowActivityViewHolderBinding((ConstraintLayout) rootView, activityIconFollow,
          activityTextFollow, activityTimeFollow, avatarIconFollow, buttonsBarrier, denyButton,
          followActivityRoot, followButton, followRequestDivider, friendsButton);
    }
    // id still holds the value set just before the failing lookup, so the message carries that
    // view's resource name in the form package:id/entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
