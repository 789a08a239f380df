/*
 * Binds the my listings screen under a ConstraintLayout root. It covers an empty-state section
 * with its own nested binding, a filters view, a RecyclerView, a horizontal scroll view, a search
 * view and a swipe refresh layout. inflate creates the layout, attaches it to parent only when
 * asked, and passes the new root to bind. bind finds the six children in order and stops at the
 * first missing one with a NullPointerException naming it, so a partly found set of views is never
 * returned.
 */
package com.valritix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hr.ui.search.ExpandableSearchView;
import com.hr.ui.shop.marketplace.mylistings.MyListingsFiltersView;
import com.pz.life.android.R;

public final class MyListingsFragmentBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final MarketplaceListingsEmptyViewBinding myListingsEmptyView;

  public final MyListingsFiltersView myListingsFilters;

  public final RecyclerView myListingsRecyclerView;

  public final HorizontalScrollView myListingsScrollView;

  public final ExpandableSearchView searchView;

  public final SwipeRefreshLayout swipeRefreshLayout;

  private MyListingsFragmentBinding(ConstraintLayout rootView,
      MarketplaceListingsEmptyViewBinding myListingsEmptyView,
      MyListingsFiltersView myListingsFilters, RecyclerView myListingsRecyclerView,
      HorizontalScrollView myListingsScrollView, ExpandableSearchView searchView,
      SwipeRefreshLayout swipeRefreshLayout) {
    this.rootView = rootView;
    this.myListingsEmptyView = myListingsEmptyView;
    this.myListingsFilters = myListingsFilters;
    this.myListingsRecyclerView = myListingsRecyclerView;
    this.myListingsScrollView = myListingsScrollView;
    this.searchView = searchView;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static MyListingsFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // attachToParent is handled by the addView below rather than by inflate, so root is the new
    // layout in both cases.
    View root = inflater.inflate(R.layout.my_listings_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static MyListingsFragmentBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.myListingsEmptyView;
      View myListingsEmptyView = ViewBindings.findChildViewById(rootView, id);
      if (myListingsEmptyView == null) {
        break missingId;
      }
      // The empty view is found as a plain View and then handed to
      // MarketplaceListingsEmptyViewBinding.bind, which does its own lookups. An error there comes
      // from that binding, before the remaining children here are checked.
      MarketplaceListingsEmptyViewBinding binding_myListingsEmptyView = MarketplaceListingsEmptyViewBinding.bind(myListingsEmptyView);

      id = R.id.myListingsFilters;
      // The filter child is kept as its view class; nothing here binds its inner buttons.
      MyListingsFiltersView myListingsFilters = ViewBindings.findChildViewById(rootView, id);
      if (myListingsFilters == null) {
        break missingId;
      }

      id = R.id.myListingsRecyclerView;
      RecyclerView myListingsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (myListingsRecyclerView == null) {
        break missingId;
      }

      id = R.id.myListingsScrollView;
      HorizontalScrollView myListingsScrollView = ViewBindings.findChildViewById(rootView, id);
      if (myListingsScrollView == null) {
        break missingId;
      }

      id = R.id.searchView;
      ExpandableSearchView searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      id = R.id.swipeRefreshLayout;
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      return new MyListingsFragmentBinding((ConstraintLayout) rootView,
          binding_myListingsEmptyView, myListingsFilters, myListingsRecyclerView,
          myListingsScrollView, searchView, swipeRefreshLayout);
    }
    // For example, if the layout lacks swipeRefreshLayout, the first five lookups pass, id is
    // R.id.swipeRefreshLayout, and the message carries its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
