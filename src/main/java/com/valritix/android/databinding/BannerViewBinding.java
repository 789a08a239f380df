/*
 * Gives typed, non-null access to the views of the banner layout. inflate adds the layout's views
 * straight into the given parent and then binds that parent, so the parent itself becomes the
 * root. bind can also be called on any view that already holds these children. bind looks up
 * fifteen child ids in a fixed order and builds the binding only when all of them are found;
 * otherwise it throws a NullPointerException naming the first missing id. Every view field is
 * final and set once by the private constructor, so a binding never changes after bind returns.
 */
package com.valritix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.pz.life.android.R;

import java.util.Objects;

public final class BannerViewBinding implements ViewBinding {
  /**
   * The view that bind was called on. For a binding made by inflate, this is the parent passed in,
   * not a view from the layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final View backgroundView;

  @NonNull
  public final ImageView badgeBackground;

  @NonNull
  public final FrameLayout badgeContainer;

  @NonNull
  public final ImageView badgeImage;

  @NonNull
  public final AppCompatTextView badgeText;

  @NonNull
  public final LinearLayout bannerBadgeLayout;

  @NonNull
  public final ConstraintLayout bannerContainer;

  @NonNull
  public final LinearLayout bannerCost;

  @NonNull
  public final ImageView bannerImage;

  @NonNull
  public final AppCompatTextView bannerTitle;

  @NonNull
  public final ImageView currencyIcon;

  @NonNull
  public final TextView currencyText;

  @NonNull
  public final ImageView primaryImage;

  /**
   * Found by id beneath the root like the other fields, so it is a separate view from the rootView
   * that getRoot returns.
   */
  @NonNull
  public final MaterialCardView rootCardView;

  @NonNull
  public final ImageView secondaryImage;

  /**
   * Only bind calls this, and only after every lookup has succeeded, so each argument is non-null.
   */
  private BannerViewBinding(@NonNull View rootView, @NonNull View backgroundView,
      @NonNull ImageView badgeBackground, @NonNull FrameLayout badgeContainer,
      @NonNull ImageView badgeImage, @NonNull AppCompatTextView badgeText,
      @NonNull LinearLayout bannerBadgeLayout, @NonNull ConstraintLayout bannerContainer,
      @NonNull LinearLayout bannerCost, @NonNull ImageView bannerImage,
      @NonNull AppCompatTextView bannerTitle, @NonNull ImageView currencyIcon,
      @NonNull TextView currencyText, @NonNull ImageView primaryImage,
      @NonNull MaterialCardView rootCardView, @NonNull ImageView secondaryImage) {
    this.rootView = rootView;
    this.backgroundView = backgroundView;
    this.badgeBackground = badgeBackground;
    this.badgeContainer = badgeContainer;
    this.badgeImage = badgeImage;
    this.badgeText = badgeText;
    this.bannerBadgeLayout = bannerBadgeLayout;
    this.bannerContainer = bannerContainer;
    this.bannerCost = bannerCost;
    this.bannerImage = bannerImage;
    this.bannerTitle = bannerTitle;
    this.currencyIcon = currencyIcon;
    this.currencyText = currencyText;
    this.primaryImage = primaryImage;
    this.rootCardView = rootCardView;
    this.secondaryImage = secondaryImage;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Returns the view passed to bind. After inflate, this is the caller's parent, which already
    // holds the banner views.
    return rootView;
  }

  @NonNull
  public static BannerViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent fails here with a NullPointerException whose message is "parent", before any
    // inflation happens. A parent is required because the layout's views are attached directly to
    // it.
    Objects.requireNonNull(parent, "parent");
    // The two-argument inflate attaches the inflated views to parent, so they are in place before
    // bind searches under it.
    inflater.inflate(R.layout.banner_view, parent);
    // Binds the parent rather than the inflated result, because the parent is the view the banner
    // children now live under.
    return bind(parent);
  }

  @NonNull
  public static BannerViewBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first child view that is missing.
    int id;
    missingId: {
      // The ids are checked in this order, and the first null ends the block with id still set to
      // that view. For example, if both badgeImage and bannerTitle are absent, the error names
      // badgeImage.
      id = R.id.backgroundView;
      View backgroundView = ViewBindings.findChildViewById(rootView, id);
      if (backgroundView == null) {
        break missingId;
      }

      id = R.id.badgeBackground;
      ImageView badgeBackground = ViewBindings.findChildViewById(rootView, id);
      if (badgeBackground == null) {
        break missingId;
      }

      id = R.id.badgeContainer;
      FrameLayout badgeContainer = ViewBindings.findChildViewById(rootView, id);
      if (badgeContainer == null) {
        break missingId;
      }

      id = R.id.badgeImage;
      ImageView badgeImage = ViewBindings.findChildViewById(rootView, id);
      if (badgeImage == null) {
        break missingId;
      }

      id = R.id.badgeText;
      AppCompatTextView badgeText = ViewBindings.findChildViewById(rootView, id);
      if (badgeText == null) {
        break missingId;
      }

      id = R.id.bannerBadgeLayout;
      LinearLayout bannerBadgeLayout = ViewBindings.findChildViewById(rootView, id);
      if (bannerBadgeLayout == null) {
        break missingId;
      }

      id = R.id.bannerContainer;
      ConstraintLayout bannerContainer = ViewBindings.findChildViewById(rootView, id);
      if (bannerContainer == null) {
        break missingId;
      }

      id = R.id.bannerCost;
      LinearLayout bannerCost = ViewBindings.findChildViewById(rootView, id);
      if (bannerCost == null) {
        break missingId;
      }

      id = R.id.bannerImage;
      ImageView bannerImage = ViewBindings.findChildViewById(rootView, id);
      if (bannerImage == null) {
        break missingId;
      }

      id = R.id.bannerTitle;
      AppCompatTextView bannerTitle = ViewBindings.findChildViewById(rootView, id);
      if (bannerTitle == null) {
        break missingId;
      }

      id = R.id.currencyIcon;
      ImageView currencyIcon = ViewBindings.findChildViewById(rootView, id);
      if (currencyIcon == null) {
        break missingId;
      }

      id = R.id.currencyText;
      TextView currencyText = ViewBindings.findChildViewById(rootView, id);
      if (currencyText == null) {
        break missingId;
      }

      id = R.id.primaryImage;
      ImageView primaryImage = ViewBindings.findChildViewById(rootView, id);
      if (primaryImage == null) {
        break missingId;
      }

      id = R.id.rootCardView;
      MaterialCardView rootCardView = ViewBindings.findChildViewById(rootView, id);
      if (rootCardView == null) {
        break missingId;
      }

      id = R.id.secondaryImage;
      ImageView secondaryImage = ViewBindings.findChildViewById(rootView, id);
      if (secondaryImage == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups returned a view. The root is passed as it is, with
      // no cast, so bind accepts a root of any View type.
      return new BannerViewBinding(rootView, backgroundView, badgeBackground, badgeContainer,
          badgeImage, badgeText, bannerBadgeLayout, bannerContainer, bannerCost, bannerImage,
          bannerTitle, currencyIcon, currencyText, primaryImage, rootCardView, secondaryImage);
    }
    // getResourceName turns the numeric id into its full resource name, of the form
    // package:type/entry, so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means every public field of a returned binding can be
    // relied on as non-null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
