/*
 * Binds one crew member row in a ConstraintLayout: an avatar sub-layout, an admin icon and a
 * username. bind finds the avatar view first and wraps it in its own UserAvatarViewBinding, then
 * finds the icon and the name, throwing a NullPointerException for the first missing child.
 */
package com.valritix.android.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pz.life.android.R;

public final class CrewMemberViewHolderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A nested binding, not a view; the avatar's own views are reached through it.
   */
  @NonNull
  public final UserAvatarViewBinding avatarImage;

  @NonNull
  public final ImageView crewAdminIcon;

  @NonNull
  public final TextView username;

  private CrewMemberViewHolderBinding(@NonNull ConstraintLayout rootView,
      @NonNull UserAvatarViewBinding avatarImage, @NonNull ImageView crewAdminIcon,
      @NonNull TextView username) {
    this.rootView = rootView;
    this.avatarImage = avatarImage;
    this.crewAdminIcon = crewAdminIcon;
    this.username = username;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CrewMemberViewHolderBinding bind(@NonNull View rootView) {
    // A failed lookup leaves the block with id set to the missing view.
    int id;
    missingId: {
      id = R.id.avatarImage;
      View avatarImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }
      // This runs before crewAdminIcon and username are checked, so the nested bind has already
      // happened when a later lookup fails, and its result is then discarded.
      UserAvatarViewBinding binding_avatarImage = UserAvatarViewBinding.bind(avatarImage);

      id = R.id.crewAdminIcon;
      ImageView crewAdminIcon = ViewBindings.findChildViewById(rootView, id);
      if (crewAdminIcon == null) {
        break missingId;
      }

      id = R.id.username;
      TextView username = ViewBindings.findChildViewById(rootView, id);
      if (username == null) {
        break missingId;
      }

      // The root cast to ConstraintLayout is the last check; a hierarchy with any other root type
      // throws ClassCastException here.
      return new CrewMemberViewHolderBinding((ConstraintLayout) rootView, binding_avatarImage,
          crewAdminIcon, username);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
