/*
 * Binds an already inflated banned-user row: bind finds an avatar image, an unban button and a
 * username text under a ConstraintLayout root and returns a holder of all three. No inflate method
 * is offered, so callers pass the view in. The first child not found ends binding with a
 * NullPointerException that names its id.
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
import com.pz.life.android.R;

public final class BannedUserItemViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView avatarImageView;

  @NonNull
  public final HighriseButton unbanButton;

  @NonNull
  public final TextView usernameTextView;

  private BannedUserItemViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView avatarImageView, @NonNull HighriseButton unbanButton,
      @NonNull TextView usernameTextView) {
    this.rootView = rootView;
    this.avatarImageView = avatarImageView;
    this.unbanButton = unbanButton;
    this.usernameTextView = usernameTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BannedUserItemViewBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.avatarImageView;
      ImageView avatarImageView = ViewBindings.findChildViewById(rootView, id);
      if (avatarImageView == null) {
        break missingId;
      }

      // Reached only after the avatar image was found. If the unban button is absent, id stays
      // R.id.unbanButton and the username view is never searched.
      id = R.id.unbanButton;
      HighriseButton unbanButton = ViewBindings.findChildViewById(rootView, id);
      if (unbanButton == null) {
        break missingId;
      }

      id = R.id.usernameTextView;
      TextView usernameTextView = ViewBindings.findChildViewById(rootView, id);
      if (usernameTextView == null) {
        break missingId;
      }

      // The root cast follows the lookups, so a root of another type fails with ClassCastException
      // only once all three children are found.
      return new BannedUserItemViewBinding((ConstraintLayout) rootView, avatarImageView,
          unbanButton, usernameTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
