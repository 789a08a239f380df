/*
 * Holds typed references to a moderation screen under a LinearLayout root: a close button, a
 * title, a toolbar frame, a search field with its clear button, and a RecyclerView of users. bind
 * resolves the six children by ID in the same order as the fields, then builds the binding through
 * the private constructor. A missing child stops the search at that point, and the resource name
 * of the ID being sought becomes part of the thrown NullPointerException.
 */
package com.valritix.android.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.pz.life.android.R;

public final class RoomModerationFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView clearSearchButton;

  @NonNull
  public final MaterialButton closeButton;

  @NonNull
  public final FrameLayout roomOptionsToolbar;

  @NonNull
  public final EditText searchTextInput;

  @NonNull
  public final TextView title;

  @NonNull
  public final RecyclerView userList;

  private RoomModerationFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView clearSearchButton, @NonNull MaterialButton closeButton,
      @NonNull FrameLayout roomOptionsToolbar, @NonNull EditText searchTextInput,
      @NonNull TextView title, @NonNull RecyclerView userList) {
    this.rootView = rootView;
    this.clearSearchButton = clearSearchButton;
    this.closeButton = closeButton;
    this.roomOptionsToolbar = roomOptionsToolbar;
    this.searchTextInput = searchTextInput;
    this.title = title;
    this.userList = userList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RoomModerationFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Lookups stop at the first null, so only one missing ID is reported even when several are
    // absent; repairing a layout may take several runs to surface each missing view.
    missingId: {
      id = R.id.clearSearchButton;
      ImageView clearSearchButton = ViewBindings.findChildViewById(rootView, id);
      if (clearSearchButton == null) {
        break missingId;
      }

      id = R.id.closeButton;
      MaterialButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.roomOptionsToolbar;
      FrameLayout roomOptionsToolbar = ViewBindings.findChildViewById(rootView, id);
      if (roomOptionsToolbar == null) {
        break missingId;
      }

      id = R.id.searchTextInput;
      EditText searchTextInput = ViewBindings.findChildViewById(rootView, id);
      if (searchTextInput == null) {
        break missingId;
      }

      // The title ID comes from com.fenlania.R rather than the app's R; the layout must use that same
      // resource for the lookup to find it.
      id = com.fenlania.R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.userList;
      RecyclerView userList = ViewBindings.findChildViewById(rootView, id);
      if (userList == null) {
        break missingId;
      }

      // The root cast assumes the layout's top element is a LinearLayout; any other type throws
      // ClassCastException instead of the missing-view exception.
      return new RoomModerationFragmentBinding((LinearLayout) rootView, clearSearchButton,
          closeButton, roomOptionsToolbar, searchTextInput, title, userList);
    }
    // getResourceName turns the numeric ID into its package:type/entry name for the message, and
    // throws Resources.NotFoundException instead if these resources do not know the ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
