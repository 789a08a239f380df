/*
 * Binds a layout whose views are inflated straight into a caller-supplied parent. That parent
 * becomes the binding's root, which is why the root is typed only as View. bind() looks up six
 * children in order and throws at the first missing id. The child found under inventoryFilters is
 * wrapped in its own nested binding, so callers reach those views through that object. inflate()
 * always attaches, and has no option to leave the views unattached.
 */
package com.valritix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;
import com.valritix.android.featureroom.furnitureoptions.FurnitureOptionsView;
import com.pz.life.android.R;

import java.util.Objects;

public final class DesignModeViewBinding implements ViewBinding {
  /**
   * Typed as View because the root is whatever view was passed to bind(). With inflate(), that is
   * the caller's parent.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final LinearLayout designModeItemsContainer;

  @NonNull
  public final FurnitureOptionsView designModeOptions;

  @NonNull
  public final RecyclerView designModeRecyclerView;

  @NonNull
  public final TabLayout designModeTabLayout;

  @NonNull
  public final FrameLayout dragImageContainer;

  /**
   * A nested binding object rather than a view. Its own fields give access to the views inside the
   * inventoryFilters child.
   */
  @NonNull
  public final InventoryFiltersLayoutBinding inventoryFilters;

  private DesignModeViewBinding(@NonNull View rootView,
      @NonNull LinearLayout designModeItemsContainer,
      @NonNull FurnitureOptionsView designModeOptions,
      @NonNull RecyclerView designModeRecyclerView, @NonNull TabLayout designModeTabLayout,
      @NonNull FrameLayout dragImageContainer, @NonNull InventoryFiltersLayoutBinding inventoryFilters) {
    this.rootView = rootView;
    this.designModeItemsContainer = designModeItemsContainer;
    this.designModeOptions = designModeOptions;
    this.designModeRecyclerView = designModeRecyclerView;
    this.designModeTabLayout = designModeTabLayout;
    this.dragImageContainer = dragImageContainer;
    this.inventoryFilters = inventoryFilters;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static DesignModeViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Fails early with the message "parent" when parent is null, because the layout has no root of
    // its own to fall back on.
    Objects.requireNonNull(parent, "parent");
    // The two-argument inflate with a non-null parent attaches the inflated views to parent. Its
    // return value is not needed, since bind() works from parent.
    inflater.inflate(R.layout.design_mode_view, parent);
    // Binding parent means the lookups search all of parent's descendants, not just the views that
    // were just inflated.
    return bind(parent);
  }

  @NonNull
  public static DesignModeViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.designModeItemsContainer;
      LinearLayout designModeItemsContainer = ViewBindings.findChildViewById(rootView, id);
      if (designModeItemsContainer == null) {
        break missingId;
      }

      id = R.id.designModeOptions;
      FurnitureOptionsView designModeOptions = ViewBindings.findChildViewById(rootView, id);
      if (designModeOptions == null) {
        break missingId;
      }

      id = R.id.designModeRecyclerView;
      RecyclerView designModeRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (designModeRecyclerView == null) {
        break missingId;
      }

      id = R.id.designModeTabLayout;
      TabLayout designModeTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (designModeTabLayout == null) {
        break missingId;
      }

      id = R.id.dragImageContainer;
      FrameLayout dragImageContainer = ViewBindings.findChildViewById(rootView, id);
      if (dragImageContainer == null) {
        break missingId;
      }

      id = R.id.inventoryFilters;
      // Only presence is checked here, as a plain View. The typed access to its contents comes
      // from the nested bind() call below.
      View inventoryFilters = ViewBindings.findChildViewById(rootView, id);
      if (inventoryFilters == null) {
        break missingId;
      }
      // Runs only after the child has been found, so the nested binding always receives a non-null
      // view.
      InventoryFiltersLayoutBinding binding_inventoryFilters = InventoryFiltersLayoutBinding.bind(inventoryFilters);

      // rootView is stored without a cast, so bind() accepts any view type as the root.
      return new DesignModeViewBinding(rootView, designModeItemsContainer, designModeOptions,
          designModeRecyclerView, designModeTabLayout, dragImageContainer, binding_inventoryFilters);
    }
    // If dragImageContainer is absent, id is R.id.dragImageContainer. The message then ends with a
    // name of the form package:id/dragImageContainer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
