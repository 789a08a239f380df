/*
 * Wraps a list row whose root LinearLayout holds an avatar image and a username view, and bind is
 * the only way to build it. bind casts the root, then finds the avatar and the username by id in
 * that order. It throws a NullPointerException naming the first one that is absent.
 */
package com.valritix.android.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valritix.android.featurecommon.imageview.ThreadedImageView;
import com.hr.ui.users.UsernameView;
import com.pz.life.android.R;

public final class UserSearchResultViewHolderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Refers to the same object as rootView; it is public, while rootView stays private behind
   * getRoot.
   */
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final ThreadedImageView userAvatar;

  @NonNull
  public final UsernameView username;

  private UserSearchResultViewHolderBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout root, @NonNull ThreadedImageView userAvatar,
      @NonNull UsernameView username) {
    this.rootView = rootView;
    this.root = root;
    this.userAvatar = userAvatar;
    this.username = username;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserSearchResultViewHolderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This cast runs before any lookup, so a root of another type fails with ClassCastException
      // before either child id is checked.
      LinearLayout root = (LinearLayout) rootView;

      id = R.id.userAvatar;
      ThreadedImageView userAvatar = ViewBindings.findChildViewById(rootView, id);
      if (userAvatar == null) {
        break missingId;
      }

      id = R.id.username;
      UsernameView username = ViewBindings.findChildViewById(rootView, id);
      if (username == null) {
        break missingId;
      }

      return new UserSearchResultViewHolderBinding((LinearLayout) rootView, root, userAvatar,
          username);
    }
    // Reached only by a break; id then holds userAvatar or username, whichever lookup failed
    // first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
