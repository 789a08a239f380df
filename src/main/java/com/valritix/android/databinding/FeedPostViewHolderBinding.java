/*
 * Wraps a layout whose root is itself a FeedPostView, exposing it both through getRoot and as
 * postView; there are no child lookups. inflate builds feed_post_view_holder, optionally adds it
 * to the parent, and binds the root.
 */
package com.valritix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.valritix.android.feed.posts.view.FeedPostView;
import com.pz.life.android.R;

public final class FeedPostViewHolderBinding implements ViewBinding {
  @NonNull
  private final FeedPostView rootView;

  @NonNull
  public final FeedPostView postView;

  private FeedPostViewHolderBinding(@NonNull FeedPostView rootView, @NonNull FeedPostView postView) {
    this.rootView = rootView;
    this.postView = postView;
  }

  @Override
  @NonNull
  public FeedPostView getRoot() {
    return rootView;
  }

  /**
   * Inflates against the parent without attaching, then adds the root only on request, so a true
   * attachToParent needs a non-null parent.
   */
  @NonNull
  public static FeedPostViewHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.feed_post_view_holder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FeedPostViewHolderBinding bind(@NonNull View rootView) {
    // The null test and the cast are the only checks. A root that is not a FeedPostView throws
    // ClassCastException, and both fields hold the same object.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    FeedPostView postView = (FeedPostView) rootView;

    return new FeedPostViewHolderBinding((FeedPostView) rootView, postView);
  }
}
