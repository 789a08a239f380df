/*
 * Binds an item quantity picker rooted in a FrameLayout. It covers the item image, name, rarity,
 * badge and traits, a NumberPicker for the count, gold amount texts with their Group, and three
 * separators. It also covers an included hint section and buttons for adding to or removing from a
 * trade, changing and closing. inflate builds the layout and passes its root to bind, which
 * resolves eighteen IDs in order, wraps the hint section in a nested binding, and only then
 * constructs the object. Any missing view aborts binding with an exception naming the first absent
 * ID.
 */
package com.valritix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valritix.android.commonui.view.ItemBadgeView;
import com.hr.ui.HighriseButton;
import com.pz.life.android.R;

public final class ActivityInventoryItemQuantityPickerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final HighriseButton addToTradeButton;

  @NonNull
  public final TextView amountOfGold;

  /**
   * This is a ConstraintLayout helper rather than a drawn view; its visibility is applied to each
   * view it references.
   */
  @NonNull
  public final Group amountOfGoldGroup;

  @NonNull
  public final TextView amountOfGoldValue;

  @NonNull
  public final HighriseButton changeButton;

  @NonNull
  public final HighriseButton closeButton;

  /**
   * Holds a nested binding for the included hint section, not a View, so that section's views are
   * reached through this object.
   */
  @NonNull
  public final HintViewBinding hintView;

  @NonNull
  public final TextView howManyText;

  @NonNull
  public final ItemBadgeView itemBadge;

  @NonNull
  public final ImageView itemImage;

  @NonNull
  public final TextView itemName;

  @NonNull
  public final TextView itemRarity;

  /**
   * A platform NumberPicker; nothing here sets its range or value, so code using the binding must
   * configure them.
   */
  @NonNull
  public final NumberPicker quantityPicker;

  @NonNull
  public final HighriseButton removeFromTradeButton;

  /**
   * These are plain View instances. They are bound like the rest, so a layout without them fails
   * bind just as one missing a button would.
   */
  @NonNull
  public final View separatorA;

  @NonNull
  public final View separatorB;

  @NonNull
  public final View separatorC;

  @NonNull
  public final TextView traitsView;

  private ActivityInventoryItemQuantityPickerBinding(@NonNull FrameLayout rootView,
      @NonNull HighriseButton addToTradeButton, @NonNull TextView amountOfGold,
      @NonNull Group amountOfGoldGroup, @NonNull TextView amountOfGoldValue,
      @NonNull HighriseButton changeButton, @NonNull HighriseButton closeButton,
      @NonNull HintViewBinding hintView, @NonNull TextView howManyText,
      @NonNull ItemBadgeView itemBadge, @NonNull ImageView itemImage, @NonNull TextView itemName,
      @NonNull TextView itemRarity, @NonNull NumberPicker quantityPicker,
      @NonNull HighriseButton removeFromTradeButton, @NonNull View separatorA,
      @NonNull View separatorB, @NonNull View separatorC, @NonNull TextView traitsView) {
    this.rootView = rootView;
    this.addToTradeButton = addToTradeButton;
    this.amountOfGold = amountOfGold;
    this.amountOfGoldGroup = amountOfGoldGroup;
    this.amountOfGoldValue = amountOfGoldValue;
    this.changeButton = changeButton;
    this.closeButton = closeButton;
    this.hintView = hintView;
    this.howManyText = howManyText;
    this.itemBadge = itemBadge;
    this.itemImage = itemImage;
    this.itemName = itemName;
    this.itemRarity = itemRarity;
    this.quantityPicker = quantityPicker;
    this.removeFromTradeButton = removeFromTradeButton;
    this.separatorA = separatorA;
    this.separatorB = separatorB;
    this.separatorC = separatorC;
    this.traitsView = traitsView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityInventoryItemQuantityPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the return value as the inflated FrameLayout instead of parent. attachToParent
    // set to true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_inventory_item_quantity_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityInventoryItemQuantityPickerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.addToTradeButton;
      HighriseButton addToTradeButton = ViewBindings.findChildViewById(rootView, id);
      if (addToTradeButton == null) {
        break missingId;
      }

      id = R.id.amountOfGold;
      TextView amountOfGold = ViewBindings.findChildViewById(rootView, id);
      if (amountOfGold == null) {
        break missingId;
      }

      id = R.id.amountOfGoldGroup;
      Group amountOfGoldGroup = ViewBindings.findChildViewById(rootView, id);
      if (amountOfGoldGroup == null) {
        break missingId;
      }

      id = R.id.amountOfGoldValue;
      TextView amountOfGoldValue = ViewBindings.findChildViewById(rootView, id);
      if (amountOfGoldValue == null) {
        break missingId;
      }

      id = R.id.changeButton;
      HighriseButton changeButton = ViewBindings.findChildViewById(rootView, id);
      if (changeButton == null) {
        break missingId;
      }

      id = R.id.closeButton;
      HighriseButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.hintView;
      // Looked up as a plain View because it is the root of an included section; a null here
      // breaks out before HintViewBinding.bind is called.
      View hintView = ViewBindings.findChildViewById(rootView, id);
      if (hintView == null) {
        break missingId;
      }
      // Binding of the included section is handed to HintViewBinding.bind. It runs before the
      // remaining lookups, so an exception from it is raised before howManyText and later IDs are
      // checked.
      HintViewBinding binding_hintView = HintViewBinding.bind(hintView);

      id = R.id.howManyText;
      TextView howManyText = ViewBindings.findChildViewById(rootView, id);
      if (howManyText == null) {
        break missingId;
      }

      id = R.id.itemBadge;
      ItemBadgeView itemBadge = ViewBindings.findChildViewById(rootView, id);
      if (itemBadge == null) {
        break missingId;
      }

      id = R.id.itemImage;
      ImageView itemImage = ViewBindings.findChildViewById(rootView, id);
      if (itemImage == null) {
        break missingId;
      }

      id = R.id.itemName;
      TextView itemName = ViewBindings.findChildViewById(rootView, id);
      if (itemName == null) {
        break missingId;
      }

      id = R.id.itemRarity;
      TextView itemRarity = ViewBindings.findChildViewById(rootView, id);
      if (itemRarity == null) {
        break missingId;
      }

      id = R.id.quantityPicker;
      NumberPicker quantityPicker = ViewBindings.findChildViewById(rootView, id);
      if (quantityPicker == null) {
        break missingId;
      }

      id = R.id.removeFromTradeButton;
      HighriseButton removeFromTradeButton = ViewBindings.findChildViewById(rootView, id);
      if (removeFromTradeButton == null) {
        break missingId;
      }

      id = R.id.separatorA;
      View separatorA = ViewBindings.findChildViewById(rootView, id);
      if (separatorA == null) {
        break missingId;
      }

      id = R.id.separatorB;
      View separatorB = ViewBindings.findChildViewById(rootView, id);
      if (separatorB == null) {
        break missingId;
      }

      id = R.id.separatorC;
      View separatorC = ViewBindings.findChildViewById(rootView, id);
      if (separatorC == null) {
        break missingId;
      }

      id = R.id.traitsView;
      TextView traitsView = ViewBindings.findChildViewById(rootView, id);
      if (traitsView == null) {
        break missingId;
      }

      // Reached only after all eighteen lookups succeed, so no field is null. The root cast throws
      // ClassCastException if the layout root is not a FrameLayout.
      return new ActivityInventoryItemQuantityPickerBinding((FrameLayout) rootView,
          addToTradeButton, amountOfGold, amountOfGoldGroup, amountOfGoldValue, changeButton,
          closeButton, binding_hintView, howManyText, itemBadge, itemImage, itemName, itemRarity,
          quantityPicker, removeFromTradeButton, separatorA, separatorB, separatorC, traitsView);
    }
    // The break leaves id on the first absent view. For example, with every view up to
    // quantityPicker present but removeFromTradeButton missing, the message names
    // removeFromTradeButton, and the separators and traitsView are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
