/*
 * Binds a FrameLayout row holding a single sale view. bind finds that child by id, casts the root,
 * and throws with the id's resource name when the child is absent.
 */
package com.valritix.android.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hr.ui.sales.SaleView;
import com.pz.life.android.R;

/**
 * Immutable after construction. bind is the only way to create one, since the constructor is
 * private.
 */
public final class IapSaleViewHolderBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final SaleView saleView;

  private IapSaleViewHolderBinding(@NonNull FrameLayout rootView, @NonNull SaleView saleView) {
    this.rootView = rootView;
    this.saleView = saleView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IapSaleViewHolderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.saleView;
      // This is the only lookup, so any missing-view exception from this bind names saleView.
      SaleView saleView = ViewBindings.findChildViewById(rootView, id);
      if (saleView == null) {
        break missingId;
      }

      return new IapSaleViewHolderBinding((FrameLayout) rootView, saleView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
