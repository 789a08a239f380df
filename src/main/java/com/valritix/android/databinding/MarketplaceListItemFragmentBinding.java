/*
 * Binds the listing form of a marketplace item, with a ConstraintLayout root, to eighteen typed
 * child fields. The form includes price entry, income display, item details, a tag flow layout,
 * buttons and a nested metadata layout. bind finds each child of an already inflated view in
 * declared order and builds the binding through the private constructor. The nested metadata block
 * is itself wrapped by ItemListingMetadataLayoutBinding.bind, so its own children must also be
 * present. A missing child stops the search at the first gap and raises a NullPointerException
 * naming that ID.
 */
package com.valritix.android.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.flexbox.FlexboxLayout;
import com.valritix.android.commonui.view.ItemBadgeView;
import com.hr.ui.HighriseButton;
import com.pz.life.android.R;

public final class MarketplaceListItemFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final HighriseButton cancelButton;

  @NonNull
  public final View divider;

  @NonNull
  public final ItemBadgeView itemBadgeView;

  @NonNull
  public final TextView itemEventBoost;

  @NonNull
  public final ImageView itemImageView;

  /**
   * A nested binding rather than a view; its own fields reach the views inside the metadata block,
   * and its getRoot gives the block itself.
   */
  @NonNull
  public final ItemListingMetadataLayoutBinding itemListingMetadata;

  @NonNull
  public final TextView itemNameView;

  @NonNull
  public final TextView itemOwnedAmountView;

  @NonNull
  public final TextView itemRarity;

  /**
   * A FlexboxLayout from the flexbox library, so any tag views added to it wrap onto new lines as
   * space runs out.
   */
  @NonNull
  public final FlexboxLayout itemTags;

  @NonNull
  public final HighriseButton listItemButton;

  @NonNull
  public final ImageView purchaseIncomeCurrency;

  @NonNull
  public final TextView purchaseIncomeLabel;

  @NonNull
  public final TextView purchaseIncomeTextView;

  @NonNull
  public final ImageView purchasePriceCurrency;

  /**
   * The only editable view here; code that reads the entered price does so through this field.
   */
  @NonNull
  public final EditText purchasePriceEditText;

  @NonNull
  public final TextView purchasePriceLabel;

  /**
   * Typed only as FrameLayout, so whatever toolbar content sits inside it is reached through this
   * container.
   */
  @NonNull
  public final FrameLayout toolbar;

  private MarketplaceListItemFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull HighriseButton cancelButton, @NonNull View divider,
      @NonNull ItemBadgeView itemBadgeView, @NonNull TextView itemEventBoost,
      @NonNull ImageView itemImageView,
      @NonNull ItemListingMetadataLayoutBinding itemListingMetadata,
      @NonNull TextView itemNameView, @NonNull TextView itemOwnedAmountView,
      @NonNull TextView itemRarity, @NonNull FlexboxLayout itemTags,
      @NonNull HighriseButton listItemButton, @NonNull ImageView purchaseIncomeCurrency,
      @NonNull TextView purchaseIncomeLabel, @NonNull TextView purchaseIncomeTextView,
      @NonNull ImageView purchasePriceCurrency, @NonNull EditText purchasePriceEditText,
      @NonNull TextView purchasePriceLabel, @NonNull FrameLayout toolbar) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.divider = divider;
    this.itemBadgeView = itemBadgeView;
    this.itemEventBoost = itemEventBoost;
    this.itemImageView = itemImageView;
    this.itemListingMetadata = itemListingMetadata;
    this.itemNameView = itemNameView;
    this.itemOwnedAmountView = itemOwnedAmountView;
    this.itemRarity = itemRarity;
    this.itemTags = itemTags;
    this.listItemButton = listItemButton;
    this.purchaseIncomeCurrency = purchaseIncomeCurrency;
    this.purchaseIncomeLabel = purchaseIncomeLabel;
    this.purchaseIncomeTextView = purchaseIncomeTextView;
    this.purchasePriceCurrency = purchasePriceCurrency;
    this.purchasePriceEditText = purchasePriceEditText;
    this.purchasePriceLabel = purchasePriceLabel;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MarketplaceListItemFragmentBinding bind(@NonNull View rootView) {
    // Rewritten before every lookup so that, after a break, it names the exact child that was
    // missing and not a later one.
    int id;
    // Any failed lookup leaves this labeled block early, and execution continues at the
    // resource-name lookup and throw after it.
    missingId: {
      id = R.id.cancelButton;
      // The generic lookup casts its result to HighriseButton here, so a view with this ID but of
      // another class throws ClassCastException rather than breaking.
      HighriseButton cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      // This ID constant is read from org.cocos2dx.lib.R, not the app's R class. The layout's
      // divider must therefore carry the ID value that class holds.
      id = org.cocos2dx.lib.R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.itemBadgeView;
      ItemBadgeView itemBadgeView = ViewBindings.findChildViewById(rootView, id);
      if (itemBadgeView == null) {
        break missingId;
      }

      id = R.id.itemEventBoost;
      TextView itemEventBoost = ViewBindings.findChildViewById(rootView, id);
      if (itemEventBoost == null) {
        break missingId;
      }

      id = R.id.itemImageView;
      ImageView itemImageView = ViewBindings.findChildViewById(rootView, id);
      if (itemImageView == null) {
        break missingId;
      }

      id = R.id.itemListingMetadata;
      // Looked up as a plain View because its typed children are bound by the nested call below,
      // not by this class.
      View itemListingMetadata = ViewBindings.findChildViewById(rootView, id);
      if (itemListingMetadata == null) {
        break missingId;
      }
      // Runs before itemNameView and the later children are looked up. Any exception thrown inside
      // this nested bind propagates straight out of this method, and the message built below is
      // never reached.
      ItemListingMetadataLayoutBinding binditemListingMetadata = ItemListingMetadataLayoutBinding.bind(itemListingMetadata);

      id = R.id.itemNameView;
      TextView itemNameView = ViewBindings.findChildViewById(rootView, id);
      if (itemNameView == null) {
        break missingId;
      }

      id = R.id.itemOwnedAmountView;
      TextView itemOwnedAmountView = ViewBindings.findChildViewById(rootView, id);
      if (itemOwnedAmountView == null) {
        break missingId;
      }

      id = R.id.itemRarity;
      TextView itemRarity = ViewBindings.findChildViewById(rootView, id);
      if (itemRarity == null) {
        break missingId;
      }

      id = R.id.itemTags;
      FlexboxLayout itemTags = ViewBindings.findChildViewById(rootView, id);
      if (itemTags == null) {
        break missingId;
      }

      id = R.id.listItemButton;
      HighriseButton listItemButton = ViewBindings.findChildViewById(rootView, id);
      if (listItemButton == null) {
        break missingId;
      }

      id = R.id.purchaseIncomeCurrency;
      ImageView purchaseIncomeCurrency = ViewBindings.findChildViewById(rootView, id);
      if (purchaseIncomeCurrency == null) {
        break missingId;
      }

      id = R.id.purchaseIncomeLabel;
      TextView purchaseIncomeLabel = ViewBindings.findChildViewById(rootView, id);
      if (purchaseIncomeLabel == null) {
        break missingId;
      }

      id = R.id.purchaseIncomeTextView;
      TextView purchaseIncomeTextView = ViewBindings.findChildViewById(rootView, id);
      if (purchaseIncomeTextView == null) {
        break missingId;
      }

      id = R.id.purchasePriceCurrency;
      ImageView purchasePriceCurrency = ViewBindings.findChildViewById(rootView, id);
      if (purchasePriceCurrency == null) {
        break missingId;
      }

      id = R.id.purchasePriceEditText;
      EditText purchasePriceEditText = ViewBindings.findChildViewById(rootView, id);
      if (purchasePriceEditText == null) {
        break missingId;
      }

      id = R.id.purchasePriceLabel;
      TextView purchasePriceLabel = ViewBindings.findChildViewById(rootView, id);
      if (purchasePriceLabel == null) {
        break missingId;
      }

      id = R.id.toolbar;
      FrameLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only when all eighteen lookups and the nested bind succeeded. If rootView is not a
      // ConstraintLayout, the cast throws ClassCastException after all that work.
      return new MarketplaceListItemFragmentBinding((ConstraintLayout) rootView, cancelButton,
          divider, itemBadgeView, itemEventBoost, itemImageView, binditemListingMetadata,
          itemNameView, itemOwnedAmountView, itemRarity, itemTags, listItemButton,
          purchaseIncomeCurrency, purchaseIncomeLabel, purchaseIncomeTextView, purchasePriceCurrency,
          purchasePriceEditText, purchasePriceLabel, toolbar);
    }
    // If, for example, purchasePriceEditText were absent, id would still equal
    // R.id.purchasePriceEditText here. The message would then end in id/purchasePriceEditText in
    // package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
