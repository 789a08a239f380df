/*
 * Holds typed references to the views of one banner row, so callers read public final fields
 * instead of repeating lookups. bind searches the given root for each required child and reuses
 * the root itself as bannerRoot. It builds the instance through the private constructor, so a
 * binding exists only when every view was found. getRoot hands back the same view that bind
 * received.
 */
package com.valritix.android.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pz.life.android.R;

/**
 * Fields are assigned once in the constructor and never change, so one instance stays tied to one
 * view hierarchy for its whole life.
 */
public final class GachaBannerViewHolderBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the view passed to bind, cast to ConstraintLayout, and the same
   * object as bannerRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout bannerBadgeLayout;

  @NonNull
  public final LinearLayout bannerCost;

  @NonNull
  public final ImageView bannerGradient;

  @NonNull
  public final ImageView bannerImage;

  /**
   * Never searched for: bind stores the root view here, so this field and getRoot() refer to one
   * view.
   */
  @NonNull
  public final ConstraintLayout bannerRoot;

  @NonNull
  public final AppCompatTextView bannerTitle;

  @NonNull
  public final ImageView currencyIcon;

  @NonNull
  public final TextView currencyText;

  @NonNull
  public final ImageView primaryImage;

  private GachaBannerViewHolderBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout bannerBadgeLayout, @NonNull LinearLayout bannerCost,
      @NonNull ImageView bannerGradient, @NonNull ImageView bannerImage,
      @NonNull ConstraintLayout bannerRoot, @NonNull AppCompatTextView bannerTitle,
      @NonNull ImageView currencyIcon, @NonNull TextView currencyText,
      @NonNull ImageView primaryImage) {
    this.rootView = rootView;
    this.bannerBadgeLayout = bannerBadgeLayout;
    this.bannerCost = bannerCost;
    this.bannerGradient = bannerGradient;
    this.bannerImage = bannerImage;
    this.bannerRoot = bannerRoot;
    this.bannerTitle = bannerTitle;
    this.currencyIcon = currencyIcon;
    this.currencyText = currencyText;
    this.primaryImage = primaryImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * rootView must be a ConstraintLayout whose descendants carry all eight ids searched below.
   * findChildViewById looks among rootView's children and their subtrees, not at rootView itself.
   * A missing view ends in a NullPointerException that names it.
   */
  @NonNull
  public static GachaBannerViewHolderBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported.
    int id;
    // break missingId leaves this block with id still holding the constant that was just searched.
    // For example, if bannerGradient is absent, id is R.id.bannerGradient when the block exits,
    // and bannerImage and the later views are never searched.
    missingId: {
      id = R.id.bannerBadgeLayout;
      LinearLayout bannerBadgeLayout = ViewBindings.findChildViewById(rootView, id);
      if (bannerBadgeLayout == null) {
        break missingId;
      }

      id = R.id.bannerCost;
      LinearLayout bannerCost = ViewBindings.findChildViewById(rootView, id);
      if (bannerCost == null) {
        break missingId;
      }

      id = R.id.bannerGradient;
      ImageView bannerGradient = ViewBindings.findChildViewById(rootView, id);
      if (bannerGradient == null) {
        break missingId;
      }

      id = R.id.bannerImage;
      ImageView bannerImage = ViewBindings.findChildViewById(rootView, id);
      if (bannerImage == null) {
        break missingId;
      }

      // There is no lookup here because the root serves as bannerRoot. If the four lookups above
      // succeed but the root is not a ConstraintLayout, this cast throws ClassCastException
      // instead of the missing-view error.
      ConstraintLayout bannerRoot = (ConstraintLayout) rootView;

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

      // Reached only when every lookup returned non-null, so no field of the new binding is null.
      return new GachaBannerViewHolderBinding((ConstraintLayout) rootView, bannerBadgeLayout,
          bannerCost, bannerGradient, bannerImage, bannerRoot, bannerTitle, currencyIcon,
          currencyText, primaryImage);
    }
    // getResourceName turns the saved id into its full package:type/entry name, so the message
    // points at the absent layout child rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
