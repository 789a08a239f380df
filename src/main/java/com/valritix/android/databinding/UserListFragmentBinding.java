/*
 * Holds typed references to the views of a user list screen: a LinearLayout root with a back
 * button, a title, a toolbar, a swipe-to-refresh layout, the user RecyclerView, and an empty-state
 * view with its message. Callers get an instance only through bind. It looks up each child by id
 * under the given root in a fixed order and passes them to the private constructor. getRoot
 * returns the same root that was bound. If a child is missing, bind throws instead of returning a
 * partial binding.
 */
package com.valritix.android.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hr.ui.HighriseButton;
import com.pz.life.android.R;

public final class UserListFragmentBinding implements ViewBinding {
  /**
   * Kept private and reached only through getRoot, so the ViewBinding contract returns the exact
   * LinearLayout that was passed to bind.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final HighriseButton backButton;

  @NonNull
  public final TextView emptyUsersMessage;

  @NonNull
  public final LinearLayout emptyUsersView;

  @NonNull
  public final SwipeRefreshLayout swipeToRefreshLayout;

  @NonNull
  public final TextView title;

  @NonNull
  public final FrameLayout toolbar;

  @NonNull
  public final RecyclerView userList;

  private UserListFragmentBinding(@NonNull LinearLayout rootView, @NonNull HighriseButton backButton,
      @NonNull TextView emptyUsersMessage, @NonNull LinearLayout emptyUsersView,
      @NonNull SwipeRefreshLayout swipeToRefreshLayout, @NonNull TextView title,
      @NonNull FrameLayout toolbar, @NonNull RecyclerView userList) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.emptyUsersMessage = emptyUsersMessage;
    this.emptyUsersView = emptyUsersView;
    this.swipeToRefreshLayout = swipeToRefreshLayout;
    this.title = title;
    this.toolbar = toolbar;
    this.userList = userList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Precondition: rootView must be a LinearLayout that holds every required child id, or the cast
   * at the return throws ClassCastException. findChildViewById returns an unchecked generic, so a
   * child whose real class differs from the declared local type fails at its assignment.
   */
  @NonNull
  public static UserListFragmentBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    missingId: {
      id = R.id.backButton;
      HighriseButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.emptyUsersMessage;
      TextView emptyUsersMessage = ViewBindings.findChildViewById(rootView, id);
      if (emptyUsersMessage == null) {
        break missingId;
      }

      id = R.id.emptyUsersView;
      LinearLayout emptyUsersView = ViewBindings.findChildViewById(rootView, id);
      if (emptyUsersView == null) {
        break missingId;
      }

      id = R.id.swipeToRefreshLayout;
      SwipeRefreshLayout swipeToRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeToRefreshLayout == null) {
        break missingId;
      }

      // This id comes from the com.fenlania R class rather than the app's own R, so the lookup depends
      // on that library's resource id matching the layout's title view.
      id = com.fenlania.R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.toolbar;
      FrameLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.userList;
      RecyclerView userList = ViewBindings.findChildViewById(rootView, id);
      if (userList == null) {
        break missingId;
      }

      return new UserListFragmentBinding((LinearLayout) rootView, backButton, emptyUsersMessage,
          emptyUsersView, swipeToRefreshLayout, title, toolbar, userList);
    }
    // Only reached through a break, so id holds the first id that was not found. For example, if
    // backButton exists but emptyUsersMessage does not, the message names the emptyUsersMessage
    // resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
