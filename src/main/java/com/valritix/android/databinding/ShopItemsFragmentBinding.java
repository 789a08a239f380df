/*
 * Gives typed access to a TabLayout, a ScrollControlViewPager, a back button and a wallet view
 * under a LinearLayout root. bind looks up the four children in order and either returns a fully
 * filled holder or throws for the first absent id. Nothing here links the tabs to the pager; the
 * holder only stores references.
 */
package com.valritix.android.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;
import com.valritix.android.commonui.scrollcontrol.ScrollControlViewPager;
import com.valritix.android.featureshop.wallet.WalletView;
import com.hr.ui.HighriseButton;
import com.pz.life.android.R;

public final class ShopItemsFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TabLayout itemsShopTabLayout;

  @NonNull
  public final ScrollControlViewPager itemsShopViewPager;

  @NonNull
  public final HighriseButton shopItemsBackButton;

  @NonNull
  public final WalletView shopItemsWallet;

  private ShopItemsFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull TabLayout itemsShopTabLayout, @NonNull ScrollControlViewPager itemsShopViewPager,
      @NonNull HighriseButton shopItemsBackButton, @NonNull WalletView shopItemsWallet) {
    this.rootView = rootView;
    this.itemsShopTabLayout = itemsShopTabLayout;
    this.itemsShopViewPager = itemsShopViewPager;
    this.shopItemsBackButton = shopItemsBackButton;
    this.shopItemsWallet = shopItemsWallet;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShopItemsFragmentBinding bind(@NonNull View rootView) {
    // Carries the id being looked up across the labeled block, so when a check breaks out it still
    // holds that id for the error message.
    int id;
    missingId: {
      // Order decides which id is reported. With the tab layout present but the pager missing, the
      // error names itemsShopViewPager, and the later lookups never run.
      id = R.id.itemsShopTabLayout;
      TabLayout itemsShopTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (itemsShopTabLayout == null) {
        break missingId;
      }

      id = R.id.itemsShopViewPager;
      ScrollControlViewPager itemsShopViewPager = ViewBindings.findChildViewById(rootView, id);
      if (itemsShopViewPager == null) {
        break missingId;
      }

      id = R.id.shopItemsBackButton;
      HighriseButton shopItemsBackButton = ViewBindings.findChildViewById(rootView, id);
      if (shopItemsBackButton == null) {
        break missingId;
      }

      id = R.id.shopItemsWallet;
      WalletView shopItemsWallet = ViewBindings.findChildViewById(rootView, id);
      if (shopItemsWallet == null) {
        break missingId;
      }

      return new ShopItemsFragmentBinding((LinearLayout) rootView, itemsShopTabLayout,
          itemsShopViewPager, shopItemsBackButton, shopItemsWallet);
    }
    // getResourceName turns the integer id back into its full resource name string. This runs only
    // after a break, never after the return.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
