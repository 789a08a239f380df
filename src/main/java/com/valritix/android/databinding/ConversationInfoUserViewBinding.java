/*
 * Gives typed access to the four required children of the conversation_info_user_view layout,
 * whose root is a LinearLayout. Callers either call inflate, which creates the view and then
 * delegates to bind, or pass an existing view to bind directly. Both paths run the same lookups,
 * and a missing child raises a NullPointerException naming its id.
 */
package com.valritix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valritix.android.featurecommon.imageview.ThreadedImageView;
import com.hr.ui.users.UsernameView;
import com.pz.life.android.R;

public final class ConversationInfoUserViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ThreadedImageView userAvatar;

  @NonNull
  public final UsernameView userName;

  @NonNull
  public final ImageView userOptionsButton;

  @NonNull
  public final TextView userRole;

  private ConversationInfoUserViewBinding(@NonNull LinearLayout rootView,
      @NonNull ThreadedImageView userAvatar, @NonNull UsernameView userName,
      @NonNull ImageView userOptionsButton, @NonNull TextView userRole) {
    this.rootView = rootView;
    this.userAvatar = userAvatar;
    this.userName = userName;
    this.userOptionsButton = userOptionsButton;
    this.userRole = userRole;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with the parent only so the parent can supply layout params, then attaches by hand
   * when asked. Passing attachToParent as true with a null parent throws a NullPointerException at
   * addView.
   */
  @NonNull
  public static ConversationInfoUserViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false, LayoutInflater returns the layout's own root rather than the parent, and bind
    // needs that root to search and cast.
    View root = inflater.inflate(R.layout.conversation_info_user_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Attachment happens first, but the lookups only search inside root, so being in the parent
    // does not change their result.
    return bind(root);
  }

  @NonNull
  public static ConversationInfoUserViewBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported below.
    int id;
    // Runs in field order. For example, with userName absent, the block breaks with id set to
    // R.id.userName, and userOptionsButton and userRole are never searched.
    missingId: {
      id = R.id.userAvatar;
      ThreadedImageView userAvatar = ViewBindings.findChildViewById(rootView, id);
      if (userAvatar == null) {
        break missingId;
      }

      id = R.id.userName;
      UsernameView userName = ViewBindings.findChildViewById(rootView, id);
      if (userName == null) {
        break missingId;
      }

      id = R.id.userOptionsButton;
      ImageView userOptionsButton = ViewBindings.findChildViewById(rootView, id);
      if (userOptionsButton == null) {
        break missingId;
      }

      id = R.id.userRole;
      TextView userRole = ViewBindings.findChildViewById(rootView, id);
      if (userRole == null) {
        break missingId;
      }

      // This cast is the only check on the root's type. A root that is not a LinearLayout passes
      // all four lookups and then throws ClassCastException.
      return new ConversationInfoUserViewBinding((LinearLayout) rootView, userAvatar, userName,
          userOptionsButton, userRole);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
