/*
 * Wraps a sell row in a ConstraintLayout with a NumberPicker from the com.shawnlin.numberpicker
 * library for the quantity, a plain view behind it, an item image, and two text views for the item
 * text and the owned amount. bind looks up the five children by id in that order and builds the
 * binding only when all of them exist. The first absent id is reported by its resource name in a
 * NullPointerException.
 */
package com.valritix.android.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pz.life.android.R;
import com.shawnlin.numberpicker.NumberPicker;

public final class VaultSellItemViewHolderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Comes from the com.shawnlin.numberpicker library, so the layout must declare that class at
   * this id for the lookup's result to match this type.
   */
  @NonNull
  public final NumberPicker quantityPicker;

  /**
   * Typed as plain View, so the binding asks nothing of this child beyond being a View.
   */
  @NonNull
  public final View quantityPickerBackground;

  @NonNull
  public final ImageView vaultSellItemImage;

  @NonNull
  public final AppCompatTextView vaultSellItemText;

  @NonNull
  public final AppCompatTextView vaultSellOwnedAmount;

  private VaultSellItemViewHolderBinding(@NonNull ConstraintLayout rootView,
      @NonNull NumberPicker quantityPicker, @NonNull View quantityPickerBackground,
      @NonNull ImageView vaultSellItemImage, @NonNull AppCompatTextView vaultSellItemText,
      @NonNull AppCompatTextView vaultSellOwnedAmount) {
    this.rootView = rootView;
    this.quantityPicker = quantityPicker;
    this.quantityPickerBackground = quantityPickerBackground;
    this.vaultSellItemImage = vaultSellItemImage;
    this.vaultSellItemText = vaultSellItemText;
    this.vaultSellOwnedAmount = vaultSellOwnedAmount;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VaultSellItemViewHolderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.quantityPicker;
      // First in the lookup order, so a missing picker is reported before any other missing child.
      NumberPicker quantityPicker = ViewBindings.findChildViewById(rootView, id);
      if (quantityPicker == null) {
        break missingId;
      }

      id = R.id.quantityPickerBackground;
      View quantityPickerBackground = ViewBindings.findChildViewById(rootView, id);
      if (quantityPickerBackground == null) {
        break missingId;
      }

      id = R.id.vaultSellItemImage;
      ImageView vaultSellItemImage = ViewBindings.findChildViewById(rootView, id);
      if (vaultSellItemImage == null) {
        break missingId;
      }

      id = R.id.vaultSellItemText;
      AppCompatTextView vaultSellItemText = ViewBindings.findChildViewById(rootView, id);
      if (vaultSellItemText == null) {
        break missingId;
      }

      id = R.id.vaultSellOwnedAmount;
      AppCompatTextView vaultSellOwnedAmount = ViewBindings.findChildViewById(rootView, id);
      if (vaultSellOwnedAmount == null) {
        break missingId;
      }

      // The cast runs only after all five lookups succeed, so a root that is not a
      // ConstraintLayout fails with ClassCastException.
      return new VaultSellItemViewHolderBinding((ConstraintLayout) rootView, quantityPicker,
          quantityPickerBackground, vaultSellItemImage, vaultSellItemText, vaultSellOwnedAmount);
    }
    // Example: if the image and both text views are absent, the first break happens at
    // vaultSellItemImage, so only that name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
