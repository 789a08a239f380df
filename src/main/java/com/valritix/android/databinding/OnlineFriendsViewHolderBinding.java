/*
 * Wraps a LinearLayout root whose only required child is the friendList RecyclerView; bind finds
 * it and keeps it as a public field beside the root returned by getRoot.
 */
package com.valritix.android.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pz.life.android.R;

public final class OnlineFriendsViewHolderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView friendList;

  private OnlineFriendsViewHolderBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView friendList) {
    this.rootView = rootView;
    this.friendList = friendList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OnlineFriendsViewHolderBinding bind(@NonNull View rootView) {
    int id;
    // If friendList is absent, the labelled block is left early and a NullPointerException naming
    // its resource is thrown. The root must also be a LinearLayout, or the cast fails.
    missingId: {
      id = R.id.friendList;
      RecyclerView friendList = ViewBindings.findChildViewById(rootView, id);
      if (friendList == null) {
        break missingId;
      }

      return new OnlineFriendsViewHolderBinding((LinearLayout) rootView, friendList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
