/*
 * Holds typed references to every view of a single feed post: author row, media pager and video,
 * captions, like and comment controls, two comment previews and a room link row. Unlike most
 * bindings, inflate adds the layout's content straight into a caller-supplied parent and binds
 * that parent. The parent, not a view from the layout, becomes the root. bind looks up 26 child
 * ids in a fixed order and either builds the holder or throws with the first id it could not find.
 */
package com.valritix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.exoplayer2.ui.PlayerView;
import com.valritix.android.featurecommon.imageview.ThreadedImageView;
import com.valritix.android.featurecommon.label.SocialLabelTextView;
import com.valritix.android.feed.posts.view.FeedTextPostView;
import com.hr.ui.HighriseButton;
import com.hr.ui.users.UsernameView;
import com.pz.life.android.R;
import com.zhpan.indicator.IndicatorView;

import java.util.Objects;

public final class FeedPostViewBinding implements ViewBinding {
  /**
   * Typed as plain View because it is whatever parent inflate received or view bind was given;
   * bind never casts it.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final HighriseButton comment1LikeIcon;

  @NonNull
  public final SocialLabelTextView comment1Text;

  @NonNull
  public final HighriseButton comment2LikeIcon;

  @NonNull
  public final SocialLabelTextView comment2Text;

  @NonNull
  public final HighriseButton commentIcon;

  @NonNull
  public final IndicatorView indicatorView;

  @NonNull
  public final TextView likeCountText;

  @NonNull
  public final HighriseButton likeIcon;

  @NonNull
  public final ThreadedImageView postAuthorAvatar;

  @NonNull
  public final UsernameView postAuthorText;

  /**
   * A Barrier is a ConstraintLayout helper and so a View. It is found like any other child and
   * must exist in the layout even though it draws nothing.
   */
  @NonNull
  public final Barrier postBarrier;

  @NonNull
  public final SocialLabelTextView postCaption;

  @NonNull
  public final HighriseButton postOptionsButton;

  @NonNull
  public final FeedTextPostView postText;

  @NonNull
  public final TextView postTimeText;

  /**
   * Only the view is bound here; nothing in this class attaches a player to it.
   */
  @NonNull
  public final PlayerView postVideo;

  @NonNull
  public final SocialLabelTextView repostCaption;

  @NonNull
  public final View repostDivider;

  @NonNull
  public final ImageView roomLinkArrowImageView;

  @NonNull
  public final ConstraintLayout roomLinkContainer;

  @NonNull
  public final ImageView roomLinkCountImageView;

  @NonNull
  public final TextView roomLinkCountText;

  @NonNull
  public final TextView roomLinkText;

  /**
   * Declared as plain View, so any view type carrying this id in the layout satisfies the lookup.
   */
  @NonNull
  public final View touchInterceptor;

