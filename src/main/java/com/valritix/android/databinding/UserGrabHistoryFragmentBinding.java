/*
 * Binds the grab history screen: a linear layout root with a back button, an empty-history view,
 * the history list and a swipe-refresh container. bind resolves the four children in that fixed
 * order and builds an instance only when all are present. Otherwise it throws, naming the first
 * absent child's resource id. getRoot hands back the root given to bind.
 */
package com.valritix.android.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hr.ui.HighriseButton;
import com.pz.life.android.R;

public final class UserGrabHistoryFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final HighriseButton backButton;

  @NonNull
  public final LinearLayout emptyHistoryView;

  @NonNull
  public final RecyclerView historyList;

  @NonNull
  public final SwipeRefreshLayout historySwipeRefresh;

  private UserGrabHistoryFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull HighriseButton backButton, @NonNull LinearLayout emptyHistoryView,
      @NonNull RecyclerView historyList, @NonNull SwipeRefreshLayout historySwipeRefresh) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.emptyHistoryView = emptyHistoryView;
    this.historyList = historyList;
    this.historySwipeRefresh = historySwipeRefresh;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserGrabHistoryFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Order matters for the message: if both historyList and historySwipeRefresh are missing, id
    // is left at historyList and only that name is reported.
    missingId: {
      id = R.id.backButton;
      HighriseButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.emptyHistoryView;
      LinearLayout emptyHistoryView = ViewBindings.findChildViewById(rootView, id);
      if (emptyHistoryView == null) {
        break missingId;
      }

      id = R.id.historyList;
      RecyclerView historyList = ViewBindings.findChildViewById(rootView, id);
      if (historyList == null) {
        break missingId;
      }

      id = R.id.historySwipeRefresh;
      SwipeRefreshLayout historySwipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (historySwipeRefresh == null) {
        break missingId;
      }

      // The root is cast after every lookup succeeds, so a wrong root type surfaces as
      // ClassCastException only when all children exist.
      return new UserGrabHistoryFragmentBinding((LinearLayout) rootView, backButton,
          emptyHistoryView, historyList, historySwipeRefresh);
    }
    // getResourceName turns the int id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
