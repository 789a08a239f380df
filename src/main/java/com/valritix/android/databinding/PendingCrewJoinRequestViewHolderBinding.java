/*
 * Binds a pending crew join request row: accept and deny buttons, a user name text, and a nested
 * avatar whose views are wrapped by UserAvatarViewBinding. bind looks up each child in turn. For
 * the avatar it hands the found view to UserAvatarViewBinding.bind, so this binding stores the
 * nested binding rather than the raw view. No inflate is provided, so callers pass a row that
 * already exists.
 */
package com.valritix.android.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hr.ui.HighriseButton;
import com.pz.life.android.R;

public final class PendingCrewJoinRequestViewHolderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final HighriseButton acceptRequestButton;

  @NonNull
  public final HighriseButton denyRequestButton;

  /**
   * Holds a binding, not a View; the avatar's views are reached through the nested binding.
   */
  @NonNull
  public final UserAvatarViewBinding userAvatar;

  @NonNull
  public final TextView userName;

  private PendingCrewJoinRequestViewHolderBinding(@NonNull LinearLayout rootView,
      @NonNull HighriseButton acceptRequestButton, @NonNull HighriseButton denyRequestButton,
      @NonNull UserAvatarViewBinding userAvatar, @NonNull TextView userName) {
    this.rootView = rootView;
    this.acceptRequestButton = acceptRequestButton;
    this.denyRequestButton = denyRequestButton;
    this.userAvatar = userAvatar;
    this.userName = userName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PendingCrewJoinRequestViewHolderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.acceptRequestButton;
      HighriseButton acceptRequestButton = ViewBindings.findChildViewById(rootView, id);
      if (acceptRequestButton == null) {
        break missingId;
      }

      id = R.id.denyRequestButton;
      HighriseButton denyRequestButton = ViewBindings.findChildViewById(rootView, id);
      if (denyRequestButton == null) {
        break missingId;
      }

      id = R.id.userAvatar;
      // Looked up as a plain View because it is only handed on; it is bound with the nested
      // binding type right after.
      View userAvatar = ViewBindings.findChildViewById(rootView, id);
      if (userAvatar == null) {
        break missingId;
      }
      // Runs before userName is checked, so the nested bind happens even on a row that then fails
      // because userName is missing.
      UserAvatarViewBinding binding_userAvatar = UserAvatarViewBinding.bind(userAvatar);

      id = R.id.userName;
      TextView userName = ViewBindings.findChildViewById(rootView, id);
      if (userName == null) {
        break missingId;
      }

      // The root cast requires a LinearLayout; the avatar field receives the nested binding, not
      // the view found above.
      return new PendingCrewJoinRequestViewHolderBinding((LinearLayout) rootView, acceptRequestButton,
          denyRequestButton, binding_userAvatar, userName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