  @NonNull
  public final TextView viewAllCommentsButton;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Arguments are positional, and several share a type: five HighriseButton, four
   * SocialLabelTextView and five TextView. A call that swaps two of the same type still compiles
   * but binds the wrong views, so bind's return must follow this order exactly.
   */
  private FeedPostViewBinding(@NonNull View rootView, @NonNull HighriseButton comment1LikeIcon,
      @NonNull SocialLabelTextView comment1Text, @NonNull HighriseButton comment2LikeIcon,
      @NonNull SocialLabelTextView comment2Text, @NonNull HighriseButton commentIcon,
      @NonNull IndicatorView indicatorView, @NonNull TextView likeCountText,
      @NonNull HighriseButton likeIcon, @NonNull ThreadedImageView postAuthorAvatar,
      @NonNull UsernameView postAuthorText, @NonNull Barrier postBarrier,
      @NonNull SocialLabelTextView postCaption, @NonNull HighriseButton postOptionsButton,
      @NonNull FeedTextPostView postText, @NonNull TextView postTimeText,
      @NonNull PlayerView postVideo, @NonNull SocialLabelTextView repostCaption,
      @NonNull View repostDivider, @NonNull ImageView roomLinkArrowImageView,
      @NonNull ConstraintLayout roomLinkContainer, @NonNull ImageView roomLinkCountImageView,
      @NonNull TextView roomLinkCountText, @NonNull TextView roomLinkText,
      @NonNull View touchInterceptor, @NonNull TextView viewAllCommentsButton,
      @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.comment1LikeIcon = comment1LikeIcon;
    this.comment1Text = comment1Text;
    this.comment2LikeIcon = comment2LikeIcon;
    this.comment2Text = comment2Text;
    this.commentIcon = commentIcon;
    this.indicatorView = indicatorView;
    this.likeCountText = likeCountText;
    this.likeIcon = likeIcon;
    this.postAuthorAvatar = postAuthorAvatar;
    this.postAuthorText = postAuthorText;
    this.postBarrier = postBarrier;
    this.postCaption = postCaption;
    this.postOptionsButton = postOptionsButton;
    this.postText = postText;
    this.postTimeText = postTimeText;
    this.postVideo = postVideo;
    this.repostCaption = repostCaption;
    this.repostDivider = repostDivider;
    this.roomLinkArrowImageView = roomLinkArrowImageView;
    this.roomLinkContainer = roomLinkContainer;
    this.roomLinkCountImageView = roomLinkCountImageView;
    this.roomLinkCountText = roomLinkCountText;
    this.roomLinkText = roomLinkText;
    this.touchInterceptor = touchInterceptor;
    this.viewAllCommentsButton = viewAllCommentsButton;
    this.viewPager = viewPager;
  }

