/*
 * Binds the views of a cash shop item whose root view is itself a CashShopItemView. Callers
 * inflate the layout elsewhere and pass its root to bind, which looks up the buy button, the image
 * and the text in that order. If any of them is absent, a NullPointerException names the first
 * missing id; otherwise the root is cast and the binding is built.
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

public final class CashShopBubbleItemLayoutBinding implements ViewBinding {
  /**
   * Typed as CashShopItemView, so getRoot hands back the custom view without a further cast.
   */
  @NonNull
  private final CashShopItemView rootView;

  @NonNull
  public final HighriseButton cashShopItemBuyButton;

  @NonNull
  public final ImageView cashShopItemImage;

  @NonNull
  public final AppCompatTextView cashShopItemText;

  private CashShopBubbleItemLayoutBinding(@NonNull CashShopItemView rootView,
      @NonNull HighriseButton cashShopItemBuyButton, @NonNull ImageView cashShopItemImage,
      @NonNull AppCompatTextView cashShopItemText) {
    this.rootView = rootView;
    this.cashShopItemBuyButton = cashShopItemBuyButton;
    this.cashShopItemImage = cashShopItemImage;
    this.cashShopItemText = cashShopItemText;
  }

  @Override
  @NonNull
  public CashShopItemView getRoot() {
    return rootView;
  }

  @NonNull
  public static CashShopBubbleItemLayoutBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first child view that is missing.
    int id;
    missingId: {
      // A missing cashShopItemBuyButton is reported before the other two, even if they are also
      // missing, because the block exits at the first null.
      id = R.id.cashShopItemBuyButton;
      HighriseButton cashShopItemBuyButton = ViewBindings.findChildViewById(rootView, id);
      if (cashShopItemBuyButton == null) {
        break missingId;
      }

      id = R.id.cashShopItemImage;
      ImageView cashShopItemImage = ViewBindings.findChildViewById(rootView, id);
      if (cashShopItemImage == null) {
        break missingId;
      }

      id = R.id.cashShopItemText;
      AppCompatTextView cashShopItemText = ViewBindings.findChildViewById(rootView, id);
      if (cashShopItemText == null) {
        break missingId;
      }

      // The cast happens last, so a root of the wrong type throws ClassCastException only when all
      // three children exist.
      return new CashShopBubbleItemLayoutBinding((CashShopItemView) rootView, cashShopItemBuyButton,
          cashShopItemImage, cashShopItemText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
