/*
 * Binds the my_items_view layout under a LinearLayout root: a close button, an inventory filters
 * section with its own nested binding, an item list and a tab layout. inflate builds the layout
 * and then calls bind. bind checks each required child in a fixed order and throws on the first
 * one missing.
 */
package com.valritix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;
import com.hr.ui.HighriseButton;
import com.pz.life.android.R;

public final class MyItemsViewBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final HighriseButton closeButton;

  public final InventoryFiltersLayoutBinding inventoryFilters;

  public final RecyclerView itemList;

  public final TabLayout myItemsTabLayout;

  private MyItemsViewBinding(LinearLayout rootView, HighriseButton closeButton,
      InventoryFiltersLayoutBinding inventoryFilters, RecyclerView itemList,
      TabLayout myItemsTabLayout) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.inventoryFilters = inventoryFilters;
    this.itemList = itemList;
    this.myItemsTabLayout = myItemsTabLayout;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static MyItemsViewBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attach set to false lets the inflater use parent for the root's layout params
    // while still returning the new root itself. The addView below then attaches it only when
    // asked.
    View root = inflater.inflate(R.layout.my_items_view, parent, false);
    // With attachToParent true, a null parent throws at addView. With false, parent may be null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static MyItemsViewBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.closeButton;
      HighriseButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.inventoryFilters;
      View inventoryFilters = ViewBindings.findChildViewById(rootView, id);
      if (inventoryFilters == null) {
        break missingId;
      }
      // The filters child is bound through InventoryFiltersLayoutBinding, which looks up its own
      // children and can throw on its own.
      InventoryFiltersLayoutBinding binding_inventoryFilters = InventoryFiltersLayoutBinding.bind(inventoryFilters);

      id = R.id.itemList;
      RecyclerView itemList = ViewBindings.findChildViewById(rootView, id);
      if (itemList == null) {
        break missingId;
      }

      id = R.id.myItemsTabLayout;
      TabLayout myItemsTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (myItemsTabLayout == null) {
        break missingId;
      }

      return new MyItemsViewBinding((LinearLayout) rootView, closeButton,
          binding_inventoryFilters, itemList, myItemsTabLayout);
    }
    // id still holds the id assigned just before the failed lookup. For example, if the
    // RecyclerView is absent, id is R.id.itemList.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
