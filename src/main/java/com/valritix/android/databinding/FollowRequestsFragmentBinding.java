/*
 * Binds a follow requests screen laid out as a LinearLayout with a back button, a RecyclerView of
 * requests and a separate LinearLayout for the empty state. Only bind is offered, so the root view
 * is inflated elsewhere and passed in. bind resolves the three ids in order and throws
 * NullPointerException naming the first one it cannot find.
 */
package com.valritix.android.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hr.ui.HighriseButton;
import com.pz.life.android.R;

public final class FollowRequestsFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final HighriseButton backButton;

  /**
   * Looked up like any other child, so a layout without it fails bind no matter what the list
   * later shows.
   */
  @NonNull
  public final LinearLayout emptyFollowRequestsView;

  @NonNull
  public final RecyclerView followRequestList;

  private FollowRequestsFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull HighriseButton backButton, @NonNull LinearLayout emptyFollowRequestsView,
      @NonNull RecyclerView followRequestList) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.emptyFollowRequestsView = emptyFollowRequestsView;
    this.followRequestList = followRequestList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * If both backButton and followRequestList are absent, only backButton is named, because the
   * lookup stops at the first null.
   */
  @NonNull
  public static FollowRequestsFragmentBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    missingId: {
      id = R.id.backButton;
      HighriseButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.emptyFollowRequestsView;
      LinearLayout emptyFollowRequestsView = ViewBindings.findChildViewById(rootView, id);
      if (emptyFollowRequestsView == null) {
        break missingId;
      }

      id = R.id.followRequestList;
      RecyclerView followRequestList = ViewBindings.findChildViewById(rootView, id);
      if (followRequestList == null) {
        break missingId;
      }

      // A root of any type other than LinearLayout throws ClassCastException here, after all
      // lookups have succeeded.
      return new FollowRequestsFragmentBinding((LinearLayout) rootView, backButton,
          emptyFollowRequestsView, followRequestList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
