/*
 * Binds the summary block of a marketplace listing, a ConstraintLayout holding price and income
 * rows with currency icons and a divider, to seven typed fields. bind, the only way to get an
 * instance, finds each child of an already inflated view in declared order. It passes the children
 * to the private constructor and returns the binding. The first child it cannot find becomes a
 * NullPointerException naming that child's resource ID. Callers then set text and icons through
 * the public fields and attach getRoot wherever the block is shown.
 */
package com.valritix.android.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pz.life.android.R;

public final class MarketplaceListItemSummaryBinding implements ViewBinding {
  /**
   * The view given to bind, kept as a ConstraintLayout and handed out by getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as a plain View, so any view class carrying this ID is accepted without a cast failure.
   */
  @NonNull
  public final View summaryDivider;

  @NonNull
  public final ImageView summaryPurchaseIncomeCurrency;

  @NonNull
  public final TextView summaryPurchaseIncomeLabel;

  @NonNull
  public final TextView summaryPurchaseIncomeTextView;

  @NonNull
  public final ImageView summaryPurchasePriceCurrency;

  @NonNull
  public final TextView summaryPurchasePriceLabel;

  @NonNull
  public final TextView summaryPurchasePriceTextView;

  /**
   * Private, so the only source of instances is bind, which guarantees every argument was found.
   */
  private MarketplaceListItemSummaryBinding(@NonNull ConstraintLayout rootView,
      @NonNull View summaryDivider, @NonNull ImageView summaryPurchaseIncomeCurrency,
      @NonNull TextView summaryPurchaseIncomeLabel,
      @NonNull TextView summaryPurchaseIncomeTextView,
      @NonNull ImageView summaryPurchasePriceCurrency,
      @NonNull TextView summaryPurchasePriceLabel,
      @NonNull TextView summaryPurchasePriceTextView) {
    this.rootView = rootView;
    this.summaryDivider = summaryDivider;
    this.summaryPurchaseIncomeCurrency = summaryPurchaseIncomeCurrency;
    this.summaryPurchaseIncomeLabel = summaryPurchaseIncomeLabel;
    this.summaryPurchaseIncomeTextView = summaryPurchaseIncomeTextView;
    this.summaryPurchasePriceCurrency = summaryPurchasePriceCurrency;
    this.summaryPurchasePriceLabel = summaryPurchasePriceLabel;
    this.summaryPurchasePriceTextView = summaryPurchasePriceTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MarketplaceListItemSummaryBinding bind(@NonNull View rootView) {
    // Set just before each lookup, so after a break it still names the child that was not found.
    int id;
    // A failed lookup jumps past the return at the end of this block straight to the exception
    // code below.
    missingId: {
      id = R.id.summaryDivider;
      View summaryDivider = ViewBindings.findChildViewById(rootView, id);
      if (summaryDivider == null) {
        break missingId;
      }

      id = R.id.summaryPurchaseIncomeCurrency;
      // The generic lookup casts its result to ImageView here, so a view with this ID but of
      // another class throws ClassCastException rather than breaking.
      ImageView summaryPurchaseIncomeCurrency = ViewBindings.findChildViewById(rootView, id);
      if (summaryPurchaseIncomeCurrency == null) {
        break missingId;
      }

      id = R.id.summaryPurchaseIncomeLabel;
      TextView summaryPurchaseIncomeLabel = ViewBindings.findChildViewById(rootView, id);
      if (summaryPurchaseIncomeLabel == null) {
        break missingId;
      }

      id = R.id.summaryPurchaseIncomeTextView;
      TextView summaryPurchaseIncomeTextView = ViewBindings.findChildViewById(rootView, id);
      if (summaryPurchaseIncomeTextView == null) {
        break missingId;
      }

      id = R.id.summaryPurchasePriceCurrency;
      ImageView summaryPurchasePriceCurrency = ViewBindings.findChildViewById(rootView, id);
      if (summaryPurchasePriceCurrency == null) {
        break missingId;
      }

      id = R.id.summaryPurchasePriceLabel;
      TextView summaryPurchasePriceLabel = ViewBindings.findChildViewById(rootView, id);
      if (summaryPurchasePriceLabel == null) {
        break missingId;
      }

      id = R.id.summaryPurchasePriceTextView;
      TextView summaryPurchasePriceTextView = ViewBindings.findChildViewById(rootView, id);
      if (summaryPurchasePriceTextView == null) {
        break missingId;
      }

      // Reached only after all seven children were found. The root cast throws ClassCastException
      // if the inflated root is not a ConstraintLayout.
      return new MarketplaceListItemSummaryBinding((ConstraintLayout) rootView, summaryDivider,
          summaryPurchaseIncomeCurrency, summaryPurchaseIncomeLabel, summaryPurchaseIncomeTextView,
          summaryPurchasePriceCurrency, summaryPurchasePriceLabel, summaryPurchasePriceTextView);
    }
    // For a missing summaryPurchasePriceLabel, this yields a package:id/summaryPurchasePriceLabel
    // name, which is appended to the message below.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
