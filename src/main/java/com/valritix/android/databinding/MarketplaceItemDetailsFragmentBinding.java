/*
 * Binds the item details screen: a ConstraintLayout root with a back button, a RecyclerView, a
 * SwipeRefreshLayout, a FrameLayout toolbar and a WalletView. bind looks the five children up in
 * that order. The first one absent stops the search and is named in a NullPointerException;
 * otherwise they go with the root into the private constructor. Fields are final references only,
 * so refresh and wallet behaviour live in those view classes.
 */
package com.valritix.android.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valritix.android.featureshop.wallet.WalletView;
import com.hr.ui.HighriseButton;
import com.pz.life.android.R;

public final class MarketplaceItemDetailsFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final HighriseButton backButton;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  /**
   * Typed as FrameLayout, so the view under the toolbar id must be a FrameLayout. Otherwise the
   * assignment from findChildViewById fails with ClassCastException.
   */
  @NonNull
  public final FrameLayout toolbar;

  @NonNull
  public final WalletView walletView;

  private MarketplaceItemDetailsFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull HighriseButton backButton, @NonNull RecyclerView recyclerView,
      @NonNull SwipeRefreshLayout swipeRefreshLayout, @NonNull FrameLayout toolbar,
      @NonNull WalletView walletView) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.recyclerView = recyclerView;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.toolbar = toolbar;
    this.walletView = walletView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * The root must be a ConstraintLayout; that cast runs in the return, after all five lookups have
   * succeeded.
   */
  @NonNull
  public static MarketplaceItemDetailsFragmentBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // On a null lookup, control breaks here with id left at the missing view.
    missingId: {
      id = R.id.backButton;
      HighriseButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // Found by id anywhere under the root, independently of the RecyclerView found above.
      id = R.id.swipeRefreshLayout;
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      FrameLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.walletView;
      WalletView walletView = ViewBindings.findChildViewById(rootView, id);
      if (walletView == null) {
        break missingId;
      }

      return new MarketplaceItemDetailsFragmentBinding((ConstraintLayout) rootView, backButton,
          recyclerView, swipeRefreshLayout, toolbar, walletView);
    }
    // Resolves the id to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
