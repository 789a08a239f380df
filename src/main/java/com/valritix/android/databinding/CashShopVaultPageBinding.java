/*
 * Binds a page layout whose root is a custom vault page view. It exposes four children: a
 * RecyclerView, a button, a Lottie animation view and a tab layout. The static bind method finds
 * each child below the given root in a fixed order. It returns a binding only when all four exist;
 * otherwise it throws a NullPointerException naming the first missing id. getRoot returns the root
 * that was passed to bind.
 */
package com.valritix.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.hr.ui.HighriseButton;
import com.hr.ui.shop.cash.vault.CashShopVaultPage;
import com.hr.ui.shop.cash.vault.VaultTabsLayout;
import com.pz.life.android.R;

public final class CashShopVaultPageBinding implements ViewBinding {
  @NonNull
  private final CashShopVaultPage rootView;

  @NonNull
  public final RecyclerView cashShopPageRecycler;

  @NonNull
  public final HighriseButton cashShopSellButton;

  @NonNull
  public final LottieAnimationView redeemAnimation;

  @NonNull
  public final VaultTabsLayout vaultTabsLayout;

  /**
   * Private, so every instance is produced by bind after each of the four views has been found.
   */
  private CashShopVaultPageBinding(@NonNull CashShopVaultPage rootView,
      @NonNull RecyclerView cashShopPageRecycler, @NonNull HighriseButton cashShopSellButton,
      @NonNull LottieAnimationView redeemAnimation, @NonNull VaultTabsLayout vaultTabsLayout) {
    this.rootView = rootView;
    this.cashShopPageRecycler = cashShopPageRecycler;
    this.cashShopSellButton = cashShopSellButton;
    this.redeemAnimation = redeemAnimation;
    this.vaultTabsLayout = vaultTabsLayout;
  }

  @Override
  @NonNull
  public CashShopVaultPage getRoot() {
    return rootView;
  }

  @NonNull
  public static CashShopVaultPageBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Each failed check breaks out here with id still set, so control falls to the throw below
    // only when a lookup returned null.
    missingId: {
      id = R.id.cashShopPageRecycler;
      RecyclerView cashShopPageRecycler = ViewBindings.findChildViewById(rootView, id);
      if (cashShopPageRecycler == null) {
        break missingId;
      }

      id = R.id.cashShopSellButton;
      HighriseButton cashShopSellButton = ViewBindings.findChildViewById(rootView, id);
      if (cashShopSellButton == null) {
        break missingId;
      }

      id = R.id.redeemAnimation;
      LottieAnimationView redeemAnimation = ViewBindings.findChildViewById(rootView, id);
      if (redeemAnimation == null) {
        break missingId;
      }

      id = R.id.vaultTabsLayout;
      VaultTabsLayout vaultTabsLayout = ViewBindings.findChildViewById(rootView, id);
      if (vaultTabsLayout == null) {
        break missingId;
      }

      // The root is cast to the custom page type; a root of any other class makes this throw
      // ClassCastException after every lookup has already succeeded.
      return new CashShopVaultPageBinding((CashShopVaultPage) rootView, cashShopPageRecycler,
          cashShopSellButton, redeemAnimation, vaultTabsLayout);
    }
    // With redeemAnimation absent, for instance, the message ends with a name of the form
    // package:id/redeemAnimation.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
