/*
 * Binds a list component with a RecyclerView wrapped in a SwipeRefreshLayout, an empty-state
 * FrameLayout, and an error FrameLayout with a retry button. inflate puts the layout's views
 * directly into parent and binds parent, so the parent container is the root of the binding. bind
 * checks five ids in order and throws NullPointerException naming the first one it cannot find.
 * Otherwise it builds the binding with all five set.
 */
package com.valritix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hr.ui.HighriseButton;
import com.pz.life.android.R;

import java.util.Objects;

public final class FilteredConversationsListViewBinding implements ViewBinding {
  /**
   * Declared as View because the root is the caller's container rather than a view created from
   * the layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final FrameLayout emptyView;

  @NonNull
  public final FrameLayout errorView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final HighriseButton retryButton;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  private FilteredConversationsListViewBinding(@NonNull View rootView,
      @NonNull FrameLayout emptyView, @NonNull FrameLayout errorView,
      @NonNull RecyclerView recyclerView, @NonNull HighriseButton retryButton,
      @NonNull SwipeRefreshLayout swipeRefreshLayout) {
    this.rootView = rootView;
    this.emptyView = emptyView;
    this.errorView = errorView;
    this.recyclerView = recyclerView;
    this.retryButton = retryButton;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FilteredConversationsListViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    Objects.requireNonNull(parent, "parent");
    // With a non-null root, this overload attaches the inflated views to parent. bind must
    // therefore search parent to find them.
    inflater.inflate(R.layout.filtered_conversations_list_view, parent);
    return bind(parent);
  }

  /**
   * Also usable on a container filled by other means, as long as all five ids can be found under
   * it.
   */
  @NonNull
  public static FilteredConversationsListViewBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    missingId: {
      id = R.id.emptyView;
      FrameLayout emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.errorView;
      FrameLayout errorView = ViewBindings.findChildViewById(rootView, id);
      if (errorView == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = org.cocos2dx.lib.R.id.retryButton;
      HighriseButton retryButton = ViewBindings.findChildViewById(rootView, id);
      if (retryButton == null) {
        break missingId;
      }

      id = R.id.swipeRefreshLayout;
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      // rootView is stored as given without a cast, so any View subclass is accepted.
      return new FilteredConversationsListViewBinding(rootView, emptyView, errorView, recyclerView,
          retryButton, swipeRefreshLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
