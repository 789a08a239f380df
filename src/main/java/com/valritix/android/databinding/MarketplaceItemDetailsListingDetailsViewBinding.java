/*
 * Binds an item's listing details panel: a ConstraintLayout root with a badge, event boost text,
 * image, inspired-by label, listing metadata, name, preview button, rarity text and a
 * FlexboxLayout of tags. bind looks these up one by one in declaration order and throws a
 * NullPointerException naming the first missing id. The listing metadata area is an included
 * layout, so it is bound through ItemListingMetadataLayoutBinding.bind and stored as that binding
 * rather than as a view. All fields are final and set once by the private constructor.
 */
package com.valritix.android.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.flexbox.FlexboxLayout;
import com.valritix.android.commonui.view.ItemBadgeView;
import com.valritix.android.featurecommon.label.SocialLabelTextView;
import com.hr.ui.HighriseButton;
import com.pz.life.android.R;

public final class MarketplaceItemDetailsListingDetailsViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ItemBadgeView itemBadgeView;

  @NonNull
  public final TextView itemEventBoost;

  @NonNull
  public final ImageView itemImageView;

  @NonNull
  public final SocialLabelTextView itemInspiredByLabel;

  /**
   * Nested binding; the included layout's inner views are reached through this object's fields,
   * not through this class.
   */
  @NonNull
  public final ItemListingMetadataLayoutBinding itemListingMetadata;

  @NonNull
  public final TextView itemNameView;

  @NonNull
  public final HighriseButton itemPreviewButton;

  @NonNull
  public final TextView itemRarity;

  /**
   * FlexboxLayout wraps its children onto new lines as space runs out, so tag views added here
   * flow across rows.
   */
  @NonNull
  public final FlexboxLayout itemTags;

  private MarketplaceItemDetailsListingDetailsViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ItemBadgeView itemBadgeView, @NonNull TextView itemEventBoost,
      @NonNull ImageView itemImageView, @NonNull SocialLabelTextView itemInspiredByLabel,
      @NonNull ItemListingMetadataLayoutBinding itemListingMetadata,
      @NonNull TextView itemNameView, @NonNull HighriseButton itemPreviewButton,
      @NonNull TextView itemRarity, @NonNull FlexboxLayout itemTags) {
    this.rootView = rootView;
    this.itemBadgeView = itemBadgeView;
    this.itemEventBoost = itemEventBoost;
    this.itemImageView = itemImageView;
    this.itemInspiredByLabel = itemInspiredByLabel;
    this.itemListingMetadata = itemListingMetadata;
    this.itemNameView = itemNameView;
    this.itemPreviewButton = itemPreviewButton;
    this.itemRarity = itemRarity;
    this.itemTags = itemTags;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Requires a ConstraintLayout root. That cast in the return runs only after all nine lookups
   * succeed.
   */
  @NonNull
  public static MarketplaceItemDetailsListingDetailsViewBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // Each null result breaks out here with id left at that view, which the throw below names.
    missingId: {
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

      id = R.id.itemInspiredByLabel;
      // Each lookup's result type comes from the declared variable. A view of another class under
      // this id fails with ClassCastException instead of the missing-view error.
      SocialLabelTextView itemInspiredByLabel = ViewBindings.findChildViewById(rootView, id);
      if (itemInspiredByLabel == null) {
        break missingId;
      }

      id = R.id.itemListingMetadata;
      View itemListingMetadata = ViewBindings.findChildViewById(rootView, id);
      if (itemListingMetadata == null) {
        break missingId;
      }
      // Runs before itemNameView is looked up. A view missing inside the metadata layout is
      // reported by that binding's bind before any later view here is checked.
      ItemListingMetadataLayoutBinding binding_itemListingMetadata = ItemListingMetadataLayoutBinding.bind(itemListingMetadata);

      id = R.id.itemNameView;
      TextView itemNameView = ViewBindings.findChildViewById(rootView, id);
      if (itemNameView == null) {
        break missingId;
      }

      id = R.id.itemPreviewButton;
      HighriseButton itemPreviewButton = ViewBindings.findChildViewById(rootView, id);
      if (itemPreviewButton == null) {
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

      return new MarketplaceItemDetailsListingDetailsViewBinding((ConstraintLayout) rootView,
          itemBadgeView, itemEventBoost, itemImageView, itemInspiredByLabel,
          binding_itemListingMetadata, itemNameView, itemPreviewButton, itemRarity, itemTags);
    }
    // getResourceName turns the stored id into its name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
