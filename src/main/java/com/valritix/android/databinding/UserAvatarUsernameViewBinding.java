/*
 * Binds a user avatar-and-username view: bind finds the avatar child, wraps it in a nested avatar
 * binding, then finds the username text, and builds an instance holding both. A missing child ends
 * the search with an exception naming its resource id, and getRoot returns the view given to bind.
 */
package com.valritix.android.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hr.ui.users.UserAvatarUsernameView;
import com.pz.life.android.R;

public final class UserAvatarUsernameViewBinding implements ViewBinding {
  @NonNull
  private final UserAvatarUsernameView rootView;

  @NonNull
  public final UserAvatarViewBinding userAvatarView;

  @NonNull
  public final TextView usernameTextView;

  private UserAvatarUsernameViewBinding(@NonNull UserAvatarUsernameView rootView,
      @NonNull UserAvatarViewBinding userAvatarView, @NonNull TextView usernameTextView) {
    this.rootView = rootView;
    this.userAvatarView = userAvatarView;
    this.usernameTextView = usernameTextView;
  }

  @Override
  @NonNull
  public UserAvatarUsernameView getRoot() {
    return rootView;
  }

  @NonNull
  public static UserAvatarUsernameViewBinding bind(@NonNull View rootView) {
    int id;
    // Each break leaves id at the lookup that failed, so a missing username text, for example,
    // makes the message end with usernameTextView's resource name.
    missingId: {
      id = R.id.userAvatarView;
      View userAvatarView = ViewBindings.findChildViewById(rootView, id);
      if (userAvatarView == null) {
        break missingId;
      }
      // Runs before the username lookup, so a child missing inside the avatar surfaces first.
      UserAvatarViewBinding binding_userAvatarView = UserAvatarViewBinding.bind(userAvatarView);

      id = R.id.usernameTextView;
      TextView usernameTextView = ViewBindings.findChildViewById(rootView, id);
      if (usernameTextView == null) {
        break missingId;
      }

      return new UserAvatarUsernameViewBinding((UserAvatarUsernameView) rootView,
          binding_userAvatarView, usernameTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
