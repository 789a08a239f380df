/*
 * Binds a follow request row laid out as a LinearLayout with a user avatar, a user name, a
 * TextView accept button and an ImageView deny button. The row view is obtained elsewhere and
 * passed to bind, which looks up the four ids in order. The first id that cannot be found ends the
 * lookup and is reported by name in a NullPointerException. Otherwise every field of the returned
 * binding is set.
 */
package com.valritix.android.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valritix.android.featurecommon.imageview.ThreadedImageView;
import com.pz.life.android.R;

public final class FollowRequestViewHolderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView acceptButton;

  @NonNull
  public final ImageView denyButton;

  @NonNull
  public final ThreadedImageView userAvatar;

  @NonNull
  public final TextView userName;

  private FollowRequestViewHolderBinding(@NonNull LinearLayout rootView,
      @NonNull TextView acceptButton, @NonNull ImageView denyButton,
      @NonNull ThreadedImageView userAvatar, @NonNull TextView userName) {
    this.rootView = rootView;
    this.acceptButton = acceptButton;
    this.denyButton = denyButton;
    this.userAvatar = userAvatar;
    this.userName = userName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * If several ids are missing, only the earliest in the order acceptButton, denyButton,
   * userAvatar, userName is reported.
   */
  @NonNull
  public static FollowRequestViewHolderBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    missingId: {
      id = R.id.acceptButton;
      TextView acceptButton = ViewBindings.findChildViewById(rootView, id);
      if (acceptButton == null) {
        break missingId;
      }

      id = R.id.denyButton;
      ImageView denyButton = ViewBindings.findChildViewById(rootView, id);
      if (denyButton == null) {
        break missingId;
      }

      id = R.id.userAvatar;
      ThreadedImageView userAvatar = ViewBindings.findChildViewById(rootView, id);
      if (userAvatar == null) {
        break missingId;
      }

      id = R.id.userName;
      TextView userName = ViewBindings.findChildViewById(rootView, id);
      if (userName == null) {
        break missingId;
      }

      // The root must be a LinearLayout; other root types throw ClassCastException once all four
      // lookups pass.
      return new FollowRequestViewHolderBinding((LinearLayout) rootView, acceptButton, denyButton,
          userAvatar, userName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
