/*
 * Wraps a purchase row in a ConstraintLayout: a buy button, an item image, and two
 * AppCompatTextView fields for the item text and the owned amount. bind resolves the four children
 * by id in field order and passes them to the private constructor, so every public field is
 * non-null once a binding exists. When a child is absent, the labeled block is left early, and the
 * id recorded for that lookup becomes the resource name in the thrown NullPointerException.
 */
package com.valritix.android.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hr.ui.HighriseButton;
import com.pz.life.android.R;

public final class VaultPurchaseItemViewHolderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final HighriseButton vaultPurchaseButton;

  @NonNull
  public final ImageView vaultPurchaseItemImage;

  @NonNull
  public final AppCompatTextView vaultPurchaseItemText;

  /**
   * Same widget type as vaultPurchaseItemText; only the id tells the two apart, so this binding
   * cannot catch the ids being swapped in the layout.
   */
  @NonNull
  public final AppCompatTextView vaultPurchaseOwnedAmount;

  private VaultPurchaseItemViewHolderBinding(@NonNull ConstraintLayout rootView,
      @NonNull HighriseButton vaultPurchaseButton, @NonNull ImageView vaultPurchaseItemImage,
      @NonNull AppCompatTextView vaultPurchaseItemText,
      @NonNull AppCompatTextView vaultPurchaseOwnedAmount) {
    this.rootView = rootView;
    this.vaultPurchaseButton = vaultPurchaseButton;
    this.vaultPurchaseItemImage = vaultPurchaseItemImage;
    this.vaultPurchaseItemText = vaultPurchaseItemText;
    this.vaultPurchaseOwnedAmount = vaultPurchaseOwnedAmount;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VaultPurchaseItemViewHolderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Checked first, so if the button and any later child are both absent, the message names
      // vaultPurchaseButton.
      id = R.id.vaultPurchaseButton;
      HighriseButton vaultPurchaseButton = ViewBindings.findChildViewById(rootView, id);
      if (vaultPurchaseButton == null) {
        break missingId;
      }

      id = R.id.vaultPurchaseItemImage;
      ImageView vaultPurchaseItemImage = ViewBindings.findChildViewById(rootView, id);
      if (vaultPurchaseItemImage == null) {
        break missingId;
      }

      id = R.id.vaultPurchaseItemText;
      AppCompatTextView vaultPurchaseItemText = ViewBindings.findChildViewById(rootView, id);
      if (vaultPurchaseItemText == null) {
        break missingId;
      }

      id = R.id.vaultPurchaseOwnedAmount;
      AppCompatTextView vaultPurchaseOwnedAmount = ViewBindings.findChildViewById(rootView, id);
      if (vaultPurchaseOwnedAmount == null) {
        break missingId;
      }

      // The ConstraintLayout cast happens after all four lookups, so a root of another type
      // surfaces as ClassCastException rather than the missing-view message.
      return new VaultPurchaseItemViewHolderBinding((ConstraintLayout) rootView, vaultPurchaseButton,
          vaultPurchaseItemImage, vaultPurchaseItemText, vaultPurchaseOwnedAmount);
    }
    // Example: with only vaultPurchaseOwnedAmount absent, the first three lookups pass, id holds
    // vaultPurchaseOwnedAmount here, and the message ends with that resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
