/*
 * Binds the my_rooms_view layout, whose views are added straight into a parent that then serves as
 * the root. inflate requires a parent, inflates into it and binds the parent. bind finds the room
 * list and its swipe refresh container, throwing for whichever is missing first.
 */
package com.valritix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pz.life.android.R;

import java.util.Objects;

public final class MyRoomsViewBinding implements ViewBinding {
  private final View rootView;

  public final RecyclerView myRoomList;

  public final SwipeRefreshLayout myRoomsSwipeRefresh;

  private MyRoomsViewBinding(View rootView, RecyclerView myRoomList,
      SwipeRefreshLayout myRoomsSwipeRefresh) {
    this.rootView = rootView;
    this.myRoomList = myRoomList;
    this.myRoomsSwipeRefresh = myRoomsSwipeRefresh;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  public static MyRoomsViewBinding inflate(LayoutInflater inflater, ViewGroup parent) {
    Objects.requireNonNull(parent, "parent");
    // The two-argument inflate attaches the layout's views to parent, so the lookups in bind
    // search the parent, which may also hold other children.
    inflater.inflate(R.layout.my_rooms_view, parent);
    return bind(parent);
  }

  public static MyRoomsViewBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.myRoomList;
      RecyclerView myRoomList = ViewBindings.findChildViewById(rootView, id);
      if (myRoomList == null) {
        break missingId;
      }

      id = R.id.myRoomsSwipeRefresh;
      SwipeRefreshLayout myRoomsSwipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (myRoomsSwipeRefresh == null) {
        break missingId;
      }

      // rootView is stored as given, with no cast, since the root field here is a plain View.
      return new MyRoomsViewBinding(rootView, myRoomList, myRoomsSwipeRefresh);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
