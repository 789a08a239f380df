/*
 * Binds a CashShopBubblesPage root to its recycler and its purchase loading view. bind checks
 * cashShopPageRecycler first and purchaseLoadingView second, and throws a NullPointerException
 * with the resource name of the first missing one. When both are found, it casts the root to
 * CashShopBubblesPage and stores all three in final fields.
 */
package com.valritix.android.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valritix.android.featureshop.cash.page.CashShopBubblesPage;
import com.pz.life.android.R;

public final class CashShopBubblesPageBinding implements ViewBinding {
  /**
   * The same object that was passed to bind, kept with its page type so the caller of getRoot
   * needs no cast.
   */
  @NonNull
  private final CashShopBubblesPage rootView;

  @NonNull
  public final RecyclerView cashShopPageRecycler;

  @NonNull
  public final FrameLayout purchaseLoadingView;

  private CashShopBubblesPageBinding(@NonNull CashShopBubblesPage rootView,
      @NonNull RecyclerView cashShopPageRecycler, @NonNull FrameLayout purchaseLoadingView) {
    this.rootView = rootView;
    this.cashShopPageRecycler = cashShopPageRecycler;
    this.purchaseLoadingView = purchaseLoadingView;
  }

  @Override
  @NonNull
  public CashShopBubblesPage getRoot() {
    return rootView;
  }

  @NonNull
  public static CashShopBubblesPageBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first child view that is missing.
    int id;
    missingId: {
      id = R.id.cashShopPageRecycler;
      RecyclerView cashShopPageRecycler = ViewBindings.findChildViewById(rootView, id);
      if (cashShopPageRecycler == null) {
        break missingId;
      }

      id = R.id.purchaseLoadingView;
      FrameLayout purchaseLoadingView = ViewBindings.findChildViewById(rootView, id);
      if (purchaseLoadingView == null) {
        break missingId;
      }

      // A root that is not a CashShopBubblesPage fails here with ClassCastException instead of the
      // missing-view error.
      return new CashShopBubblesPageBinding((CashShopBubblesPage) rootView, cashShopPageRecycler,
          purchaseLoadingView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
