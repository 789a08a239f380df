/*
 * Binds one friend row of the directory: inflate builds R.layout.directory_friend_view_holder, and
 * bind finds the avatar and name by id while taking the LinearLayout root itself as friendRoot. A
 * missing avatar or name ends binding with a NullPointerException naming that id. Otherwise
 * rootView and friendRoot refer to the same view.
 */
package com.valritix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valritix.android.featurecommon.imageview.ThreadedImageView;
import com.pz.life.android.R;

public final class DirectoryFriendViewHolderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ThreadedImageView avatar;

  @NonNull
  public final LinearLayout friendRoot;

  @NonNull
  public final TextView name;

  private DirectoryFriendViewHolderBinding(@NonNull LinearLayout rootView,
      @NonNull ThreadedImageView avatar, @NonNull LinearLayout friendRoot,
      @NonNull TextView name) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.friendRoot = friendRoot;
    this.name = name;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DirectoryFriendViewHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent gives layout params only; the row is attached by hand below when asked, and bind
    // always gets the row's own root.
    View root = inflater.inflate(R.layout.directory_friend_view_holder, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws a NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DirectoryFriendViewHolderBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.avatar;
      ThreadedImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      // The root is cast rather than searched for; a root that is not a LinearLayout throws
      // ClassCastException here, before the name lookup runs.
      LinearLayout friendRoot = (LinearLayout) rootView;

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      // The root is cast again for rootView, which gives the same reference stored in friendRoot.
      return new DirectoryFriendViewHolderBinding((LinearLayout) rootView, avatar, friendRoot,
          name);
    }
    // Only the avatar or name lookup can lead here, and id holds whichever of the two was missing
    // first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
