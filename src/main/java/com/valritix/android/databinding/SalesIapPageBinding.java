/*
 * Binds a SalesIapPage root to its sales RecyclerView; only bind is offered, so the caller
 * supplies a view that is already inflated.
 */
package com.valritix.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hr.ui.shop.cash.sales.SalesIapPage;
import com.pz.life.android.R;

public final class SalesIapPageBinding implements ViewBinding {
  @NonNull
  private final SalesIapPage rootView;

  @NonNull
  public final RecyclerView sales;

  private SalesIapPageBinding(@NonNull SalesIapPage rootView, @NonNull RecyclerView sales) {
    this.rootView = rootView;
    this.sales = sales;
  }

  @Override
  @NonNull
  public SalesIapPage getRoot() {
    return rootView;
  }

  @NonNull
  public static SalesIapPageBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    // findChildViewById searches below the root but never matches the root itself, so the sales
    // list must be a descendant of the SalesIapPage.
    missingId: {
      id = R.id.sales;
      RecyclerView sales = ViewBindings.findChildViewById(rootView, id);
      if (sales == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the bound view is not a SalesIapPage.
      return new SalesIapPageBinding((SalesIapPage) rootView, sales);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
