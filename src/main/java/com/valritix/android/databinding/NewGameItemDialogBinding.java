/*
 * Exposes the views of the new_game_item_dialog layout as fields typed to their concrete classes.
 * A caller gets an instance from inflate, which builds the layout detached, optionally adds it to
 * a parent and hands the root to bind, or from bind alone when the tree already exists. bind
 * resolves thirty-three child views by ID in a fixed order and passes them, with the FrameLayout
 * root, to the private constructor. The first ID it cannot find ends the search and raises an
 * exception naming that ID. All fields are final, so the references stay fixed for the binding's
 * lifetime.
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
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.imageview.ShapeableImageView;
import com.valritix.android.commonui.view.ItemBadgeView;
import com.valritix.android.featurecommon.label.SocialLabelTextView;
import com.hr.ui.HighriseButton;
import com.pz.life.android.R;
import com.shawnlin.numberpicker.NumberPicker;

/**
 * A binding belongs to the one view tree given to bind; its final fields keep pointing into that
 * tree even if views are later removed or replaced, so a new tree needs a new binding.
 */
public final class NewGameItemDialogBinding implements ViewBinding {
  /**
   * Outermost view of the layout, cast to FrameLayout in bind; kept private and reached only
   * through getRoot.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView accountBoundBadge;

  @NonNull
  public final MaterialCardView backgroundCard;

  @NonNull
  public final ItemBadgeView badgeView;

  @NonNull
  public final LinearLayout badgesContainer;

  @NonNull
  public final HighriseButton buyButton;

  @NonNull
  public final ConstraintLayout cardLayout;

  @NonNull
  public final HighriseButton changeButton;

  @NonNull
  public final MaterialButton closeButton;

  @NonNull
  public final AppCompatTextView descriptionMessage;

  @NonNull
  public final TextView eventBoostBadge;

  @NonNull
  public final TextView furnitureRarity;

  @NonNull
  public final SocialLabelTextView inspiredByLabel;

  @NonNull
  public final ConstraintLayout itemCardSizeHolder;

  @NonNull
  public final AppCompatTextView itemHint;

  @NonNull
  public final ImageView itemImage;

  @NonNull
  public final AppCompatTextView itemName;

  @NonNull
  public final TextView itemPurchaseLimit;

  @NonNull
  public final TextView kompuCompletion;

  @NonNull
  public final FrameLayout limitedSaleContainer;

  @NonNull
  public final TextView limitedSaleText;

  @NonNull
  public final LinearLayout metadataContainer;

  /**
   * ShapeableImageView from the Material library, which lets the image be clipped to a shape set
   * in the layout or in code.
   */
  @NonNull
  public final ShapeableImageView mythicalBackground;

  @NonNull
  public final TextView ownedAmount;

  @NonNull
  public final HighriseButton previewButton;

  @NonNull
  public final LinearLayout purchaseContainer;

  /**
   * This NumberPicker comes from the com.shawnlin.numberpicker library, not
   * android.widget.NumberPicker, so its methods and listeners are that library's.
   */
  @NonNull
  public final NumberPicker quantityPicker;

  @NonNull
  public final AppCompatTextView rarity;

  @NonNull
  public final HighriseButton rotateButton;

  @NonNull
  public final HighriseButton smallPreviewButton;

  @NonNull
  public final HighriseButton starButton;

  @NonNull
  public final TextView title;

  @NonNull
  public final LinearLayout topButtonContainer;

  @NonNull
  public final TextView traitsView;

