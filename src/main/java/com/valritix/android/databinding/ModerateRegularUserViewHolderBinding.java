/*
 * Binds a user row in a moderation list to typed fields: options button, avatar, name, role and
 * the row itself. The row is a LinearLayout root, and the avatar is a ThreadedImageView. bind
 * looks up four children of an already inflated view in declared order. It then takes the root
 * itself as userRoot and builds the binding. A missing child stops the process with a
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

public final class ModerateRegularUserViewHolderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView optionsButton;

  @NonNull
  public final ThreadedImageView userAvatar;

  @NonNull
  public final TextView userName;

  @NonNull
  public final TextView userRole;

  /**
   * The very same object as rootView, exposed as a public field alongside getRoot.
   */
  @NonNull
  public final LinearLayout userRoot;

  private ModerateRegularUserViewHolderBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView optionsButton, @NonNull ThreadedImageView userAvatar,
      @NonNull TextView userName, @NonNull TextView userRole, @NonNull LinearLayout userRoot) {
    this.rootView = rootView;
    this.optionsButton = optionsButton;
    this.userAvatar = userAvatar;
    this.userName = userName;
    this.userRole = userRole;
    this.userRoot = userRoot;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ModerateRegularUserViewHolderBinding bind(@NonNull View rootView) {
    // Set before each lookup, so after a break it names the first missing child in order
    // optionsButton, userAvatar, userName, userRole.
    int id;
    // Any null lookup breaks here and falls to the throw below, skipping the userRoot cast and the
    // constructor.
    missingId: {
      id = R.id.optionsButton;
      ImageView optionsButton = ViewBindings.findChildViewById(rootView, id);
      if (optionsButton == null) {
        break missingId;
      }

      id = R.id.userAvatar;
      // The generic lookup casts to ThreadedImageView here, so a view with this ID of another
      // class throws ClassCastException instead of breaking.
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

      // The root itself carries the userRoot ID, so it is cast rather than searched for. The cast
      // runs only after all child lookups succeed and throws ClassCastException for a
      // non-LinearLayout root.
      LinearLayout userRoot = (LinearLayout) rootView;

      return new ModerateRegularUserViewHolderBinding((LinearLayout) rootView, optionsButton,
          userAvatar, userName, userRole, userRoot);
    }
    // For a missing userRole, this returns a package:id/userRole name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
