/*
 * Resolves nine child views of a ConstraintLayout-rooted row into public final fields through the
 * static bind method. bind checks them in a fixed order and builds the binding only when all are
 * present. A missing view stops the checks and raises an exception naming it; getRoot returns the
 * view given to bind.
 */
package com.valritix.android.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pz.life.android.R;

public final class TipJarRecentTipItemViewBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final ImageView avatarImageView;

  /**
   * Typed as Space, which offers only View methods to callers; the same holds for
   * messageBottomSpace.
   */
  public final Space bottomSpace;

  public final TextView elapsedTimeView;

  public final ImageView glareView;

  public final Space messageBottomSpace;

  /**
   * Typed as plain View, so whatever view class carries this ID is accepted without a cast
   * failure.
   */
  public final View messageContainer;

  public final TextView messageView;

  public final TextView tipView;

  public final TextView usernameView;

  private TipJarRecentTipItemViewBinding(ConstraintLayout rootView,
      ImageView avatarImageView, Space bottomSpace,
      TextView elapsedTimeView, ImageView glareView,
      Space messageBottomSpace, View messageContainer,
      TextView messageView, TextView tipView, TextView usernameView) {
    this.rootView = rootView;
    this.avatarImageView = avatarImageView;
    this.bottomSpace = bottomSpace;
    this.elapsedTimeView = elapsedTimeView;
    this.glareView = glareView;
    this.messageBottomSpace = messageBottomSpace;
    this.messageContainer = messageContainer;
    this.messageView = messageView;
    this.tipView = tipView;
    this.usernameView = usernameView;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Lookups run alphabetically by field name, from avatarImageView to usernameView. That order
   * decides which view the error names when several are absent.
   */
  public static TipJarRecentTipItemViewBinding bind(View rootView) {
    // Leaves the block with the ID of the first missing child view.
    int id;
    missingId: {
      // Example: a row lacking both glareView and tipView fails at glareView, since glareView is
      // checked fourth and tipView eighth.
      id = R.id.avatarImageView;
      ImageView avatarImageView = ViewBindings.findChildViewById(rootView, id);
      if (avatarImageView == null) {
        break missingId;
      }

      id = R.id.bottomSpace;
      Space bottomSpace = ViewBindings.findChildViewById(rootView, id);
      if (bottomSpace == null) {
        break missingId;
      }

      id = R.id.elapsedTimeView;
      TextView elapsedTimeView = ViewBindings.findChildViewById(rootView, id);
      if (elapsedTimeView == null) {
        break missingId;
      }

      id = R.id.glareView;
      ImageView glareView = ViewBindings.findChildViewById(rootView, id);
      if (glareView == null) {
        break missingId;
      }

      id = R.id.messageBottomSpace;
      Space messageBottomSpace = ViewBindings.findChildViewById(rootView, id);
      if (messageBottomSpace == null) {
        break missingId;
      }

      id = R.id.messageContainer;
      View messageContainer = ViewBindings.findChildViewById(rootView, id);
      if (messageContainer == null) {
        break missingId;
      }

      id = R.id.messageView;
      TextView messageView = ViewBindings.findChildViewById(rootView, id);
      if (messageView == null) {
        break missingId;
      }

      id = R.id.tipView;
      TextView tipView = ViewBindings.findChildViewById(rootView, id);
      if (tipView == null) {
        break missingId;
      }

      id = R.id.usernameView;
      TextView usernameView = ViewBindings.findChildViewById(rootView, id);
      if (usernameView == null) {
        break missingId;
      }

      // Reached only when all nine lookups returned non-null views. The root is cast here, so a
      // root of another class fails with ClassCastException.
      return new TipJarRecentTipItemViewBinding((ConstraintLayout) rootView, avatarImageView,
          bottomSpace, elapsedTimeView, glareView, messageBottomSpace, messageContainer,
          messageView, tipView, usernameView);
    }
    // id still holds the value set just before the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
