/*
 * Holds typed references to the explore screen's back button, grid, pull-to-refresh container,
 * title and toolbar under a LinearLayout root. inflate builds the layout and hands its root to
 * bind. bind looks up each child id in a fixed order and either returns the holder or throws with
 * the resource name of the first id not found.
 */
package com.valritix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hr.ui.HighriseButton;
import com.pz.life.android.R;

public final class FeedExploreFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final HighriseButton backButton;

  @NonNull
  public final RecyclerView feedExploreGrid;

  @NonNull
  public final SwipeRefreshLayout postsPullToRefresh;

  @NonNull
  public final TextView title;

  @NonNull
  public final FrameLayout toolbar;

  private FeedExploreFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull HighriseButton backButton, @NonNull RecyclerView feedExploreGrid,
      @NonNull SwipeRefreshLayout postsPullToRefresh, @NonNull TextView title,
      @NonNull FrameLayout toolbar) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.feedExploreGrid = feedExploreGrid;
    this.postsPullToRefresh = postsPullToRefresh;
    this.title = title;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with the parent but without attaching, so the parent can supply layout parameters to
   * the root, then adds the root only when attachToParent is true. A true flag therefore needs a
   * non-null parent. The binding is built from the inflated root, never from the parent.
   */
  @NonNull
  public static FeedExploreFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.feed_explore_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a LinearLayout whose descendants contain all five ids; the root itself is
   * never matched. Example: a layout lacking postsPullToRefresh passes the backButton and
   * feedExploreGrid lookups, breaks at the third, and throws with that id's resource name. title
   * and toolbar are then never looked up.
   */
  @NonNull
  public static FeedExploreFragmentBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id so it can be reported.
    int id;
    missingId: {
      id = R.id.backButton;
      HighriseButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.feedExploreGrid;
      RecyclerView feedExploreGrid = ViewBindings.findChildViewById(rootView, id);
      if (feedExploreGrid == null) {
        break missingId;
      }

      id = R.id.postsPullToRefresh;
      SwipeRefreshLayout postsPullToRefresh = ViewBindings.findChildViewById(rootView, id);
      if (postsPullToRefresh == null) {
        break missingId;
      }

      // The title id comes from the com.fenlania R class rather than the app's own, so the layout's
      // title must resolve to that same id or this lookup returns null.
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

      return new FeedExploreFragmentBinding((LinearLayout) rootView, backButton, feedExploreGrid,
          postsPullToRefresh, title, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
