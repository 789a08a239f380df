/*
 * Holds typed references to the views of the closet_fragment layout, so callers reach them without
 * repeated lookups. inflate builds the view tree from the layout resource, optionally attaches it
 * to a parent, and passes it to bind. bind finds each required child by id and stops at the first
 * one that is absent. Only when every child is found does it call the private constructor, so a
 * returned binding has every field non-null. getRoot returns the same root that bind was given.
 */
package com.valritix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valritix.android.featureavatarinventory.clothing_group_types.ClothingGroupTypesView;
import com.valritix.android.featureavatarinventory.saved_outfits.SavedOutfitsView;
import com.valritix.android.featurecommon.color.ColorPickerLayout;
import com.hr.ui.HighriseButton;
import com.pz.life.android.R;

/**
 * Every field is final and set once in the constructor, so a binding stays tied to the tree it was
 * built from; a new tree needs a new call to bind or inflate.
 */
public final class ClosetFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final HighriseButton actionButton;

  @NonNull
  public final LinearLayout bottomContainer;

  @NonNull
  public final HighriseButton closeButton;

  /**
   * Stored as the nested binding for the included filters layout rather than as a bare view, so
   * that layout's own children are reached through this field.
   */
  @NonNull
  public final ClosetFiltersLayoutBinding closetFiltersContainer;

  /**
   * Same object as the root returned by getRoot; bind gets it by casting the root, not by
   * searching for it.
   */
  @NonNull
  public final ConstraintLayout closetRoot;

  @NonNull
  public final RecyclerView clothingRecyclerView;

  @NonNull
  public final RecyclerView colorsRecyclerView;

  @NonNull
  public final HighriseButton iconClosetCamera;

  @NonNull
  public final ClothingGroupTypesView inventoryCategoryView;

  @NonNull
  public final ColorPickerLayout inventoryColorPicker;

  @NonNull
  public final TextView itemName;

  @NonNull
  public final RecyclerView nftRecyclerView;

  @NonNull
  public final TextView outfitOfTheDayHashtag;

  @NonNull
  public final RecyclerView petsRecyclerView;

  @NonNull
  public final SavedOutfitsView savedOutfitsView;

  @NonNull
  public final HighriseButton undoButton;

  private ClosetFragmentBinding(@NonNull ConstraintLayout rootView, @NonNull HighriseButton actionButton,
      @NonNull LinearLayout bottomContainer, @NonNull HighriseButton closeButton,
      @NonNull ClosetFiltersLayoutBinding closetFiltersContainer,
      @NonNull ConstraintLayout closetRoot, @NonNull RecyclerView clothingRecyclerView,
      @NonNull RecyclerView colorsRecyclerView, @NonNull HighriseButton iconClosetCamera,
      @NonNull ClothingGroupTypesView inventoryCategoryView,
      @NonNull ColorPickerLayout inventoryColorPicker, @NonNull TextView itemName,
      @NonNull RecyclerView nftRecyclerView, @NonNull TextView outfitOfTheDayHashtag,
      @NonNull RecyclerView petsRecyclerView, @NonNull SavedOutfitsView savedOutfitsView,
      @NonNull HighriseButton undoButton) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.bottomContainer = bottomContainer;
    this.closeButton = closeButton;
    this.closetFiltersContainer = closetFiltersContainer;
    this.closetRoot = closetRoot;
    this.clothingRecyclerView = clothingRecyclerView;
    this.colorsRecyclerView = colorsRecyclerView;
    this.iconClosetCamera = iconClosetCamera;
    this.inventoryCategoryView = inventoryCategoryView;
    this.inventoryColorPicker = inventoryColorPicker;
    this.itemName = itemName;
    this.nftRecyclerView = nftRecyclerView;
    this.outfitOfTheDayHashtag = outfitOfTheDayHashtag;
    this.petsRecyclerView = petsRecyclerView;
    this.savedOutfitsView = savedOutfitsView;
    this.undoButton = undoButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ClosetFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets LayoutInflater build layout params from the
    // parent without adding the view. The view is added just below, and only when asked. Passing
    // attachToParent true with a null parent throws a NullPointerException at addView.
    View root = inflater.inflate(R.layout.closet_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ClosetFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Each step writes its id into id before searching, so a break out of this labeled block
    // leaves id naming the first missing view in the order below. For example, if actionButton and
    // bottomContainer are found but closeButton is not, the exception reports closeButton and no
    // later id is checked.
    missingId: {
      id = R.id.actionButton;
      HighriseButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.bottomContainer;
      LinearLayout bottomContainer = ViewBindings.findChildViewById(rootView, id);
      if (bottomContainer == null) {
        break missingId;
      }

      id = R.id.closeButton;
      HighriseButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.closetFiltersContainer;
      View closetFiltersContainer = ViewBindings.findChildViewById(rootView, id);
      if (closetFiltersContainer == null) {
        break missingId;
      }
      // Reached only after the container view is found. Whatever the nested bind does on its own
      // missing children happens inside that call and does not pass through the missingId exit
      // below.
      ClosetFiltersLayoutBinding binding_closetFiltersContainer = ClosetFiltersLayoutBinding.bind(closetFiltersContainer);

      // The cast throws ClassCastException if the root is not a ConstraintLayout. Because it comes
      // after four lookups, a missing earlier child is reported before a wrong root type.
      ConstraintLayout closetRoot = (ConstraintLayout) rootView;

      id = R.id.clothingRecyclerView;
      RecyclerView clothingRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (clothingRecyclerView == null) {
        break missingId;
      }

      id = R.id.colorsRecyclerView;
      RecyclerView colorsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (colorsRecyclerView == null) {
        break missingId;
      }

      id = R.id.iconClosetCamera;
      HighriseButton iconClosetCamera = ViewBindings.findChildViewById(rootView, id);
      if (iconClosetCamera == null) {
        break missingId;
      }

      id = R.id.inventoryCategoryView;
      ClothingGroupTypesView inventoryCategoryView = ViewBindings.findChildViewById(rootView, id);
      if (inventoryCategoryView == null) {
        break missingId;
      }

      id = R.id.inventoryColorPicker;
      ColorPickerLayout inventoryColorPicker = ViewBindings.findChildViewById(rootView, id);
      if (inventoryColorPicker == null) {
        break missingId;
      }

      id = R.id.itemName;
      TextView itemName = ViewBindings.findChildViewById(rootView, id);
      if (itemName == null) {
        break missingId;
      }

      id = R.id.nftRecyclerView;
      RecyclerView nftRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (nftRecyclerView == null) {
        break missingId;
      }

      id = R.id.outfitOfTheDayHashtag;
      TextView outfitOfTheDayHashtag = ViewBindings.findChildViewById(rootView, id);
      if (outfitOfTheDayHashtag == null) {
        break missingId;
      }

      id = R.id.petsRecyclerView;
      RecyclerView petsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (petsRecyclerView == null) {
        break missingId;
      }

      id = R.id.savedOutfitsView;
      SavedOutfitsView savedOutfitsView = ViewBindings.findChildViewById(rootView, id);
      if (savedOutfitsView == null) {
        break missingId;
      }

      id = R.id.undoButton;
      HighriseButton undoButton = ViewBindings.findChildViewById(rootView, id);
      if (undoButton == null) {
        break missingId;
      }

      // The root is cast again for the rootView argument, so rootView and closetRoot hold the same
      // object.
      return new ClosetFragmentBinding((ConstraintLayout) rootView, actionButton, bottomContainer,
          closeButton, binding_closetFiltersContainer, closetRoot, clothingRecyclerView,
          colorsRecyclerView, iconClosetCamera, inventoryCategoryView, inventoryColorPicker,
          itemName, nftRecyclerView, outfitOfTheDayHashtag, petsRecyclerView, savedOutfitsView,
          undoButton);
    }
    // getResourceName turns the int id into its full resource name, so the message names the
    // missing view instead of showing a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
