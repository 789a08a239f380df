/*
 * Gives typed access to the cash shop screen's views under a FrameLayout root. inflate creates the
 * layout without attaching it, adds it to the parent only on request, and binds the new root. bind
 * looks up five children in order, reuses the root itself as cashShopRoot, and throws a
 * NullPointerException naming the first missing id. getRoot and cashShopRoot return the same
 * FrameLayout.
 */
package com.valritix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.valritix.android.featureshop.wallet.WalletView;
import com.hr.ui.HighriseButton;
import com.pz.life.android.R;

public final class CashShopFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final HighriseButton cashShopBackButton;

  /**
   * Filled by casting the root, not by an id lookup, so it is always the same object as getRoot().
   */
  @NonNull
  public final FrameLayout cashShopRoot;

  @NonNull
  public final TabLayout cashShopTabLayout;

  @NonNull
  public final FrameLayout cashShopToolbar;

  @NonNull
  public final ViewPager2 cashShopViewPager;

  @NonNull
  public final WalletView cashShopWallet;

  private CashShopFragmentBinding(@NonNull FrameLayout rootView,
      @NonNull HighriseButton cashShopBackButton, @NonNull FrameLayout cashShopRoot,
      @NonNull TabLayout cashShopTabLayout, @NonNull FrameLayout cashShopToolbar,
      @NonNull ViewPager2 cashShopViewPager, @NonNull WalletView cashShopWallet) {
    this.rootView = rootView;
    this.cashShopBackButton = cashShopBackButton;
    this.cashShopRoot = cashShopRoot;
    this.cashShopTabLayout = cashShopTabLayout;
    this.cashShopToolbar = cashShopToolbar;
    this.cashShopViewPager = cashShopViewPager;
    this.cashShopWallet = cashShopWallet;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CashShopFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root. The parent, when non-null,
    // only supplies its layout params.
    View root = inflater.inflate(R.layout.cash_shop_fragment, parent, false);
    // A non-null parent is required when attachToParent is true; addView on a null parent throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binds the layout's root so the lookups stay inside this layout.
    return bind(root);
  }

  @NonNull
  public static CashShopFragmentBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first child view that is missing.
    int id;
    missingId: {
      id = R.id.cashShopBackButton;
      HighriseButton cashShopBackButton = ViewBindings.findChildViewById(rootView, id);
      if (cashShopBackButton == null) {
        break missingId;
      }

      // Cast after the back button lookup. A root that is not a FrameLayout throws
      // ClassCastException here, but a missing back button is reported first.
      FrameLayout cashShopRoot = (FrameLayout) rootView;

      id = R.id.cashShopTabLayout;
      TabLayout cashShopTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (cashShopTabLayout == null) {
        break missingId;
      }

      id = R.id.cashShopToolbar;
      FrameLayout cashShopToolbar = ViewBindings.findChildViewById(rootView, id);
      if (cashShopToolbar == null) {
        break missingId;
      }

      id = R.id.cashShopViewPager;
      ViewPager2 cashShopViewPager = ViewBindings.findChildViewById(rootView, id);
      if (cashShopViewPager == null) {
        break missingId;
      }

      id = R.id.cashShopWallet;
      WalletView cashShopWallet = ViewBindings.findChildViewById(rootView, id);
      if (cashShopWallet == null) {
        break missingId;
      }

      // rootView and cashShopRoot receive the same FrameLayout.
      return new CashShopFragmentBinding((FrameLayout) rootView, cashShopBackButton, cashShopRoot,
          cashShopTabLayout, cashShopToolbar, cashShopViewPager, cashShopWallet);
    }
    // Turns the first missing id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
