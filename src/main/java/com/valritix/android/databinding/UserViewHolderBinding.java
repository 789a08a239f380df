/*
 * Wraps a user row laid out in a ConstraintLayout with an avatar, a divider view, a nested
 * follow-button layout and a name TextView. bind finds each child by id in that order and stops
 * with a NullPointerException naming the first absent id. It wraps the follow-button view in its
 * own FollowButtonLayoutBinding before the name is looked up.
 */
package com.valritix.android.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valritix.android.featurecommon.imageview.ThreadedImageView;
import com.pz.life.android.R;

public final class UserViewHolderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ThreadedImageView userItemAvatar;

  /**
   * Held as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View userItemDivider;

  @NonNull
  public final FollowButtonLayoutBinding userItemFollow;

  @NonNull
  public final TextView userItemName;

  private UserViewHolderBinding(@NonNull ConstraintLayout rootView,
      @NonNull ThreadedImageView userItemAvatar, @NonNull View userItemDivider,
      @NonNull FollowButtonLayoutBinding userItemFollow, @NonNull TextView userItemName) {
    this.rootView = rootView;
    this.userItemAvatar = userItemAvatar;
    this.userItemDivider = userItemDivider;
    this.userItemFollow = userItemFollow;
    this.userItemName = userItemName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserViewHolderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.userItemAvatar;
      ThreadedImageView userItemAvatar = ViewBindings.findChildViewById(rootView, id);
      if (userItemAvatar == null) {
        break missingId;
      }

      id = R.id.userItemDivider;
      View userItemDivider = ViewBindings.findChildViewById(rootView, id);
      if (userItemDivider == null) {
        break missingId;
      }

      id = R.id.userItemFollow;
      View userItemFollow = ViewBindings.findChildViewById(rootView, id);
      if (userItemFollow == null) {
        break missingId;
      }
      // Any exception from this nested bind propagates before userItemName is checked, so a
      // missing name is not reported in that case.
      FollowButtonLayoutBinding binding_userItemFollow = FollowButtonLayoutBinding.bind(userItemFollow);

      id = R.id.userItemName;
      TextView userItemName = ViewBindings.findChildViewById(rootView, id);
      if (userItemName == null) {
        break missingId;
      }

      // The ConstraintLayout cast comes only after every lookup succeeds, so a root of another
      // type fails with ClassCastException rather than the missing-view message.
      return new UserViewHolderBinding((ConstraintLayout) rootView, userItemAvatar,
          userItemDivider, binding_userItemFollow, userItemName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