  /**
   * Private so that instances come only from bind, which checks each argument for null before
   * calling it; the parameters follow the same order as the field declarations.
   */
  private NewGameItemDialogBinding(@NonNull FrameLayout rootView,
      @NonNull TextView accountBoundBadge, @NonNull MaterialCardView backgroundCard,
      @NonNull ItemBadgeView badgeView, @NonNull LinearLayout badgesContainer,
      @NonNull HighriseButton buyButton, @NonNull ConstraintLayout cardLayout,
      @NonNull HighriseButton changeButton, @NonNull MaterialButton closeButton,
      @NonNull AppCompatTextView descriptionMessage, @NonNull TextView eventBoostBadge,
      @NonNull TextView furnitureRarity, @NonNull SocialLabelTextView inspiredByLabel,
      @NonNull ConstraintLayout itemCardSizeHolder, @NonNull AppCompatTextView itemHint,
      @NonNull ImageView itemImage, @NonNull AppCompatTextView itemName,
      @NonNull TextView itemPurchaseLimit, @NonNull TextView kompuCompletion,
      @NonNull FrameLayout limitedSaleContainer, @NonNull TextView limitedSaleText,
      @NonNull LinearLayout metadataContainer, @NonNull ShapeableImageView mythicalBackground,
      @NonNull TextView ownedAmount, @NonNull HighriseButton previewButton,
      @NonNull LinearLayout purchaseContainer, @NonNull NumberPicker quantityPicker,
      @NonNull AppCompatTextView rarity, @NonNull HighriseButton rotateButton,
      @NonNull HighriseButton smallPreviewButton, @NonNull HighriseButton starButton,
      @NonNull TextView title, @NonNull LinearLayout topButtonContainer,
      @NonNull TextView traitsView) {
    this.rootView = rootView;
    this.accountBoundBadge = accountBoundBadge;
    this.backgroundCard = backgroundCard;
    this.badgeView = badgeView;
    this.badgesContainer = badgesContainer;
    this.buyButton = buyButton;
    this.cardLayout = cardLayout;
    this.changeButton = changeButton;
    this.closeButton = closeButton;
    this.descriptionMessage = descriptionMessage;
    this.eventBoostBadge = eventBoostBadge;
    this.furnitureRarity = furnitureRarity;
    this.inspiredByLabel = inspiredByLabel;
    this.itemCardSizeHolder = itemCardSizeHolder;
    this.itemHint = itemHint;
    this.itemImage = itemImage;
    this.itemName = itemName;
    this.itemPurchaseLimit = itemPurchaseLimit;
    this.kompuCompletion = kompuCompletion;
    this.limitedSaleContainer = limitedSaleContainer;
    this.limitedSaleText = limitedSaleText;
    this.metadataContainer = metadataContainer;
    this.mythicalBackground = mythicalBackground;
    this.ownedAmount = ownedAmount;
    this.previewButton = previewButton;
    this.purchaseContainer = purchaseContainer;
    this.quantityPicker = quantityPicker;
    this.rarity = rarity;
    this.rotateButton = rotateButton;
    this.smallPreviewButton = smallPreviewButton;
    this.starButton = starButton;
    this.title = title;
    this.topButtonContainer = topButtonContainer;
    this.traitsView = traitsView;
  }

