/*
 * Binds the feed item whose root is a MarketAdListingsFeedItemView holding a RecyclerView and a
 * see-more button. inflate builds the view from the market_ad_listings_feed_item_view layout,
 * optionally adds it to a parent, then hands it to bind. bind looks up both children and throws
 * naming the first missing id.
 */
package com.valritix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hr.ui.HighriseButton;
import com.hr.ui.posts.MarketAdListingsFeedItemView;
import com.pz.life.android.R;

public final class MarketAdListingsFeedItemViewBinding implements ViewBinding {
  @NonNull
  private final MarketAdListingsFeedItemView rootView;

  /**
   * Same object as rootView, filled by casting the root in bind.
   */
  @NonNull
  public final MarketAdListingsFeedItemView marketAdListingsFeedItemView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final HighriseButton seeMoreButton;

  private MarketAdListingsFeedItemViewBinding(@NonNull MarketAdListingsFeedItemView rootView,
      @NonNull MarketAdListingsFeedItemView marketAdListingsFeedItemView,
      @NonNull RecyclerView recyclerView, @NonNull HighriseButton seeMoreButton) {
    this.rootView = rootView;
    this.marketAdListingsFeedItemView = marketAdListingsFeedItemView;
    this.recyclerView = recyclerView;
    this.seeMoreButton = seeMoreButton;
  }

  @Override
  @NonNull
  public MarketAdListingsFeedItemView getRoot() {
    return rootView;
  }

  /**
   * When attachToParent is true, parent must not be null, because addView is called on it.
   */
  @NonNull
  public static MarketAdListingsFeedItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater derive layout params from the parent without
    // attaching the view. Attaching is done separately below, so bind always receives the inflated
    // root and not the parent.
    View root = inflater.inflate(R.layout.market_ad_listings_feed_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MarketAdListingsFeedItemViewBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    missingId: {
      // Casting first means a root of the wrong type fails with ClassCastException before any
      // child lookup.
      MarketAdListingsFeedItemView marketAdListingsFeedItemView = (MarketAdListingsFeedItemView) rootView;

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.seeMoreButton;
      HighriseButton seeMoreButton = ViewBindings.findChildViewById(rootView, id);
      if (seeMoreButton == null) {
        break missingId;
      }

      return new MarketAdListingsFeedItemViewBinding((MarketAdListingsFeedItemView) rootView,
          marketAdListingsFeedItemView, recyclerView, seeMoreButton);
    }
    // Reached only through a break, with id still naming the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
