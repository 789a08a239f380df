/*
 * Binds the empty-state view of a listings screen, whose whole content is one LinearLayout root
 * with no looked-up children. bind casts the given view and stores it twice, as root and as the
 * named field.
 */
package com.valritix.android.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class MarketplaceListingsEmptyViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout myListingsEmptyView;

  private MarketplaceListingsEmptyViewBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout myListingsEmptyView) {
    this.rootView = rootView;
    this.myListingsEmptyView = myListingsEmptyView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MarketplaceListingsEmptyViewBinding bind(@NonNull View rootView) {
    // Explicit check despite the NonNull annotation, so a null root fails with a
    // NullPointerException whose message is rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root itself carries this ID, so no child lookup is done; a non-LinearLayout root throws
    // ClassCastException.
    LinearLayout myListingsEmptyView = (LinearLayout) rootView;

    return new MarketplaceListingsEmptyViewBinding((LinearLayout) rootView, myListingsEmptyView);
  }
}
