/*
 * Binds one user row in a crew search result list: a checkmark image, a nested avatar binding and
 * a username label under a LinearLayout root. bind resolves the children by id, delegates the
 * avatar subtree to UserAvatarViewBinding.bind, and throws, naming the first id not found.
 */
package com.valritix.android.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pz.life.android.R;

public final class CrewUserSearchResultViewHolderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView checkmark;

  /**
   * A nested binding rather than a view, so callers reach the avatar's inner views through it.
   */
  @NonNull
  public final UserAvatarViewBinding userAvatar;

  /**
   * The same object as rootView; bind takes it straight from the root instead of looking it up by
   * id.
   */
  @NonNull
  public final LinearLayout userRoot;

  @NonNull
  public final TextView username;

  private CrewUserSearchResultViewHolderBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView checkmark, @NonNull UserAvatarViewBinding userAvatar,
      @NonNull LinearLayout userRoot, @NonNull TextView username) {
    this.rootView = rootView;
    this.checkmark = checkmark;
    this.userAvatar = userAvatar;
    this.userRoot = userRoot;
    this.username = username;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CrewUserSearchResultViewHolderBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    missingId: {
      id = R.id.checkmark;
      ImageView checkmark = ViewBindings.findChildViewById(rootView, id);
      if (checkmark == null) {
        break missingId;
      }

      id = R.id.userAvatar;
      View userAvatar = ViewBindings.findChildViewById(rootView, id);
      if (userAvatar == null) {
        break missingId;
      }
      // Runs only after the avatar's view was found. Any exception from the nested bind propagates
      // out of this method unchanged, and username is then never searched.
      UserAvatarViewBinding binding_userAvatar = UserAvatarViewBinding.bind(userAvatar);

      LinearLayout userRoot = (LinearLayout) rootView;

      id = R.id.username;
      TextView username = ViewBindings.findChildViewById(rootView, id);
      if (username == null) {
        break missingId;
      }

      return new CrewUserSearchResultViewHolderBinding((LinearLayout) rootView, checkmark,
          binding_userAvatar, userRoot, username);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
