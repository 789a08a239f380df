/*
 * Binds a sent crew invite row with a LinearLayout root. bind finds an included avatar block, a
 * cancel button and a name text, and wraps the avatar block in a UserAvatarViewBinding before
 * doing the other two lookups. Only a fully bound instance is ever built.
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

public final class SentCrewInviteViewHolderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final UserAvatarViewBinding avatar;

  @NonNull
  public final HighriseButton cancelInviteButton;

  @NonNull
  public final TextView name;

  private SentCrewInviteViewHolderBinding(@NonNull LinearLayout rootView,
      @NonNull UserAvatarViewBinding avatar, @NonNull HighriseButton cancelInviteButton,
      @NonNull TextView name) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.cancelInviteButton = cancelInviteButton;
    this.name = name;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SentCrewInviteViewHolderBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    missingId: {
      id = R.id.avatar;
      View avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }
      // This nested bind runs before the button and name lookups. Any failure inside it reaches
      // the caller before a missing-view report for those two could.
      UserAvatarViewBinding binding_avatar = UserAvatarViewBinding.bind(avatar);

      id = R.id.cancelInviteButton;
      HighriseButton cancelInviteButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelInviteButton == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the root is not a LinearLayout.
      return new SentCrewInviteViewHolderBinding((LinearLayout) rootView, binding_avatar,
          cancelInviteButton, name);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
