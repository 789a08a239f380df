/*
 * Binds a moderatable user row, a LinearLayout root holding a moderate button, a ThreadedImageView
 * avatar and name and role text, to typed fields. bind looks up the children of an already
 * inflated view in declared order. It takes the root itself as moderateUserRoot and builds the
 * binding through the private constructor. The first missing child ends the process with a
 * NullPointerException naming its resource ID.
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

public final class ModerateUserViewHolderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView moderateUserButton;

  /**
   * Refers to the same object as rootView, so changes through either affect the one view.
   */
  @NonNull
  public final LinearLayout moderateUserRoot;

  @NonNull
  public final ThreadedImageView userAvatar;

  @NonNull
  public final TextView userName;

  @NonNull
  public final TextView userRole;

  private ModerateUserViewHolderBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView moderateUserButton, @NonNull LinearLayout moderateUserRoot,
      @NonNull ThreadedImageView userAvatar, @NonNull TextView userName,
      @NonNull TextView userRole) {
    this.rootView = rootView;
    this.moderateUserButton = moderateUserButton;
    this.moderateUserRoot = moderateUserRoot;
    this.userAvatar = userAvatar;
    this.userName = userName;
    this.userRole = userRole;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ModerateUserViewHolderBinding bind(@NonNull View rootView) {
    // Set before each lookup, so after a break it still holds the ID of the missing child.
    int id;
    // A null lookup breaks out of this block, bypassing the constructor, and lands on the throw
    // below.
    missingId: {
      id = R.id.moderateUserButton;
      // The generic lookup casts to ImageView here, so a view with this ID but of another class
      // throws ClassCastException rather than breaking.
      ImageView moderateUserButton = ViewBindings.findChildViewById(rootView, id);
      if (moderateUserButton == null) {
        break missingId;
      }

      // The root carries this ID, so it is cast, not searched for. Because the cast sits between
      // lookups, a non-LinearLayout root throws ClassCastException before userAvatar is looked up,
      // even if later children are missing.
      LinearLayout moderateUserRoot = (LinearLayout) rootView;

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

      id = R.id.userRole;
      TextView userRole = ViewBindings.findChildViewById(rootView, id);
      if (userRole == null) {
        break missingId;
      }

      // Reached only after every child lookup succeeded.
      return new ModerateUserViewHolderBinding((LinearLayout) rootView, moderateUserButton,
          moderateUserRoot, userAvatar, userName, userRole);
    }
    // If userName were absent, id would equal R.id.userName here, and the message would end in
    // id/userName.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
