/*
 * Binds a layout that is inflated straight into a caller's ViewGroup instead of producing its own
 * root. inflate adds the layout's views to parent and then binds parent itself. bind finds the
 * avatar, the follow-status button and the username views under whatever view it is given, in that
 * order. It throws a NullPointerException naming the first absent id.
 */
package com.valritix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valritix.android.featurecommon.imageview.ThreadedImageView;
import com.hr.ui.HighriseButton;
import com.hr.ui.users.UsernameView;
import com.pz.life.android.R;

import java.util.Objects;

public final class UserStatusItemViewBinding implements ViewBinding {
  /**
   * Typed only as View because the root is the caller's container, not a view this layout creates;
   * getRoot hands that container back.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ThreadedImageView avatarImageView;

  @NonNull
  public final HighriseButton followStatusButton;

  @NonNull
  public final UsernameView usernameTextView;

  private UserStatusItemViewBinding(@NonNull View rootView,
      @NonNull ThreadedImageView avatarImageView, @NonNull HighriseButton followStatusButton,
      @NonNull UsernameView usernameTextView) {
    this.rootView = rootView;
    this.avatarImageView = avatarImageView;
    this.followStatusButton = followStatusButton;
    this.usernameTextView = usernameTextView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static UserStatusItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Fails at once with a NullPointerException whose message is "parent", since the inflated
    // views need a container to go into.
    Objects.requireNonNull(parent, "parent");
    // The two-argument inflate attaches the inflated views to parent when parent is non-null,
    // which is why this method takes no attach flag.
    inflater.inflate(R.layout.user_status_item_view, parent);
    // Lookups then search parent's subtree, which now contains the views just inflated.
    return bind(parent);
  }

  @NonNull
  public static UserStatusItemViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.avatarImageView;
      ThreadedImageView avatarImageView = ViewBindings.findChildViewById(rootView, id);
      if (avatarImageView == null) {
        break missingId;
      }

      id = R.id.followStatusButton;
      HighriseButton followStatusButton = ViewBindings.findChildViewById(rootView, id);
      if (followStatusButton == null) {
        break missingId;
      }

      id = R.id.usernameTextView;
      UsernameView usernameTextView = ViewBindings.findChildViewById(rootView, id);
      if (usernameTextView == null) {
        break missingId;
      }

      // rootView is stored uncast, so any View type is accepted as the root.
      return new UserStatusItemViewBinding(rootView, avatarImageView, followStatusButton,
          usernameTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