  /**
   * Returns the root as a FrameLayout instead of the plain View in the ViewBinding interface, so
   * callers can use FrameLayout methods without a cast.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * parent may be null only when attachToParent is false; with attachToParent true and a null
   * parent, addView is called on null and throws a NullPointerException.
   */
  @NonNull
  public static NewGameItemDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the parent supply layout parameters for the root's
    // layout_ attributes while leaving the root detached; attaching here instead would make
    // inflate return the parent, and bind would then search from the wrong view.
    View root = inflater.inflate(R.layout.new_game_item_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds an already inflated tree; rootView must be the layout's root FrameLayout, because the
   * constructor call casts it and throws ClassCastException otherwise, though only after all
   * lookups have succeeded.
   */
  @NonNull
  public static NewGameItemDialogBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be reported by name.
    int id;
    // The labeled block gives one exit for every failure: a break skips the constructor call and
    // lands on the exception code below, with id still set to the ID whose lookup failed.
    missingId: {
      // Lookups run in declaration order and stop at the first failure, so only one missing ID is
      // reported even when several are absent, and views already found are discarded.
      id = R.id.accountBoundBadge;
      TextView accountBoundBadge = ViewBindings.findChildViewById(rootView, id);
      if (accountBoundBadge == null) {
        break missingId;
      }

      // For example, if accountBoundBadge is found but backgroundCard is not, id equals
      // R.id.backgroundCard at the break, the message names backgroundCard, and none of the later
      // lookups run.
      id = R.id.backgroundCard;
      MaterialCardView backgroundCard = ViewBindings.findChildViewById(rootView, id);
      if (backgroundCard == null) {
        break missingId;
      }

      id = R.id.badgeView;
      // findChildViewById is generic, so if the view with this ID is of another class, the
      // assignment throws ClassCastException rather than reaching the missing-ID exception.
      ItemBadgeView badgeView = ViewBindings.findChildViewById(rootView, id);
      if (badgeView == null) {
        break missingId;
      }

      id = R.id.badgesContainer;
      LinearLayout badgesContainer = ViewBindings.findChildViewById(rootView, id);
      if (badgesContainer == null) {
        break missingId;
      }

      id = R.id.buyButton;
      HighriseButton buyButton = ViewBindings.findChildViewById(rootView, id);
      if (buyButton == null) {
        break missingId;
      }

      id = R.id.cardLayout;
      ConstraintLayout cardLayout = ViewBindings.findChildViewById(rootView, id);
      if (cardLayout == null) {
        break missingId;
      }

      id = R.id.changeButton;
      HighriseButton changeButton = ViewBindings.findChildViewById(rootView, id);
      if (changeButton == null) {
        break missingId;
      }

      id = R.id.closeButton;
      MaterialButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.descriptionMessage;
      AppCompatTextView descriptionMessage = ViewBindings.findChildViewById(rootView, id);
      if (descriptionMessage == null) {
        break missingId;
      }

      id = R.id.eventBoostBadge;
      TextView eventBoostBadge = ViewBindings.findChildViewById(rootView, id);
      if (eventBoostBadge == null) {
        break missingId;
      }

      id = R.id.furnitureRarity;
      TextView furnitureRarity = ViewBindings.findChildViewById(rootView, id);
      if (furnitureRarity == null) {
        break missingId;
      }

      id = R.id.inspiredByLabel;
      SocialLabelTextView inspiredByLabel = ViewBindings.findChildViewById(rootView, id);
      if (inspiredByLabel == null) {
        break missingId;
      }

      id = R.id.itemCardSizeHolder;
      ConstraintLayout itemCardSizeHolder = ViewBindings.findChildViewById(rootView, id);
      if (itemCardSizeHolder == null) {
        break missingId;
      }

      id = R.id.itemHint;
      AppCompatTextView itemHint = ViewBindings.findChildViewById(rootView, id);
      if (itemHint == null) {
        break missingId;
      }

      id = R.id.itemImage;
      ImageView itemImage = ViewBindings.findChildViewById(rootView, id);
      if (itemImage == null) {
        break missingId;
      }

      id = R.id.itemName;
      AppCompatTextView itemName = ViewBindings.findChildViewById(rootView, id);
      if (itemName == null) {
        break missingId;
      }

      id = R.id.itemPurchaseLimit;
      TextView itemPurchaseLimit = ViewBindings.findChildViewById(rootView, id);
      if (itemPurchaseLimit == null) {
        break missingId;
      }

      id = R.id.kompuCompletion;
      TextView kompuCompletion = ViewBindings.findChildViewById(rootView, id);
      if (kompuCompletion == null) {
        break missingId;
      }

      id = R.id.limitedSaleContainer;
      FrameLayout limitedSaleContainer = ViewBindings.findChildViewById(rootView, id);
      if (limitedSaleContainer == null) {
        break missingId;
      }

      id = R.id.limitedSaleText;
      TextView limitedSaleText = ViewBindings.findChildViewById(rootView, id);
      if (limitedSaleText == null) {
        break missingId;
      }

      id = R.id.metadataContainer;
      LinearLayout metadataContainer = ViewBindings.findChildViewById(rootView, id);
      if (metadataContainer == null) {
        break missingId;
      }

      id = R.id.mythicalBackground;
      ShapeableImageView mythicalBackground = ViewBindings.findChildViewById(rootView, id);
      if (mythicalBackground == null) {
        break missingId;
      }

      id = R.id.ownedAmount;
      TextView ownedAmount = ViewBindings.findChildViewById(rootView, id);
      if (ownedAmount == null) {
        break missingId;
      }

      id = R.id.previewButton;
      HighriseButton previewButton = ViewBindings.findChildViewById(rootView, id);
      if (previewButton == null) {
        break missingId;
      }

      id = R.id.purchaseContainer;
      LinearLayout purchaseContainer = ViewBindings.findChildViewById(rootView, id);
      if (purchaseContainer == null) {
        break missingId;
      }

      id = R.id.quantityPicker;
      NumberPicker quantityPicker = ViewBindings.findChildViewById(rootView, id);
      if (quantityPicker == null) {
        break missingId;
      }

      id = R.id.rarity;
      AppCompatTextView rarity = ViewBindings.findChildViewById(rootView, id);
      if (rarity == null) {
        break missingId;
      }

      id = R.id.rotateButton;
      HighriseButton rotateButton = ViewBindings.findChildViewById(rootView, id);
      if (rotateButton == null) {
        break missingId;
      }

      id = R.id.smallPreviewButton;
      HighriseButton smallPreviewButton = ViewBindings.findChildViewById(rootView, id);
      if (smallPreviewButton == null) {
        break missingId;
      }

      id = R.id.starButton;
      HighriseButton starButton = ViewBindings.findChildViewById(rootView, id);
      if (starButton == null) {
        break missingId;
      }

      // This is the one lookup whose ID comes from com.fenlania.R instead of the app's own R
      // class; a view with that ID must still sit inside this layout's tree for the lookup to
      // succeed.
      id = com.fenlania.R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.topButtonContainer;
      LinearLayout topButtonContainer = ViewBindings.findChildViewById(rootView, id);
      if (topButtonContainer == null) {
        break missingId;
      }

      id = R.id.traitsView;
      TextView traitsView = ViewBindings.findChildViewById(rootView, id);
      if (traitsView == null) {
        break missingId;
      }

      // Reached only after all thirty-three lookups returned non-null views, so every constructor
      // argument is non-null; the cast of rootView is the last check that can fail.
      return new NewGameItemDialogBinding((FrameLayout) rootView, accountBoundBadge, backgroundCard,
          badgeView, badgesContainer, buyButton, cardLayout, changeButton, closeButton,
          descriptionMessage, eventBoostBadge, furnitureRarity, inspiredByLabel, itemCardSizeHolder,
          itemHint, itemImage, itemName, itemPurchaseLimit, kompuCompletion, limitedSaleContainer,
          limitedSaleText, metadataContainer, mythicalBackground, ownedAmount, previewButton,
          purchaseContainer, quantityPicker, rarity, rotateButton, smallPreviewButton, starButton,
          title, topButtonContainer, traitsView);
    }
    // getResourceName turns the int ID into its full package:type/entry name for the message; it
    // throws Resources.NotFoundException if the ID has no entry in the resources.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as a NullPointerException, so the null from findChildViewById
    // never reaches a field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
