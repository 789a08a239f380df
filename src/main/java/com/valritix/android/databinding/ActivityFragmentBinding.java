/*
 * Binds a layout whose LinearLayout root holds a pull-to-refresh container, an activity list, an
 * empty-state view and a suggestions list. There is no inflate here, so callers inflate the layout
 * themselves and pass its root to bind. Four children are looked up by ID in order, and the first
 * one missing aborts binding with an exception that names it.
 */
package com.valritix.android.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pz.life.android.R;

public final class ActivityFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SwipeRefreshLayout activitiesPullToRefresh;

  /**
   * Holds the same object as rootView and getRoot, not a separate child.
   */
  @NonNull
  public final LinearLayout activityFragmentRoot;

  @NonNull
  public final RecyclerView activityList;

  @NonNull
  public final LinearLayout emptyActivityView;

  @NonNull
  public final RecyclerView userSuggestions;

  private ActivityFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull SwipeRefreshLayout activitiesPullToRefresh,
      @NonNull LinearLayout activityFragmentRoot, @NonNull RecyclerView activityList,
      @NonNull LinearLayout emptyActivityView, @NonNull RecyclerView userSuggestions) {
    this.rootView = rootView;
    this.activitiesPullToRefresh = activitiesPullToRefresh;
    this.activityFragmentRoot = activityFragmentRoot;
    this.activityList = activityList;
    this.emptyActivityView = emptyActivityView;
    this.userSuggestions = userSuggestions;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.activitiesPullToRefresh;
      SwipeRefreshLayout activitiesPullToRefresh = ViewBindings.findChildViewById(rootView, id);
      if (activitiesPullToRefresh == null) {
        break missingId;
      }

      // The root is taken by cast rather than by lookup, since the search covers only rootView's
      // children. A root that is not a LinearLayout throws ClassCastException here.
      LinearLayout activityFragmentRoot = (LinearLayout) rootView;

      id = R.id.activityList;
      RecyclerView activityList = ViewBindings.findChildViewById(rootView, id);
      if (activityList == null) {
        break missingId;
      }

      id = R.id.emptyActivityView;
      LinearLayout emptyActivityView = ViewBindings.findChildViewById(rootView, id);
      if (emptyActivityView == null) {
        break missingId;
      }

      id = R.id.userSuggestions;
      RecyclerView userSuggestions = ViewBindings.findChildViewById(rootView, id);
      if (userSuggestions == null) {
        break missingId;
      }

      return new ActivityFragmentBinding((LinearLayout) rootView, activitiesPullToRefresh,
          activityFragmentRoot, activityList, emptyActivityView, userSuggestions);
    }
    // A break above leaves id set to the first missing view. For example, if activityList is
    // missing, its resource name is reported even when later views are also absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
