/*
 * Binds the active rooms layout, a RecyclerView and a SwipeRefreshLayout, into one object whose
 * root is the caller's parent view rather than a view of its own. inflate adds the layout's
 * contents straight into parent and then binds against parent, so both lookups search parent's
 * children.
 */
package com.valritix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pz.life.android.R;

public final class ActiveRoomsViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final RecyclerView activeRoomList;

  @NonNull
  public final SwipeRefreshLayout activeRoomsSwipeRefresh;

  private ActiveRoomsViewBinding(@NonNull View rootView, @NonNull RecyclerView activeRoomList,
      @NonNull SwipeRefreshLayout activeRoomsSwipeRefresh) {
    this.rootView = rootView;
    this.activeRoomList = activeRoomList;
    this.activeRoomsSwipeRefresh = activeRoomsSwipeRefresh;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActiveRoomsViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches to parent and returns parent, which is why bind receives
    // parent and getRoot later returns it. The explicit check above throws before any inflating
    // when parent is null.
    inflater.inflate(R.layout.active_rooms_view, parent);
    return bind(parent);
  }

  @NonNull
  public static ActiveRoomsViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.activeRoomList;
      RecyclerView activeRoomList = ViewBindings.findChildViewById(rootView, id);
      if (activeRoomList == null) {
        break missingId;
      }

      id = R.id.activeRoomsSwipeRefresh;
      SwipeRefreshLayout activeRoomsSwipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (activeRoomsSwipeRefresh == null) {
        break missingId;
      }

      return new ActiveRoomsViewBinding(rootView, activeRoomList, activeRoomsSwipeRefresh);
    }
    // This is reached only through a break; getResourceName turns the failing ID into its
    // package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
