/*
 * Holds typed references to the views of one feed comment row, whose root must be a
 * ConstraintLayout. bind looks up six views under the root in order: the like button, like
 * counter, text, time, avatar and name. It throws, naming the first id it cannot find, and stores
 * the root itself twice, as rootView and as commentRoot.
 */
package com.valritix.android.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valritix.android.featurecommon.imageview.ThreadedImageView;
import com.valritix.android.featurecommon.label.SocialLabelTextView;
import com.hr.ui.HighriseButton;
import com.hr.ui.users.UsernameView;
import com.pz.life.android.R;

public final class FeedCommentViewHolderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final HighriseButton commentLikeIcon;

  @NonNull
  public final TextView commentLikesCounter;

  /**
   * Not a separate view: bind sets it to the root view, so it is the same object that getRoot
   * returns.
   */
  @NonNull
  public final ConstraintLayout commentRoot;

  @NonNull
  public final SocialLabelTextView commentText;

  @NonNull
  public final TextView commentTime;

  @NonNull
  public final ThreadedImageView userAvatar;

  @NonNull
  public final UsernameView userName;

  private FeedCommentViewHolderBinding(@NonNull ConstraintLayout rootView,
      @NonNull HighriseButton commentLikeIcon, @NonNull TextView commentLikesCounter,
      @NonNull ConstraintLayout commentRoot, @NonNull SocialLabelTextView commentText,
      @NonNull TextView commentTime, @NonNull ThreadedImageView userAvatar,
      @NonNull UsernameView userName) {
    this.rootView = rootView;
    this.commentLikeIcon = commentLikeIcon;
    this.commentLikesCounter = commentLikesCounter;
    this.commentRoot = commentRoot;
    this.commentText = commentText;
    this.commentTime = commentTime;
    this.userAvatar = userAvatar;
    this.userName = userName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Never returns null; either every required view is found, or a NullPointerException names the
   * missing one.
   */
  @NonNull
  public static FeedCommentViewHolderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.commentLikeIcon;
      HighriseButton commentLikeIcon = ViewBindings.findChildViewById(rootView, id);
      if (commentLikeIcon == null) {
        break missingId;
      }

      id = R.id.commentLikesCounter;
      TextView commentLikesCounter = ViewBindings.findChildViewById(rootView, id);
      if (commentLikesCounter == null) {
        break missingId;
      }

      // The root is cast instead of searched for, and this cast sits between lookups. A root that
      // is not a ConstraintLayout therefore fails with ClassCastException here, even if views
      // looked up after this point are also missing.
      ConstraintLayout commentRoot = (ConstraintLayout) rootView;

      id = R.id.commentText;
      SocialLabelTextView commentText = ViewBindings.findChildViewById(rootView, id);
      if (commentText == null) {
        break missingId;
      }

      id = R.id.commentTime;
      TextView commentTime = ViewBindings.findChildViewById(rootView, id);
      if (commentTime == null) {
        break missingId;
      }

      id = R.id.userAvatar;
      ThreadedImageView userAvatar = ViewBindings.findChildViewById(rootView, id);
      if (userAvatar == null) {
        break missingId;
      }

      id = R.id.userName;
      UsernameView userName = ViewBindings.findChildViewById(rootView, id);
      if (userName == null) {
        break missingId;
      }

      // rootView is cast again for the constructor, so rootView and commentRoot hold the same
      // object.
      return new FeedCommentViewHolderBinding((ConstraintLayout) rootView, commentLikeIcon,
          commentLikesCounter, commentRoot, commentText, commentTime, userAvatar, userName);
    }
    // Reached only through a break, when id holds the first missing id in lookup order; for
    // example, it is R.id.commentTime if the like icon, counter and text were found but the time
    // was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
