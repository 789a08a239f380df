/*
 * Wraps an already inflated crew member row whose root is a ConstraintLayout, holding typed
 * references to its icon, options button, name and status views plus a nested binding for the
 * avatar subtree. Only bind creates an instance: it looks up each required child in a fixed order,
 * casts the root and passes everything to the private constructor, so every public field is set
 * once and never null. A child that cannot be found stops the lookups and raises a
 * NullPointerException naming that child's resource.
 */
package com.valritix.android.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hr.ui.HighriseButton;
import com.hr.ui.users.UsernameView;
import com.pz.life.android.R;

public final class ViewholderCrewMemberBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView crewAdminIcon;

  @NonNull
  public final HighriseButton memberOptionsButton;

  /**
   * Same object as the one getRoot returns, since bind passes the cast rootView for both
   * parameters.
   */
  @NonNull
  public final ConstraintLayout memberRoot;

  /**
   * A binding rather than a view: bind builds it over the found avatar child, so the avatar's
   * inner views are reached through this field.
   */
  @NonNull
  public final UserAvatarViewBinding userAvatar;

  @NonNull
  public final UsernameView userName;

  @NonNull
  public final TextView userStatus;

  private ViewholderCrewMemberBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView crewAdminIcon, @NonNull HighriseButton memberOptionsButton,
      @NonNull ConstraintLayout memberRoot, @NonNull UserAvatarViewBinding userAvatar,
      @NonNull UsernameView userName, @NonNull TextView userStatus) {
    this.rootView = rootView;
    this.crewAdminIcon = crewAdminIcon;
    this.memberOptionsButton = memberOptionsButton;
    this.memberRoot = memberRoot;
    this.userAvatar = userAvatar;
    this.userName = userName;
    this.userStatus = userStatus;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewholderCrewMemberBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      ImageView crewAdminIcon = ViewBindings.findChildViewById(rootView, R.id.crewAdminIcon);
      if (crewAdminIcon == null) {
        id = R.id.crewAdminIcon;
        break missingId;
      }

      HighriseButton memberOptionsButton = ViewBindings.findChildViewById(rootView, R.id.memberOptionsButton);
      if (memberOptionsButton == null) {
        id = R.id.memberOptionsButton;
        break missingId;
      }

      // The cast runs only after the first two lookups succeed, so a root that is not a
      // ConstraintLayout throws ClassCastException before the later ids are checked.
      ConstraintLayout memberRoot = (ConstraintLayout) rootView;

      View userAvatar = ViewBindings.findChildViewById(rootView, R.id.userAvatar);
      if (userAvatar == null) {
        id = R.id.userAvatar;
        break missingId;
      }
      UserAvatarViewBinding binding_userAvatar = UserAvatarViewBinding.bind(userAvatar);

      UsernameView userName = ViewBindings.findChildViewById(rootView, R.id.userName);
      if (userName == null) {
        id = R.id.userName;
        break missingId;
      }

      TextView userStatus = ViewBindings.findChildViewById(rootView, R.id.userStatus);
      if (userStatus == null) {
        id = R.id.userStatus;
        break missingId;
      }

      return new ViewholderCrewMemberBinding((ConstraintLayout) rootView, crewAdminIcon,
          memberOptionsButton, memberRoot, binding_userAvatar, userName, userStatus);
    }
    // Turns the numeric id into its resource name for the message, so an absent status view is
    // reported by name rather than as a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
