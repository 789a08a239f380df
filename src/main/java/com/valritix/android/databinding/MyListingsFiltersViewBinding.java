/*
 * Binds the listing filter bar: three buttons for active, all and sold listings inside a
 * FlexboxLayout root. inflate builds the layout detached, attaches it only if asked, and then
 * binds the new root; bind may instead be given an existing root. Any missing button ends bind
 * with a NullPointerException naming that button's id.
 */
package com.valritix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.flexbox.FlexboxLayout;
import com.hr.ui.HighriseButton;
import com.pz.life.android.R;

public final class MyListingsFiltersViewBinding implements ViewBinding {
  private final FlexboxLayout rootView;

  public final HighriseButton activeListingsButton;

  public final HighriseButton allListingsButton;

  public final HighriseButton soldListingsButton;

  private MyListingsFiltersViewBinding(FlexboxLayout rootView, HighriseButton activeListingsButton,
      HighriseButton allListingsButton, HighriseButton soldListingsButton) {
    this.rootView = rootView;
    this.activeListingsButton = activeListingsButton;
    this.allListingsButton = allListingsButton;
    this.soldListingsButton = soldListingsButton;
  }

  @Override
  public FlexboxLayout getRoot() {
    return rootView;
  }

  public static MyListingsFiltersViewBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater use parent for the root's layout
    // params while still returning the new root, which bind needs. With attach set to true,
    // inflate would return the parent instead.
    View root = inflater.inflate(R.layout.my_listings_filters_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static MyListingsFiltersViewBinding bind(View rootView) {
    int id;
    missingId: {
      // Lookups run in the order active, all, sold. If several buttons are missing, only the first
      // in this order is reported.
      id = R.id.activeListingsButton;
      HighriseButton activeListingsButton = ViewBindings.findChildViewById(rootView, id);
      if (activeListingsButton == null) {
        break missingId;
      }

      id = R.id.allListingsButton;
      HighriseButton allListingsButton = ViewBindings.findChildViewById(rootView, id);
      if (allListingsButton == null) {
        break missingId;
      }

      id = R.id.soldListingsButton;
      HighriseButton soldListingsButton = ViewBindings.findChildViewById(rootView, id);
      if (soldListingsButton == null) {
        break missingId;
      }

      return new MyListingsFiltersViewBinding((FlexboxLayout) rootView, activeListingsButton,
          allListingsButton, soldListingsButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
