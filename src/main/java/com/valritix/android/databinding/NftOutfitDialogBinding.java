/*
 * Holds the views of the nft_outfit_dialog layout: a background image, a close button, a gradient
 * view, an outfit image, name and description text, and a RecyclerView list, plus the
 * ConstraintLayout root. inflate builds the tree detached and passes its root to bind. bind
 * resolves seven children by ID in order, reuses the root itself as dialogRoot, and builds the
 * binding through the private constructor. The first ID not found stops binding with an exception
 * that names it.
 */
package com.valritix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.hr.ui.HighriseButton;
import com.pz.life.android.R;

public final class NftOutfitDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView background;

  @NonNull
  public final HighriseButton closeButton;

  @NonNull
  public final ConstraintLayout dialogRoot;

  /**
   * Typed as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View gradient;

  @NonNull
  public final AppCompatTextView outfitDescription;

  @NonNull
  public final ShapeableImageView outfitImage;

  /**
   * Only the reference is held; this binding sets no adapter or layout manager on the list.
   */
  @NonNull
  public final RecyclerView outfitList;

  @NonNull
  public final AppCompatTextView outfitName;

  private NftOutfitDialogBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView background,
      @NonNull HighriseButton closeButton, @NonNull ConstraintLayout dialogRoot,
      @NonNull View gradient, @NonNull AppCompatTextView outfitDescription,
      @NonNull ShapeableImageView outfitImage, @NonNull RecyclerView outfitList,
      @NonNull AppCompatTextView outfitName) {
    this.rootView = rootView;
    this.background = background;
    this.closeButton = closeButton;
    this.dialogRoot = dialogRoot;
    this.gradient = gradient;
    this.outfitDescription = outfitDescription;
    this.outfitImage = outfitImage;
    this.outfitList = outfitList;
    this.outfitName = outfitName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NftOutfitDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so bind gets the dialog root rather than the parent; when attachToParent
    // is true the parent must be non-null for addView.
    View root = inflater.inflate(R.layout.nft_outfit_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NftOutfitDialogBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.background;
      ImageView background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = R.id.closeButton;
      HighriseButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      // dialogRoot is the root itself, taken by cast with no lookup, so it equals getRoot(); this
      // cast runs after the background and closeButton lookups, so a root of another type fails
      // here with ClassCastException.
      ConstraintLayout dialogRoot = (ConstraintLayout) rootView;

      id = R.id.gradient;
      View gradient = ViewBindings.findChildViewById(rootView, id);
      if (gradient == null) {
        break missingId;
      }

      id = R.id.outfitDescription;
      AppCompatTextView outfitDescription = ViewBindings.findChildViewById(rootView, id);
      if (outfitDescription == null) {
        break missingId;
      }

      id = R.id.outfitImage;
      ShapeableImageView outfitImage = ViewBindings.findChildViewById(rootView, id);
      if (outfitImage == null) {
        break missingId;
      }

      id = R.id.outfitList;
      RecyclerView outfitList = ViewBindings.findChildViewById(rootView, id);
      if (outfitList == null) {
        break missingId;
      }

      id = R.id.outfitName;
      AppCompatTextView outfitName = ViewBindings.findChildViewById(rootView, id);
      if (outfitName == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeeded; rootView is cast again for the private root
      // field.
      return new NftOutfitDialogBinding((ConstraintLayout) rootView, background, closeButton,
          dialogRoot, gradient, outfitDescription, outfitImage, outfitList, outfitName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
