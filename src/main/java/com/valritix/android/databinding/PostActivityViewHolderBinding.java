/*
 * Binds an activity-row layout whose root is a ConstraintLayout, exposing its divider, icon, text,
 * thumbnail and thumbnail label, time, avatar, comment line and comment text as final fields. bind
 * resolves the children by id one after another and builds the instance only when all nine lookups
 * succeed. The first missing id is turned into its resource name for a NullPointerException. The
 * root is also exposed a second time as activityRoot.
 */
package com.valritix.android.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valritix.android.featurecommon.imageview.ThreadedImageView;
import com.valritix.android.featurecommon.label.SocialLabelTextView;
import com.pz.life.android.R;

public final class PostActivityViewHolderBinding implements ViewBinding {
  /**
   * This field and activityRoot end up holding the same object, because bind passes the cast root
   * twice.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View activityDivider;

  @NonNull
  public final ImageView activityIcon;

  /**
   * Same instance as rootView, offered as a public field alongside getRoot.
   */
  @NonNull
  public final ConstraintLayout activityRoot;

  @NonNull
  public final SocialLabelTextView activityText;

  @NonNull
  public final ImageView activityThumbnail;

  @NonNull
  public final TextView activityThumbnailText;

  @NonNull
  public final TextView activityTime;

  @NonNull
  public final ThreadedImageView avatarIcon;

  @NonNull
  public final View commentLine;

  @NonNull
  public final TextView commentText;

  private PostActivityViewHolderBinding(@NonNull ConstraintLayout rootView,
      @NonNull View activityDivider, @NonNull ImageView activityIcon,
      @NonNull ConstraintLayout activityRoot, @NonNull SocialLabelTextView activityText,
      @NonNull ImageView activityThumbnail, @NonNull TextView activityThumbnailText,
      @NonNull TextView activityTime, @NonNull ThreadedImageView avatarIcon,
      @NonNull View commentLine, @NonNull TextView commentText) {
    this.rootView = rootView;
    this.activityDivider = activityDivider;
    this.activityIcon = activityIcon;
    this.activityRoot = activityRoot;
    this.activityText = activityText;
    this.activityThumbnail = activityThumbnail;
    this.activityThumbnailText = activityThumbnailText;
    this.activityTime = activityTime;
    this.avatarIcon = avatarIcon;
    this.commentLine = commentLine;
    this.commentText = commentText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PostActivityViewHolderBinding bind(@NonNull View rootView) {
    // Each missing child breaks out with its id for the error below.
    int id;
    // Each break leaves id on the child that failed; for example, if activityTime is missing, the
    // five earlier lookups are discarded and id equals R.id.activityTime when the message is
    // built.
    missingId: {
      id = R.id.activityDivider;
      View activityDivider = ViewBindings.findChildViewById(rootView, id);
      if (activityDivider == null) {
        break missingId;
      }

      id = R.id.activityIcon;
      ImageView activityIcon = ViewBindings.findChildViewById(rootView, id);
      if (activityIcon == null) {
        break missingId;
      }

      // The root fills activityRoot without a lookup, so id is left unchanged and no null check
      // applies; because this cast runs before the later lookups, a root of the wrong type throws
      // ClassCastException even if a later child is also missing.
      ConstraintLayout activityRoot = (ConstraintLayout) rootView;

      id = R.id.activityText;
      SocialLabelTextView activityText = ViewBindings.findChildViewById(rootView, id);
      if (activityText == null) {
        break missingId;
      }

      id = R.id.activityThumbnail;
      ImageView activityThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (activityThumbnail == null) {
        break missingId;
      }

      id = R.id.activityThumbnailText;
      TextView activityThumbnailText = ViewBindings.findChildViewById(rootView, id);
      if (activityThumbnailText == null) {
        break missingId;
      }

      id = R.id.activityTime;
      TextView activityTime = ViewBindings.findChildViewById(rootView, id);
      if (activityTime == null) {
        break missingId;
      }

      id = R.id.avatarIcon;
      ThreadedImageView avatarIcon = ViewBindings.findChildViewById(rootView, id);
      if (avatarIcon == null) {
        break missingId;
      }

      id = R.id.commentLine;
      View commentLine = ViewBindings.findChildViewById(rootView, id);
      if (commentLine == null) {
        break missingId;
      }

      id = R.id.commentText;
      TextView commentText = ViewBindings.findChildViewById(rootView, id);
      if (commentText == null) {
        break missingId;
      }

      return new PostActivityViewHolderBinding((ConstraintLayout) rootView, activityDivider,
          activityIcon, activityRoot, activityText, activityThumbnail, activityThumbnailText,
          activityTime, avatarIcon, commentLine, commentText);
    }
    // Only reached through a break, so id always names the first child whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
