/*
 * Binds a list item whose root is itself a CashShopItemView, giving typed access to its image,
 * text and offer button. bind looks up three children by id and takes the root as the fourth
 * reference. It throws a NullPointerException naming the first child id not found.
 */
package com.valritix.android.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valritix.android.featureshop.cash.CashShopItemView;
import com.hr.ui.HighriseButton;
import com.pz.life.android.R;

public final class EarnGoldViewHolderBinding implements ViewBinding {
  @NonNull
  private final CashShopItemView rootView;

  @NonNull
  public final ImageView itemImage;

  @NonNull
  public final CashShopItemView itemRoot;

  @NonNull
  public final AppCompatTextView itemText;

  @NonNull
  public final HighriseButton seeOfferButton;

  private EarnGoldViewHolderBinding(@NonNull CashShopItemView rootView,
      @NonNull ImageView itemImage, @NonNull CashShopItemView itemRoot,
      @NonNull AppCompatTextView itemText, @NonNull HighriseButton seeOfferButton) {
    this.rootView = rootView;
    this.itemImage = itemImage;
    this.itemRoot = itemRoot;
    this.itemText = itemText;
    this.seeOfferButton = seeOfferButton;
  }

  @Override
  @NonNull
  public CashShopItemView getRoot() {
    return rootView;
  }

  @NonNull
  public static EarnGoldViewHolderBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    missingId: {
      id = R.id.itemImage;
      ImageView itemImage = ViewBindings.findChildViewById(rootView, id);
      if (itemImage == null) {
        break missingId;
      }

      // itemRoot is not looked up: it is the root view cast directly, so it can never be missing
      // and is the same object that getRoot returns.
      CashShopItemView itemRoot = (CashShopItemView) rootView;

      // Only looked-up children set id, so the error message can name itemImage, itemText or
      // seeOfferButton but never the root.
      id = R.id.itemText;
      AppCompatTextView itemText = ViewBindings.findChildViewById(rootView, id);
      if (itemText == null) {
        break missingId;
      }

      id = R.id.seeOfferButton;
      HighriseButton seeOfferButton = ViewBindings.findChildViewById(rootView, id);
      if (seeOfferButton == null) {
        break missingId;
      }

      // Both root arguments come from the same cast of rootView.
      return new EarnGoldViewHolderBinding((CashShopItemView) rootView, itemImage, itemRoot,
          itemText, seeOfferButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
