/*
 * Binds a post-list item whose root is a PostItemView, holding two comment views, a
 * view-all-comments button and a nested PostViewBinding for the embedded post. It can inflate its
 * own layout or wrap an existing view. Both paths end in bind, which looks the children up in
 * order, binds the nested post view through PostViewBinding.bind, and throws a
 * NullPointerException naming the first missing id.
 */
package com.valritix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hr.ui.HighriseButton;
import com.hr.ui.comments.CommentView;
import com.hr.ui.posts.PostItemView;
import com.pz.life.android.R;

public final class PostItemViewBinding implements ViewBinding {
  @NonNull
  private final PostItemView rootView;

  @NonNull
  public final CommentView comment1View;

  @NonNull
  public final CommentView comment2View;

  @NonNull
  public final PostItemView postItemView;

  /**
   * A binding rather than a raw view, so the embedded post's children are reached as
   * postView.likeButton and the like.
   */
  @NonNull
  public final PostViewBinding postView;

  @NonNull
  public final HighriseButton viewAllCommentsButton;

  private PostItemViewBinding(@NonNull PostItemView rootView, @NonNull CommentView comment1View,
      @NonNull CommentView comment2View, @NonNull PostItemView postItemView,
      @NonNull PostViewBinding postView, @NonNull HighriseButton viewAllCommentsButton) {
    this.rootView = rootView;
    this.comment1View = comment1View;
    this.comment2View = comment2View;
    this.postItemView = postItemView;
    this.postView = postView;
    this.viewAllCommentsButton = viewAllCommentsButton;
  }

  @Override
  @NonNull
  public PostItemView getRoot() {
    return rootView;
  }

  @NonNull
  public static PostItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false and adding the view afterwards keeps the returned root
    // as the item view itself rather than the parent; parent must be non-null when attachToParent
    // is true, or the addView call throws.
    View root = inflater.inflate(R.layout.post_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PostItemViewBinding bind(@NonNull View rootView) {
    // Each missing child breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.comment1View;
      CommentView comment1View = ViewBindings.findChildViewById(rootView, id);
      if (comment1View == null) {
        break missingId;
      }

      id = R.id.comment2View;
      CommentView comment2View = ViewBindings.findChildViewById(rootView, id);
      if (comment2View == null) {
        break missingId;
      }

      PostItemView postItemView = (PostItemView) rootView;

      id = R.id.postView;
      View postView = ViewBindings.findChildViewById(rootView, id);
      if (postView == null) {
        break missingId;
      }
      // Errors from the nested bind propagate unchanged, so a failure inside the post view comes
      // from PostViewBinding.bind, not through this method's id.
      PostViewBinding binding_postView = PostViewBinding.bind(postView);

      id = R.id.viewAllCommentsButton;
      HighriseButton viewAllCommentsButton = ViewBindings.findChildViewById(rootView, id);
      if (viewAllCommentsButton == null) {
        break missingId;
      }

      return new PostItemViewBinding((PostItemView) rootView, comment1View, comment2View,
          postItemView, binding_postView, viewAllCommentsButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
