/*
 * Binds a post layout whose root is a PostView, exposing caption, time and username views, the
 * like, comment, options and view-all-likes buttons, a page indicator, a GestureDetectorView
 * content container and a nested UserAvatarViewBinding. bind looks the children up in a fixed
 * order, casts the root when it is reached in that order, and delegates the avatar subtree to
 * UserAvatarViewBinding.bind. The first null lookup ends the sequence and becomes a
 * NullPointerException carrying that id's resource name. PostItemViewBinding calls this bind for
 * its embedded post.
 */
package com.valritix.android.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valritix.android.featurecommon.label.SocialLabelTextView;
import com.hr.ui.GestureDetectorView;
import com.hr.ui.HighriseButton;
import com.hr.ui.posts.PostView;
import com.hr.ui.users.UsernameView;
import com.pz.life.android.R;
import com.zhpan.indicator.IndicatorView;

public final class PostViewBinding implements ViewBinding {
  @NonNull
  private final PostView rootView;

  @NonNull
  public final SocialLabelTextView captionTextView;

  @NonNull
  public final HighriseButton commentButton;

  @NonNull
  public final IndicatorView indicatorView;

  @NonNull
  public final HighriseButton likeButton;

  @NonNull
  public final HighriseButton optionsButton;

  @NonNull
  public final GestureDetectorView postContentContainer;

  @NonNull
  public final TextView postTimeTextView;

  /**
   * Holds the same object as rootView; bind passes the cast root for both.
   */
  @NonNull
  public final PostView postView;

  /**
   * A binding, not a view: the avatar subtree is bound by its own bind, so its children are
   * resolved while this one is.
   */
  @NonNull
  public final UserAvatarViewBinding userAvatarView;

  @NonNull
  public final UsernameView username;

  @NonNull
  public final HighriseButton viewAllLikesButton;

  private PostViewBinding(@NonNull PostView rootView, @NonNull SocialLabelTextView captionTextView,
      @NonNull HighriseButton commentButton, @NonNull IndicatorView indicatorView,
      @NonNull HighriseButton likeButton, @NonNull HighriseButton optionsButton,
      @NonNull GestureDetectorView postContentContainer, @NonNull TextView postTimeTextView,
      @NonNull PostView postView, @NonNull UserAvatarViewBinding userAvatarView,
      @NonNull UsernameView username, @NonNull HighriseButton viewAllLikesButton) {
    this.rootView = rootView;
    this.captionTextView = captionTextView;
    this.commentButton = commentButton;
    this.indicatorView = indicatorView;
    this.likeButton = likeButton;
    this.optionsButton = optionsButton;
    this.postContentContainer = postContentContainer;
    this.postTimeTextView = postTimeTextView;
    this.postView = postView;
    this.userAvatarView = userAvatarView;
    this.username = username;
    this.viewAllLikesButton = viewAllLikesButton;
  }

  @Override
  @NonNull
  public PostView getRoot() {
    return rootView;
  }

  @NonNull
  public static PostViewBinding bind(@NonNull View rootView) {
    // Each missing child breaks out with its id for the error below.
    int id;
    // The labelled block turns every failed lookup into a jump to the throw; if likeButton is
    // missing, id stays R.id.likeButton and the three children found before it are discarded.
    missingId: {
      id = R.id.captionTextView;
      SocialLabelTextView captionTextView = ViewBindings.findChildViewById(rootView, id);
      if (captionTextView == null) {
        break missingId;
      }

      id = R.id.commentButton;
      HighriseButton commentButton = ViewBindings.findChildViewById(rootView, id);
      if (commentButton == null) {
        break missingId;
      }

      id = R.id.indicatorView;
      IndicatorView indicatorView = ViewBindings.findChildViewById(rootView, id);
      if (indicatorView == null) {
        break missingId;
      }

      id = R.id.likeButton;
      HighriseButton likeButton = ViewBindings.findChildViewById(rootView, id);
      if (likeButton == null) {
        break missingId;
      }

      id = R.id.optionsButton;
      HighriseButton optionsButton = ViewBindings.findChildViewById(rootView, id);
      if (optionsButton == null) {
        break missingId;
      }

      id = R.id.postContentContainer;
      GestureDetectorView postContentContainer = ViewBindings.findChildViewById(rootView, id);
      if (postContentContainer == null) {
        break missingId;
      }

      id = R.id.postTimeTextView;
      TextView postTimeTextView = ViewBindings.findChildViewById(rootView, id);
      if (postTimeTextView == null) {
        break missingId;
      }

      // This cast sits between two lookups, so a wrong root type raises ClassCastException before
      // userAvatarView, username or viewAllLikesButton are checked.
      PostView postView = (PostView) rootView;

      id = R.id.userAvatarView;
      View userAvatarView = ViewBindings.findChildViewById(rootView, id);
      if (userAvatarView == null) {
        break missingId;
      }
      // Binding the avatar subtree here, before username is looked up, means any failure inside it
      // surfaces from that nested call first.
      UserAvatarViewBinding binding_userAvatarView = UserAvatarViewBinding.bind(userAvatarView);

      id = R.id.username;
      UsernameView username = ViewBindings.findChildViewById(rootView, id);
      if (username == null) {
        break missingId;
      }

      id = R.id.viewAllLikesButton;
      HighriseButton viewAllLikesButton = ViewBindings.findChildViewById(rootView, id);
      if (viewAllLikesButton == null) {
        break missingId;
      }

      return new PostViewBinding((PostView) rootView, captionTextView, commentButton, indicatorView,
          likeButton, optionsButton, postContentContainer, postTimeTextView, postView,
          binding_userAvatarView, username, viewAllLikesButton);
    }
    // Reached only by a break, so id holds the first child that was null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
