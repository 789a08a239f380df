/*
 * Binds the item selection screen: a close button, an inventory picker with its own nested
 * binding, and a select button under a linear layout root. bind resolves them in that order,
 * handing the found picker view to the nested binding's bind before moving on. A missing child
 * ends the search and raises an exception naming that child's resource id.
 */
package com.valritix.android.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.hr.ui.HighriseButton;
import com.pz.life.android.R;

public final class UserGrabItemSelectionFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton closeButton;

  /**
   * Holds a nested binding rather than a view, and that binding's root is the picker view found
   * under this screen.
   */
  @NonNull
  public final InventoryItemPickerViewBinding inventoryPicker;

  @NonNull
  public final HighriseButton selectButton;

  private UserGrabItemSelectionFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton closeButton, @NonNull InventoryItemPickerViewBinding inventoryPicker,
      @NonNull HighriseButton selectButton) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.inventoryPicker = inventoryPicker;
    this.selectButton = selectButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserGrabItemSelectionFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.closeButton;
      MaterialButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.inventoryPicker;
      View inventoryPicker = ViewBindings.findChildViewById(rootView, id);
      if (inventoryPicker == null) {
        break missingId;
      }
      // Called only on a non-null picker and before the select button lookup, so anything the
      // nested bind throws comes before a missing-select-button error.
      InventoryItemPickerViewBinding binding_inventoryPicker = InventoryItemPickerViewBinding.bind(inventoryPicker);

      id = R.id.selectButton;
      HighriseButton selectButton = ViewBindings.findChildViewById(rootView, id);
      if (selectButton == null) {
        break missingId;
      }

      return new UserGrabItemSelectionFragmentBinding((LinearLayout) rootView, closeButton,
          binding_inventoryPicker, selectButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
