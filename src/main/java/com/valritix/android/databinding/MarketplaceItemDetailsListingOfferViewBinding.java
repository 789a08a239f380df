/*
 * Holds typed references to the views of a listing-offer row whose root is a ConstraintLayout. The
 * static bind method is the only way to build an instance. It looks up the five required children
 * of an already inflated view in a fixed order and hands them to the private constructor. The
 * first child that cannot be found ends the lookup with a NullPointerException that names that
 * child's resource ID.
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

import com.hr.ui.HighriseButton;
import com.pz.life.android.R;

public final class MarketplaceItemDetailsListingOfferViewBinding implements ViewBinding {
  /**
   * The same view that was passed to bind, cast to ConstraintLayout, and returned by getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final HighriseButton offerBuyButton;

  @NonNull
  public final AppCompatTextView offerPrice;

  @NonNull
  public final ImageView offerSenderImage;

  @NonNull
  public final TextView offerSenderName;

  @NonNull
  public final TextView offerStartedAt;

  private MarketplaceItemDetailsListingOfferViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull HighriseButton offerBuyButton, @NonNull AppCompatTextView offerPrice,
      @NonNull ImageView offerSenderImage, @NonNull TextView offerSenderName,
      @NonNull TextView offerStartedAt) {
    this.rootView = rootView;
    this.offerBuyButton = offerBuyButton;
    this.offerPrice = offerPrice;
    this.offerSenderImage = offerSenderImage;
    this.offerSenderName = offerSenderName;
    this.offerStartedAt = offerStartedAt;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MarketplaceItemDetailsListingOfferViewBinding bind(@NonNull View rootView) {
    // Set before each lookup, so after a break it still holds the ID of the child that was
    // missing.
    int id;
    // A null lookup breaks out of this block, which skips the constructor call and falls through
    // to the throw below.
    missingId: {
      id = R.id.offerBuyButton;
      // The generic lookup casts to the local's type, so a view with this ID but of another class
      // throws ClassCastException instead of breaking.
      HighriseButton offerBuyButton = ViewBindings.findChildViewById(rootView, id);
      if (offerBuyButton == null) {
        break missingId;
      }

      id = R.id.offerPrice;
      AppCompatTextView offerPrice = ViewBindings.findChildViewById(rootView, id);
      if (offerPrice == null) {
        break missingId;
      }

      id = R.id.offerSenderImage;
      ImageView offerSenderImage = ViewBindings.findChildViewById(rootView, id);
      if (offerSenderImage == null) {
        break missingId;
      }

      id = R.id.offerSenderName;
      TextView offerSenderName = ViewBindings.findChildViewById(rootView, id);
      if (offerSenderName == null) {
        break missingId;
      }

      id = R.id.offerStartedAt;
      TextView offerStartedAt = ViewBindings.findChildViewById(rootView, id);
      if (offerStartedAt == null) {
        break missingId;
      }

      // Reached only when all five lookups found a view. The cast fails if the root is not a
      // ConstraintLayout.
      return new MarketplaceItemDetailsListingOfferViewBinding((ConstraintLayout) rootView,
          offerBuyButton, offerPrice, offerSenderImage, offerSenderName, offerStartedAt);
    }
    // getResourceName returns the package:type/entry form, so a missing offerPrice gives a message
    // ending in id/offerPrice.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