  /**
   * Returns the parent passed to inflate, or the view passed to bind, not a view created from
   * feed_post_view.
   */
  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * The two-argument inflate with a non-null root attaches the inflated content to parent, and the
   * binding is then built from parent. The layout's views are therefore searched among all of
   * parent's descendants, including children it already had. Calling this twice on one parent adds
   * a second copy, and bind returns views from the first copy, since lookups stop at the first
   * match in child order.
   */
  @NonNull
  public static FeedPostViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The @NonNull annotation is not checked at run time, so this line makes a null parent fail
    // right away with the message "parent". Without it, inflation would proceed with no root at
    // all.
    Objects.requireNonNull(parent, "parent");
    inflater.inflate(R.layout.feed_post_view, parent);
    return bind(parent);
  }

  /**
   * There is no cast of rootView, so any View is accepted. A view that is not a ViewGroup finds no
   * children, so the first lookup fails and the exception names comment1LikeIcon.
   */
  @NonNull
  public static FeedPostViewBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id so it can be reported.
    int id;
    // Lookups follow the constructor's order, and only the first absent id is reported. A layout
    // lacking both likeIcon and viewPager throws naming likeIcon, and viewPager is never checked.
    missingId: {
      id = R.id.comment1LikeIcon;
      HighriseButton comment1LikeIcon = ViewBindings.findChildViewById(rootView, id);
      if (comment1LikeIcon == null) {
        break missingId;
      }

      id = R.id.comment1Text;
      SocialLabelTextView comment1Text = ViewBindings.findChildViewById(rootView, id);
      if (comment1Text == null) {
        break missingId;
      }

      id = R.id.comment2LikeIcon;
      HighriseButton comment2LikeIcon = ViewBindings.findChildViewById(rootView, id);
      if (comment2LikeIcon == null) {
        break missingId;
      }

      id = R.id.comment2Text;
      SocialLabelTextView comment2Text = ViewBindings.findChildViewById(rootView, id);
      if (comment2Text == null) {
        break missingId;
      }

      id = R.id.commentIcon;
      HighriseButton commentIcon = ViewBindings.findChildViewById(rootView, id);
      if (commentIcon == null) {
        break missingId;
      }

      id = R.id.indicatorView;
      IndicatorView indicatorView = ViewBindings.findChildViewById(rootView, id);
      if (indicatorView == null) {
        break missingId;
      }

      id = R.id.likeCountText;
      TextView likeCountText = ViewBindings.findChildViewById(rootView, id);
      if (likeCountText == null) {
        break missingId;
      }

      id = R.id.likeIcon;
      HighriseButton likeIcon = ViewBindings.findChildViewById(rootView, id);
      if (likeIcon == null) {
        break missingId;
      }

      id = R.id.postAuthorAvatar;
      ThreadedImageView postAuthorAvatar = ViewBindings.findChildViewById(rootView, id);
      if (postAuthorAvatar == null) {
        break missingId;
      }

      id = R.id.postAuthorText;
      UsernameView postAuthorText = ViewBindings.findChildViewById(rootView, id);
      if (postAuthorText == null) {
        break missingId;
      }

      id = R.id.postBarrier;
      Barrier postBarrier = ViewBindings.findChildViewById(rootView, id);
      if (postBarrier == null) {
        break missingId;
      }

      id = R.id.postCaption;
      SocialLabelTextView postCaption = ViewBindings.findChildViewById(rootView, id);
      if (postCaption == null) {
        break missingId;
      }

      id = R.id.postOptionsButton;
      HighriseButton postOptionsButton = ViewBindings.findChildViewById(rootView, id);
      if (postOptionsButton == null) {
        break missingId;
      }

      id = R.id.postText;
      FeedTextPostView postText = ViewBindings.findChildViewById(rootView, id);
      if (postText == null) {
        break missingId;
      }

      id = R.id.postTimeText;
      TextView postTimeText = ViewBindings.findChildViewById(rootView, id);
      if (postTimeText == null) {
        break missingId;
      }

      id = R.id.postVideo;
      PlayerView postVideo = ViewBindings.findChildViewById(rootView, id);
      if (postVideo == null) {
        break missingId;
      }

      id = R.id.repostCaption;
      SocialLabelTextView repostCaption = ViewBindings.findChildViewById(rootView, id);
      if (repostCaption == null) {
        break missingId;
      }

      id = R.id.repostDivider;
      View repostDivider = ViewBindings.findChildViewById(rootView, id);
      if (repostDivider == null) {
        break missingId;
      }

      id = R.id.roomLinkArrowImageView;
      ImageView roomLinkArrowImageView = ViewBindings.findChildViewById(rootView, id);
      if (roomLinkArrowImageView == null) {
        break missingId;
      }

      id = R.id.roomLinkContainer;
      ConstraintLayout roomLinkContainer = ViewBindings.findChildViewById(rootView, id);
      if (roomLinkContainer == null) {
        break missingId;
      }

      id = R.id.roomLinkCountImageView;
      ImageView roomLinkCountImageView = ViewBindings.findChildViewById(rootView, id);
      if (roomLinkCountImageView == null) {
        break missingId;
      }

      id = R.id.roomLinkCountText;
      TextView roomLinkCountText = ViewBindings.findChildViewById(rootView, id);
      if (roomLinkCountText == null) {
        break missingId;
      }

      id = R.id.roomLinkText;
      TextView roomLinkText = ViewBindings.findChildViewById(rootView, id);
      if (roomLinkText == null) {
        break missingId;
      }

      id = R.id.touchInterceptor;
      View touchInterceptor = ViewBindings.findChildViewById(rootView, id);
      if (touchInterceptor == null) {
        break missingId;
      }

      id = R.id.viewAllCommentsButton;
      TextView viewAllCommentsButton = ViewBindings.findChildViewById(rootView, id);
      if (viewAllCommentsButton == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Passes rootView as given, uncast, so getRoot returns exactly the object bind received.
      return new FeedPostViewBinding(rootView, comment1LikeIcon, comment1Text, comment2LikeIcon,
          comment2Text, commentIcon, indicatorView, likeCountText, likeIcon, postAuthorAvatar,
          postAuthorText, postBarrier, postCaption, postOptionsButton, postText, postTimeText,
          postVideo, repostCaption, repostDivider, roomLinkArrowImageView, roomLinkContainer,
          roomLinkCountImageView, roomLinkCountText, roomLinkText, touchInterceptor,
          viewAllCommentsButton, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
