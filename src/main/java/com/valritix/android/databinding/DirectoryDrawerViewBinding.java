/*
 * Binds the directory drawer, whose views are inflated straight into a caller-supplied parent
 * rather than under a root of their own. inflate adds R.layout.directory_drawer_view to parent and
 * then binds parent, so the binding's root is that parent, typed only as View. bind resolves six
 * views by id, including three room views, the tab layout, the search button and the container. It
 * throws a NullPointerException naming the first missing id.
 */
package com.valritix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;
import com.valritix.android.directory.activerooms.ActiveRoomsView;
import com.valritix.android.directory.search.RoomSearchView;
import com.valritix.android.directory.userrooms.MyRoomsView;
import com.hr.ui.HighriseButton;
import com.pz.life.android.R;

public final class DirectoryDrawerViewBinding implements ViewBinding {
  /**
   * Holds whatever view was passed to bind; after inflate this is the caller's parent, not a view
   * from the layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ActiveRoomsView activeRoomsRoot;

  @NonNull
  public final TabLayout directoryTabLayout;

  @NonNull
  public final MyRoomsView myRoomsRoot;

  @NonNull
  public final RoomSearchView roomSearchView;

  @NonNull
  public final HighriseButton searchRoomsButton;

  @NonNull
  public final FrameLayout viewContainer;

  private DirectoryDrawerViewBinding(@NonNull View rootView,
      @NonNull ActiveRoomsView activeRoomsRoot, @NonNull TabLayout directoryTabLayout,
      @NonNull MyRoomsView myRoomsRoot, @NonNull RoomSearchView roomSearchView,
      @NonNull HighriseButton searchRoomsButton, @NonNull FrameLayout viewContainer) {
    this.rootView = rootView;
    this.activeRoomsRoot = activeRoomsRoot;
    this.directoryTabLayout = directoryTabLayout;
    this.myRoomsRoot = myRoomsRoot;
    this.roomSearchView = roomSearchView;
    this.searchRoomsButton = searchRoomsButton;
    this.viewContainer = viewContainer;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static DirectoryDrawerViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // parent is required because inflating needs a place to add the views and the binding uses it
    // as its root.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated views to parent, so nothing is added by hand
    // here and parent itself is handed to bind.
    inflater.inflate(R.layout.directory_drawer_view, parent);
    return bind(parent);
  }

  @NonNull
  public static DirectoryDrawerViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id tracks the lookup in progress: if activeRoomsRoot is found but directoryTabLayout is not,
    // the break leaves R.id.directoryTabLayout for the message.
    missingId: {
      id = R.id.activeRoomsRoot;
      ActiveRoomsView activeRoomsRoot = ViewBindings.findChildViewById(rootView, id);
      if (activeRoomsRoot == null) {
        break missingId;
      }

      id = R.id.directoryTabLayout;
      TabLayout directoryTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (directoryTabLayout == null) {
        break missingId;
      }

      id = R.id.myRoomsRoot;
      MyRoomsView myRoomsRoot = ViewBindings.findChildViewById(rootView, id);
      if (myRoomsRoot == null) {
        break missingId;
      }

      id = R.id.roomSearchView;
      RoomSearchView roomSearchView = ViewBindings.findChildViewById(rootView, id);
      if (roomSearchView == null) {
        break missingId;
      }

      id = R.id.searchRoomsButton;
      HighriseButton searchRoomsButton = ViewBindings.findChildViewById(rootView, id);
      if (searchRoomsButton == null) {
        break missingId;
      }

      id = R.id.viewContainer;
      FrameLayout viewContainer = ViewBindings.findChildViewById(rootView, id);
      if (viewContainer == null) {
        break missingId;
      }

      // rootView is stored without any cast, so any View is accepted as the root and only the six
      // child lookups can fail.
      return new DirectoryDrawerViewBinding(rootView, activeRoomsRoot, directoryTabLayout,
          myRoomsRoot, roomSearchView, searchRoomsButton, viewContainer);
    }
    // Reached only by a break, with id naming the first view that could not be found under
    // rootView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
