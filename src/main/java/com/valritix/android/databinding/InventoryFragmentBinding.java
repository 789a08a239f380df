/*
 * Binds the inventory screen layout to typed fields: a close button, bottom navigation, item list,
 * search view and toolbar title under a LinearLayout root. bind finds the five children in a fixed
 * order. It either returns a binding with all of them or throws naming the first that is absent.
 * The class offers only bind, so callers inflate the layout themselves and pass its root.
 */
package com.valritix.android.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.hr.ui.HighriseButton;
import com.hr.ui.search.SearchView;
import com.pz.life.android.R;

public final class InventoryFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final HighriseButton closeButton;

  @NonNull
  public final BottomNavigationView inventoryNavigation;

  @NonNull
  public final RecyclerView itemList;

  @NonNull
  public final SearchView searchView;

  @NonNull
  public final TextView toolbarTitle;

  private InventoryFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull HighriseButton closeButton,
      @NonNull BottomNavigationView inventoryNavigation, @NonNull RecyclerView itemList,
      @NonNull SearchView searchView, @NonNull TextView toolbarTitle) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.inventoryNavigation = inventoryNavigation;
    this.itemList = itemList;
    this.searchView = searchView;
    this.toolbarTitle = toolbarTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Lookup order is closeButton, inventoryNavigation, itemList, searchView, toolbarTitle. With
   * several views absent, the exception names the earliest in that order.
   */
  @NonNull
  public static InventoryFragmentBinding bind(@NonNull View rootView) {
    // Updated before each lookup so the failure path can report which ID was not found.
    int id;
    missingId: {
      id = R.id.closeButton;
      HighriseButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.inventoryNavigation;
      BottomNavigationView inventoryNavigation = ViewBindings.findChildViewById(rootView, id);
      if (inventoryNavigation == null) {
        break missingId;
      }

      id = R.id.itemList;
      RecyclerView itemList = ViewBindings.findChildViewById(rootView, id);
      if (itemList == null) {
        break missingId;
      }

      id = R.id.searchView;
      SearchView searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      id = R.id.toolbarTitle;
      TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      // The LinearLayout cast comes last, so a wrong root type surfaces only after all five
      // children were found.
      return new InventoryFragmentBinding((LinearLayout) rootView, closeButton,
          inventoryNavigation, itemList, searchView, toolbarTitle);
    }
    // getResourceName converts the numeric ID into the package-qualified entry name used in the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
