/*
 * Binds the cash shop page, whose root is the custom IAPPage view, to its message text,
 * RecyclerView, redeem button, purchase loading view and sales container. bind takes an inflated
 * root and searches for the five children in field order. It returns the holder only when all are
 * present; otherwise it throws with the name of the first missing one. The root is cast last,
 * after every child is found.
 */
package com.valritix.android.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valritix.android.featureshop.cash.iap.IAPPage;
import com.hr.ui.HighriseButton;
import com.pz.life.android.R;

public final class IapPageBinding implements ViewBinding {
  /**
   * Typed as the page view itself, so getRoot hands callers the custom class without a further
   * cast.
   */
  @NonNull
  private final IAPPage rootView;

  @NonNull
  public final TextView cashShopMessage;

  @NonNull
  public final RecyclerView cashShopPageRecycler;

  @NonNull
  public final HighriseButton cashShopPageRedeemButton;

  @NonNull
  public final FrameLayout purchaseLoadingView;

  @NonNull
  public final LinearLayout salesContainer;

  private IapPageBinding(@NonNull IAPPage rootView, @NonNull TextView cashShopMessage,
      @NonNull RecyclerView cashShopPageRecycler,
      @NonNull HighriseButton cashShopPageRedeemButton,
      @NonNull FrameLayout purchaseLoadingView, @NonNull LinearLayout salesContainer) {
    this.rootView = rootView;
    this.cashShopMessage = cashShopMessage;
    this.cashShopPageRecycler = cashShopPageRecycler;
    this.cashShopPageRedeemButton = cashShopPageRedeemButton;
    this.purchaseLoadingView = purchaseLoadingView;
    this.salesContainer = salesContainer;
  }

  @Override
  @NonNull
  public IAPPage getRoot() {
    return rootView;
  }

  @NonNull
  public static IapPageBinding bind(@NonNull View rootView) {
    int id;
    // Order matters for diagnostics. If both purchaseLoadingView and salesContainer are missing,
    // the message names purchaseLoadingView because it is searched first.
    missingId: {
      id = R.id.cashShopMessage;
      TextView cashShopMessage = ViewBindings.findChildViewById(rootView, id);
      if (cashShopMessage == null) {
        break missingId;
      }

      id = R.id.cashShopPageRecycler;
      RecyclerView cashShopPageRecycler = ViewBindings.findChildViewById(rootView, id);
      if (cashShopPageRecycler == null) {
        break missingId;
      }

      id = R.id.cashShopPageRedeemButton;
      HighriseButton cashShopPageRedeemButton = ViewBindings.findChildViewById(rootView, id);
      if (cashShopPageRedeemButton == null) {
        break missingId;
      }

      id = R.id.purchaseLoadingView;
      FrameLayout purchaseLoadingView = ViewBindings.findChildViewById(rootView, id);
      if (purchaseLoadingView == null) {
        break missingId;
      }

      id = R.id.salesContainer;
      LinearLayout salesContainer = ViewBindings.findChildViewById(rootView, id);
      if (salesContainer == null) {
        break missingId;
      }

      // The IAPPage cast is unchecked until this point. A layout with another root type passes
      // every lookup and then throws ClassCastException here.
      return new IapPageBinding((IAPPage) rootView, cashShopMessage, cashShopPageRecycler,
          cashShopPageRedeemButton, purchaseLoadingView, salesContainer);
    }
    // id is definitely assigned on every break path, because each break follows an assignment.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
