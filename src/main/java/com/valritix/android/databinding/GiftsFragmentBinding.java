/*
 * Holds typed references to the views of the gifts screen layout, so callers do not repeat id
 * lookups. inflate creates the layout and passes the new root to bind. bind finds each required
 * child by id, casts the root, and builds an immutable holder. If a child is missing, bind throws
 * an exception that names its id. Callers either inflate or bind an existing root, then read the
 * public fields and getRoot.
 */
package com.valritix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pz.life.android.R;

public final class GiftsFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout emptyGiftsView;

  @NonNull
  public final RecyclerView giftList;

  /**
   * Same object as rootView, exposed under the layout's own root id. bind fills it by casting the
   * root, because the child search does not match the root itself.
   */
  @NonNull
  public final FrameLayout giftsFragmentRoot;

  @NonNull
  public final SwipeRefreshLayout giftsPullToRefresh;

  private GiftsFragmentBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout emptyGiftsView, @NonNull RecyclerView giftList,
      @NonNull FrameLayout giftsFragmentRoot,
      @NonNull SwipeRefreshLayout giftsPullToRefresh) {
    this.rootView = rootView;
    this.emptyGiftsView = emptyGiftsView;
    this.giftList = giftList;
    this.giftsFragmentRoot = giftsFragmentRoot;
    this.giftsPullToRefresh = giftsPullToRefresh;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GiftsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false so the parent can still supply layout params, then adds
    // the view separately only when asked. This way bind always receives the layout's own root.
    View root = inflater.inflate(R.layout.gifts_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GiftsFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id first, so a break leaves id holding the first missing one. For
    // example, if giftList is absent, the message names giftList and giftsPullToRefresh is never
    // searched.
    missingId: {
      id = R.id.emptyGiftsView;
      LinearLayout emptyGiftsView = ViewBindings.findChildViewById(rootView, id);
      if (emptyGiftsView == null) {
        break missingId;
      }

      id = R.id.giftList;
      RecyclerView giftList = ViewBindings.findChildViewById(rootView, id);
      if (giftList == null) {
        break missingId;
      }

      FrameLayout giftsFragmentRoot = (FrameLayout) rootView;

      id = R.id.giftsPullToRefresh;
      SwipeRefreshLayout giftsPullToRefresh = ViewBindings.findChildViewById(rootView, id);
      if (giftsPullToRefresh == null) {
        break missingId;
      }

      return new GiftsFragmentBinding((FrameLayout) rootView, emptyGiftsView, giftList,
          giftsFragmentRoot, giftsPullToRefresh);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
