/*
 * Binds a small row layout whose root is a LinearLayout holding a ThreadedImageView and a
 * TextView. bind checks for those two children and fails on the first one missing.
 */
package com.valritix.android.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valritix.android.featurecommon.imageview.ThreadedImageView;
import com.pz.life.android.R;

public final class ComposeMessageUserSearchResultViewHolderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Refers to the same LinearLayout as rootView and has no separate lookup.
   */
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final ThreadedImageView userAvatar;

  @NonNull
  public final TextView username;

  private ComposeMessageUserSearchResultViewHolderBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout root, @NonNull ThreadedImageView userAvatar,
      @NonNull TextView username) {
    this.rootView = rootView;
    this.root = root;
    this.userAvatar = userAvatar;
    this.username = username;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComposeMessageUserSearchResultViewHolderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Taken from the root before any search, so a root of the wrong type fails with
      // ClassCastException rather than the missing-view error.
      LinearLayout root = (LinearLayout) rootView;

      id = R.id.userAvatar;
      ThreadedImageView userAvatar = ViewBindings.findChildViewById(rootView, id);
      if (userAvatar == null) {
        break missingId;
      }

      id = R.id.username;
      TextView username = ViewBindings.findChildViewById(rootView, id);
      if (username == null) {
        break missingId;
      }

      return new ComposeMessageUserSearchResultViewHolderBinding((LinearLayout) rootView, root,
          userAvatar, username);
    }
    // id still holds the value assigned just before the failed lookup, so the message names either
    // userAvatar or username.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
