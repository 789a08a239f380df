/*
 * Binds a layout rooted in a LinearLayout that holds a single RecyclerView, roomList. bind looks
 * up that one child, casts the root and builds the instance; if the list is absent it throws a
 * NullPointerException naming its resource.
 */
package com.valritix.android.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pz.life.android.R;

public final class ProfileRoomListFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView roomList;

  private ProfileRoomListFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView roomList) {
    this.rootView = rootView;
    this.roomList = roomList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileRoomListFragmentBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.roomList;
      RecyclerView roomList = ViewBindings.findChildViewById(rootView, id);
      if (roomList == null) {
        break missingId;
      }

      // The root type is not checked before this cast, so a root other than a LinearLayout raises
      // ClassCastException rather than the missing-view error.
      return new ProfileRoomListFragmentBinding((LinearLayout) rootView, roomList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
