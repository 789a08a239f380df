/*
 * Binds a user avatar view to its image and online-indicator children. bind looks up both children
 * under the given root, casts the root to the avatar type and returns an instance. If either child
 * is absent, it throws with the missing id's resource name instead. The root is stored twice, as
 * the private root and the public userAvatarView field.
 */
package com.valritix.android.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.hr.ui.users.UserAvatarView;
import com.pz.life.android.R;

public final class UserAvatarViewBinding implements ViewBinding {
  @NonNull
  private final UserAvatarView rootView;

  @NonNull
  public final ImageView avatarImageView;

  @NonNull
  public final MaterialCardView onlineIndicatorView;

  /**
   * Holds the very object getRoot returns, because bind casts the same root for both.
   */
  @NonNull
  public final UserAvatarView userAvatarView;

  private UserAvatarViewBinding(@NonNull UserAvatarView rootView, @NonNull ImageView avatarImageView,
      @NonNull MaterialCardView onlineIndicatorView, @NonNull UserAvatarView userAvatarView) {
    this.rootView = rootView;
    this.avatarImageView = avatarImageView;
    this.onlineIndicatorView = onlineIndicatorView;
    this.userAvatarView = userAvatarView;
  }

  @Override
  @NonNull
  public UserAvatarView getRoot() {
    return rootView;
  }

  @NonNull
  public static UserAvatarViewBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in order, so when both children are missing the avatar image is the one named.
    missingId: {
      id = R.id.avatarImageView;
      ImageView avatarImageView = ViewBindings.findChildViewById(rootView, id);
      if (avatarImageView == null) {
        break missingId;
      }

      id = R.id.onlineIndicatorView;
      MaterialCardView onlineIndicatorView = ViewBindings.findChildViewById(rootView, id);
      if (onlineIndicatorView == null) {
        break missingId;
      }

      UserAvatarView userAvatarView = (UserAvatarView) rootView;

      return new UserAvatarViewBinding((UserAvatarView) rootView, avatarImageView,
          onlineIndicatorView, userAvatarView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
