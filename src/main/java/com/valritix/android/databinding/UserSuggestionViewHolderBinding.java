/*
 * Wraps a suggestion row whose root LinearLayout holds an avatar, a nested follow-button layout, a
 * RecyclerView of posts and a username. bind looks up the four children in a fixed order. The
 * follow-button view is not stored as a raw view; it is handed to FollowButtonLayoutBinding.bind,
 * so callers reach its inner views through a second binding object.
 */
package com.valritix.android.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valritix.android.featurecommon.imageview.ThreadedImageView;
import com.pz.life.android.R;

public final class UserSuggestionViewHolderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ThreadedImageView userAvatar;

  /**
   * A nested binding rather than a View; its views belong to the subtree found under the
   * userItemFollow id.
   */
  @NonNull
  public final FollowButtonLayoutBinding userItemFollow;

  @NonNull
  public final RecyclerView userPosts;

  @NonNull
  public final TextView username;

  private UserSuggestionViewHolderBinding(@NonNull LinearLayout rootView,
      @NonNull ThreadedImageView userAvatar, @NonNull FollowButtonLayoutBinding userItemFollow,
      @NonNull RecyclerView userPosts, @NonNull TextView username) {
    this.rootView = rootView;
    this.userAvatar = userAvatar;
    this.userItemFollow = userItemFollow;
    this.userPosts = userPosts;
    this.username = username;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserSuggestionViewHolderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.userAvatar;
      ThreadedImageView userAvatar = ViewBindings.findChildViewById(rootView, id);
      if (userAvatar == null) {
        break missingId;
      }

      id = R.id.userItemFollow;
      // Looked up as a plain View because only the nested bind call below needs it.
      View userItemFollow = ViewBindings.findChildViewById(rootView, id);
      if (userItemFollow == null) {
        break missingId;
      }
      // Runs before userPosts and username are checked, so anything this call throws propagates
      // out of bind first, and those later ids are not reported.
      FollowButtonLayoutBinding binding_userItemFollow = FollowButtonLayoutBinding.bind(userItemFollow);

      id = R.id.userPosts;
      RecyclerView userPosts = ViewBindings.findChildViewById(rootView, id);
      if (userPosts == null) {
        break missingId;
      }

      id = R.id.username;
      TextView username = ViewBindings.findChildViewById(rootView, id);
      if (username == null) {
        break missingId;
      }

      // The cast runs only after all four children and the nested binding exist, so a wrong root
      // type fails last, with ClassCastException.
      return new UserSuggestionViewHolderBinding((LinearLayout) rootView, userAvatar,
          binding_userItemFollow, userPosts, username);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
