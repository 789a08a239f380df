/*
 * Binds the ten child views of an inflated layout whose root is a custom item view. Those children
 * are a bonus area with a container, background, image and text, plus an item image, two text
 * views, a ribbon view and two buttons. The static bind method is the only way to create an
 * instance. It searches the root for each child in a fixed order and stops at the first one that
 * is absent. It then throws with that id's resource name rather than returning a partly filled
 * binding. Callers read the public final fields, all non-null, and getRoot for the custom root
 * view.
 */
package com.valritix.android.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valritix.android.commonui.view.DiscountRibbonView;
import com.valritix.android.featureshop.cash.CashShopItemView;
import com.hr.ui.HighriseButton;
import com.pz.life.android.R;

public final class CashShopItemLayoutBinding implements ViewBinding {
  /**
   * The root is typed as the custom item view, so getRoot returns it without a cast at the call
   * site.
   */
  @NonNull
  private final CashShopItemView rootView;

  @NonNull
  public final ImageView bonusRewardBackground;

  @NonNull
  public final ConstraintLayout bonusRewardContainer;

  @NonNull
  public final ImageView bonusRewardImage;

  @NonNull
  public final TextView bonusRewardText;

  @NonNull
  public final AppCompatTextView cashShopItemBonus;

  @NonNull
  public final HighriseButton cashShopItemBuyButton;

  @NonNull
  public final ImageView cashShopItemImage;

  @NonNull
  public final AppCompatTextView cashShopItemText;

  @NonNull
  public final DiscountRibbonView cashShopRibbonView;

  @NonNull
  public final HighriseButton infoButton;

  /**
   * Private, so the only way in is bind, which passes ten views that have each been checked for
   * null.
   */
  private CashShopItemLayoutBinding(@NonNull CashShopItemView rootView,
      @NonNull ImageView bonusRewardBackground, @NonNull ConstraintLayout bonusRewardContainer,
      @NonNull ImageView bonusRewardImage, @NonNull TextView bonusRewardText,
      @NonNull AppCompatTextView cashShopItemBonus, @NonNull HighriseButton cashShopItemBuyButton,
      @NonNull ImageView cashShopItemImage, @NonNull AppCompatTextView cashShopItemText,
      @NonNull DiscountRibbonView cashShopRibbonView, @NonNull HighriseButton infoButton) {
    this.rootView = rootView;
    this.bonusRewardBackground = bonusRewardBackground;
    this.bonusRewardContainer = bonusRewardContainer;
    this.bonusRewardImage = bonusRewardImage;
    this.bonusRewardText = bonusRewardText;
    this.cashShopItemBonus = cashShopItemBonus;
    this.cashShopItemBuyButton = cashShopItemBuyButton;
    this.cashShopItemImage = cashShopItemImage;
    this.cashShopItemText = cashShopItemText;
    this.cashShopRibbonView = cashShopRibbonView;
    this.infoButton = infoButton;
  }

  @Override
  @NonNull
  public CashShopItemView getRoot() {
    return rootView;
  }

  /**
   * Lookups run in the order written, and only the first failure is reported. For example, if both
   * cashShopItemImage and infoButton are absent, the message names cashShopItemImage and
   * infoButton is never searched.
   */
  @NonNull
  public static CashShopItemLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // break jumps past the return below, leaving id set to the lookup that failed, so the code
    // after the block can name it.
    missingId: {
      id = R.id.bonusRewardBackground;
      ImageView bonusRewardBackground = ViewBindings.findChildViewById(rootView, id);
      if (bonusRewardBackground == null) {
        break missingId;
      }

      // The search covers every nesting level below the root. A view placed inside another
      // container, such as the bonus area, is still found, but the root itself is never matched.
      id = R.id.bonusRewardContainer;
      ConstraintLayout bonusRewardContainer = ViewBindings.findChildViewById(rootView, id);
      if (bonusRewardContainer == null) {
        break missingId;
      }

      id = R.id.bonusRewardImage;
      ImageView bonusRewardImage = ViewBindings.findChildViewById(rootView, id);
      if (bonusRewardImage == null) {
        break missingId;
      }

      id = R.id.bonusRewardText;
      TextView bonusRewardText = ViewBindings.findChildViewById(rootView, id);
      if (bonusRewardText == null) {
        break missingId;
      }

      id = R.id.cashShopItemBonus;
      AppCompatTextView cashShopItemBonus = ViewBindings.findChildViewById(rootView, id);
      if (cashShopItemBonus == null) {
        break missingId;
      }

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

      id = R.id.cashShopRibbonView;
      DiscountRibbonView cashShopRibbonView = ViewBindings.findChildViewById(rootView, id);
      if (cashShopRibbonView == null) {
        break missingId;
      }

      id = R.id.infoButton;
      HighriseButton infoButton = ViewBindings.findChildViewById(rootView, id);
      if (infoButton == null) {
        break missingId;
      }

      // Casting to the custom item view throws ClassCastException if bind was given a root of any
      // other type.
      return new CashShopItemLayoutBinding((CashShopItemView) rootView, bonusRewardBackground,
          bonusRewardContainer, bonusRewardImage, bonusRewardText, cashShopItemBonus,
          cashShopItemBuyButton, cashShopItemImage, cashShopItemText, cashShopRibbonView,
          infoButton);
    }
    // getResourceName turns the numeric id into a package:id/entry name, so the exception names
    // the layout element instead of a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
