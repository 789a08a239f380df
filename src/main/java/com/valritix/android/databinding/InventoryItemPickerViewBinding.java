/*
 * Binds the multiple-item picker layout, whose root is the picker view itself. Its typed fields
 * are four RecyclerViews for clothing, emotes, furniture and pets, plus a TabLayout and a
 * SearchView. bind looks up six children by ID in a fixed order and returns a binding only when
 * all are present. The root is stored both as rootView and as inventoryPicker, and callers hand an
 * already inflated root to bind.
 */
package com.valritix.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;
import com.valritix.android.inventoryMultipleItemPicker.InventoryMultipleItemPickerView;
import com.hr.ui.search.SearchView;
import com.pz.life.android.R;

public final class InventoryItemPickerViewBinding implements ViewBinding {
  @NonNull
  private final com.valritix.android.inventoryMultipleItemPicker.InventoryMultipleItemPickerView rootView;

  @NonNull
  public final RecyclerView clothing;

  @NonNull
  public final RecyclerView emotes;

  @NonNull
  public final RecyclerView furniture;

  /**
   * Refers to the same object as rootView, since bind fills both from the root parameter.
   */
  @NonNull
  public final com.valritix.android.inventoryMultipleItemPicker.InventoryMultipleItemPickerView inventoryPicker;

  @NonNull
  public final TabLayout inventoryPickerTabLayout;

  @NonNull
  public final RecyclerView pets;

  @NonNull
  public final SearchView searchView;

  private InventoryItemPickerViewBinding(
      @NonNull com.valritix.android.inventoryMultipleItemPicker.InventoryMultipleItemPickerView rootView,
      @NonNull RecyclerView clothing, @NonNull RecyclerView emotes, @NonNull RecyclerView furniture,
      @NonNull com.valritix.android.inventoryMultipleItemPicker.InventoryMultipleItemPickerView inventoryPicker,
      @NonNull TabLayout inventoryPickerTabLayout, @NonNull RecyclerView pets,
      @NonNull SearchView searchView) {
    this.rootView = rootView;
    this.clothing = clothing;
    this.emotes = emotes;
    this.furniture = furniture;
    this.inventoryPicker = inventoryPicker;
    this.inventoryPickerTabLayout = inventoryPickerTabLayout;
    this.pets = pets;
    this.searchView = searchView;
  }

  @Override
  @NonNull
  public com.valritix.android.inventoryMultipleItemPicker.InventoryMultipleItemPickerView getRoot(
      ) {
    return rootView;
  }

  /**
   * Stops at the first missing child and throws naming it. For example, if only pets is absent,
   * the three list lookups and the tab layout succeed and the message names the pets ID.
   */
  @NonNull
  public static InventoryItemPickerViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.clothing;
      RecyclerView clothing = ViewBindings.findChildViewById(rootView, id);
      if (clothing == null) {
        break missingId;
      }

      id = R.id.emotes;
      RecyclerView emotes = ViewBindings.findChildViewById(rootView, id);
      if (emotes == null) {
        break missingId;
      }

      id = R.id.furniture;
      RecyclerView furniture = ViewBindings.findChildViewById(rootView, id);
      if (furniture == null) {
        break missingId;
      }

      // Cast from the root between lookups. A root of another class throws ClassCastException
      // here, after clothing, emotes and furniture were found but before the tab layout is
      // checked.
      com.valritix.android.inventoryMultipleItemPicker.InventoryMultipleItemPickerView inventoryPicker = (com.valritix.android.inventoryMultipleItemPicker.InventoryMultipleItemPickerView) rootView;

      id = R.id.inventoryPickerTabLayout;
      TabLayout inventoryPickerTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (inventoryPickerTabLayout == null) {
        break missingId;
      }

      id = R.id.pets;
      RecyclerView pets = ViewBindings.findChildViewById(rootView, id);
      if (pets == null) {
        break missingId;
      }

      id = R.id.searchView;
      SearchView searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      // The root is cast again here for the private field, and both casts yield the same object.
      return new InventoryItemPickerViewBinding((com.valritix.android.inventoryMultipleItemPicker.InventoryMultipleItemPickerView) rootView, clothing, emotes, furniture, inventoryPicker, inventoryPickerTabLayout, pets, searchView);
    }
    // id still holds the last ID tried, which is the one that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
