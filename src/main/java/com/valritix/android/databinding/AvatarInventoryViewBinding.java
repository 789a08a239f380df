/*
 * Binds the avatar_inventory_view layout: a LinearLayout root holding a category view, a color
 * picker, a filters child, an item name text, a recycler list and a saved outfits view. inflate
 * builds the tree and passes the root to bind, which looks up the six children in order and stops
 * at the first absent one, reporting its id. The filters child is itself bound through
 * InventoryFiltersLayoutBinding, so the holder exposes that nested binding instead of a raw view.
 */
package com.valritix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valritix.android.featureavatarinventory.clothing_group_types.ClothingGroupTypesView;
import com.valritix.android.featureavatarinventory.saved_outfits.SavedOutfitsView;
import com.valritix.android.featurecommon.color.ColorPickerLayout;
import com.pz.life.android.R;

public final class AvatarInventoryViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ClothingGroupTypesView inventoryCategoryView;

  @NonNull
  public final ColorPickerLayout inventoryColorPicker;

  /**
   * A nested binding built from the view with id inventoryFiltersView, rather than that view
   * itself.
   */
  @NonNull
  public final InventoryFiltersLayoutBinding inventoryFiltersView;

  @NonNull
  public final TextView inventoryItemName;

  @NonNull
  public final RecyclerView inventoryRecyclerView;

  @NonNull
  public final SavedOutfitsView savedOutfitsView;

  private AvatarInventoryViewBinding(@NonNull LinearLayout rootView,
      @NonNull ClothingGroupTypesView inventoryCategoryView,
      @NonNull ColorPickerLayout inventoryColorPicker,
      @NonNull InventoryFiltersLayoutBinding inventoryFiltersView,
      @NonNull TextView inventoryItemName, @NonNull RecyclerView inventoryRecyclerView,
      @NonNull SavedOutfitsView savedOutfitsView) {
    this.rootView = rootView;
    this.inventoryCategoryView = inventoryCategoryView;
    this.inventoryColorPicker = inventoryColorPicker;
    this.inventoryFiltersView = inventoryFiltersView;
    this.inventoryItemName = inventoryItemName;
    this.inventoryRecyclerView = inventoryRecyclerView;
    this.savedOutfitsView = savedOutfitsView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AvatarInventoryViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is added to parent only after an unattached inflate, so bind always gets the layout
    // root. If attachToParent is true and parent is null, addView throws.
    View root = inflater.inflate(R.layout.avatar_inventory_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AvatarInventoryViewBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      // If inventoryCategoryView is absent, the break fires with id still
      // R.id.inventoryCategoryView, and none of the other five children are looked up.
      id = R.id.inventoryCategoryView;
      ClothingGroupTypesView inventoryCategoryView = ViewBindings.findChildViewById(rootView, id);
      if (inventoryCategoryView == null) {
        break missingId;
      }

      id = R.id.inventoryColorPicker;
      ColorPickerLayout inventoryColorPicker = ViewBindings.findChildViewById(rootView, id);
      if (inventoryColorPicker == null) {
        break missingId;
      }

      id = R.id.inventoryFiltersView;
      // Found as a plain View because its type matters only to the nested binding built next.
      View inventoryFiltersView = ViewBindings.findChildViewById(rootView, id);
      if (inventoryFiltersView == null) {
        break missingId;
      }
      // This runs before the later lookups. Any exception thrown from
      // InventoryFiltersLayoutBinding.bind propagates straight out of this method, without the
      // missing-id message and before inventoryItemName is searched.
      InventoryFiltersLayoutBinding binding_inventoryFiltersView =
          InventoryFiltersLayoutBinding.bind(inventoryFiltersView);

      id = R.id.inventoryItemName;
      TextView inventoryItemName = ViewBindings.findChildViewById(rootView, id);
      if (inventoryItemName == null) {
        break missingId;
      }

      id = R.id.inventoryRecyclerView;
      RecyclerView inventoryRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (inventoryRecyclerView == null) {
        break missingId;
      }

      id = R.id.savedOutfitsView;
      SavedOutfitsView savedOutfitsView = ViewBindings.findChildViewById(rootView, id);
      if (savedOutfitsView == null) {
        break missingId;
      }

      // The root cast comes last; with every child present, a root that is not a LinearLayout
      // throws ClassCastException here.
      return new AvatarInventoryViewBinding((LinearLayout) rootView, inventoryCategoryView,
          inventoryColorPicker, binding_inventoryFiltersView, inventoryItemName,
          inventoryRecyclerView, savedOutfitsView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
