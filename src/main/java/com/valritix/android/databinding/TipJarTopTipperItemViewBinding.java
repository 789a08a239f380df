/*
 * Holds four child views of a ConstraintLayout-rooted row in public final fields. bind fills them
 * once, after it confirms each is present in the order avatarImageView, placeView,
 * tippedTotalView, usernameView. The first absent view ends the checks and is named in the thrown
 * exception; getRoot returns the root passed to bind.
 */
package com.valritix.android.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pz.life.android.R;

public final class TipJarTopTipperItemViewBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final ImageView avatarImageView;

  public final TextView placeView;

  public final TextView tippedTotalView;

  public final TextView usernameView;

  private TipJarTopTipperItemViewBinding(ConstraintLayout rootView,
      ImageView avatarImageView, TextView placeView,
      TextView tippedTotalView, TextView usernameView) {
    this.rootView = rootView;
    this.avatarImageView = avatarImageView;
    this.placeView = placeView;
    this.tippedTotalView = tippedTotalView;
    this.usernameView = usernameView;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Each result is assigned to a declared type, so a child with the right ID but the wrong class,
   * such as an ImageView under placeView's ID, fails with ClassCastException instead.
   */
  public static TipJarTopTipperItemViewBinding bind(View rootView) {
    // Leaves the block with the ID of the first missing child view.
    int id;
    missingId: {
      id = R.id.avatarImageView;
      ImageView avatarImageView = ViewBindings.findChildViewById(rootView, id);
      if (avatarImageView == null) {
        break missingId;
      }

      id = R.id.placeView;
      TextView placeView = ViewBindings.findChildViewById(rootView, id);
      if (placeView == null) {
        break missingId;
      }

      id = R.id.tippedTotalView;
      TextView tippedTotalView = ViewBindings.findChildViewById(rootView, id);
      if (tippedTotalView == null) {
        break missingId;
      }

      id = R.id.usernameView;
      TextView usernameView = ViewBindings.findChildViewById(rootView, id);
      if (usernameView == null) {
        break missingId;
      }

      return new TipJarTopTipperItemViewBinding((ConstraintLayout) rootView, avatarImageView,
          placeView, tippedTotalView, usernameView);
    }
    // Example: with avatarImageView and placeView present but tippedTotalView absent, id holds
    // tippedTotalView's value, and usernameView is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
