/*
 * Gives typed access to a progress card's views: container, progress bar and text, item background
 * and image, boost row, info button and title. inflate creates the gacha_kompu_view_holder layout
 * and hands it to bind, and bind also accepts an existing view. bind uses the root itself as
 * gachaKompuContainer, then finds eight children in a fixed order. It returns a binding only when
 * all are present and otherwise throws for the first absent one.
 */
package com.valritix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.hr.ui.RarityItemBackground;
import com.pz.life.android.R;
import com.skydoves.progressview.ProgressView;

/**
 * The private constructor receives views that are already resolved, so instances come only from
 * inflate or bind.
 */
public final class GachaKompuViewHolderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Set from the root view, not from a lookup, so it is the same object that getRoot returns.
   */
  @NonNull
  public final ConstraintLayout gachaKompuContainer;

  @NonNull
  public final ProgressView gachaKompuProgress;

  @NonNull
  public final LinearLayout kompuBoostContainer;

  @NonNull
  public final MaterialButton kompuInfoButton;

  @NonNull
  public final RarityItemBackground kompuItemBackground;

  @NonNull
  public final TextView kompuItemBoost;

  @NonNull
  public final ImageView kompuItemImage;

  @NonNull
  public final TextView kompuProgressText;

  @NonNull
  public final TextView kompuTitle;

  private GachaKompuViewHolderBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout gachaKompuContainer, @NonNull ProgressView gachaKompuProgress,
      @NonNull LinearLayout kompuBoostContainer, @NonNull MaterialButton kompuInfoButton,
      @NonNull RarityItemBackground kompuItemBackground, @NonNull TextView kompuItemBoost,
      @NonNull ImageView kompuItemImage, @NonNull TextView kompuProgressText,
      @NonNull TextView kompuTitle) {
    this.rootView = rootView;
    this.gachaKompuContainer = gachaKompuContainer;
    this.gachaKompuProgress = gachaKompuProgress;
    this.kompuBoostContainer = kompuBoostContainer;
    this.kompuInfoButton = kompuInfoButton;
    this.kompuItemBackground = kompuItemBackground;
    this.kompuItemBoost = kompuItemBoost;
    this.kompuItemImage = kompuItemImage;
    this.kompuProgressText = kompuProgressText;
    this.kompuTitle = kompuTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * When attachToParent is true, parent must be non-null, because the view is added with
   * parent.addView.
   */
  @NonNull
  public static GachaKompuViewHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed so the inflater can build layout params for the root, while false keeps the
    // view detached until the next step decides.
    View root = inflater.inflate(R.layout.gacha_kompu_view_holder, parent, false);
    // Without this branch the caller gets an unattached view to add itself, which suits list rows
    // that their container attaches later.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a ConstraintLayout whose children and their subtrees hold the eight ids
   * searched below.
   */
  @NonNull
  public static GachaKompuViewHolderBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported.
    int id;
    // Unlike its sibling layouts, this method casts the root before any lookup, so a root of the
    // wrong type throws ClassCastException at once, even when children are also missing.
    missingId: {
      // The first statement does not set id, so only the lookups below can be reported as missing.
      ConstraintLayout gachaKompuContainer = (ConstraintLayout) rootView;

      id = R.id.gachaKompuProgress;
      ProgressView gachaKompuProgress = ViewBindings.findChildViewById(rootView, id);
      if (gachaKompuProgress == null) {
        break missingId;
      }

      id = R.id.kompuBoostContainer;
      LinearLayout kompuBoostContainer = ViewBindings.findChildViewById(rootView, id);
      if (kompuBoostContainer == null) {
        break missingId;
      }

      id = R.id.kompuInfoButton;
      MaterialButton kompuInfoButton = ViewBindings.findChildViewById(rootView, id);
      if (kompuInfoButton == null) {
        break missingId;
      }

      id = R.id.kompuItemBackground;
      RarityItemBackground kompuItemBackground = ViewBindings.findChildViewById(rootView, id);
      if (kompuItemBackground == null) {
        break missingId;
      }

      id = R.id.kompuItemBoost;
      TextView kompuItemBoost = ViewBindings.findChildViewById(rootView, id);
      if (kompuItemBoost == null) {
        break missingId;
      }

      id = R.id.kompuItemImage;
      ImageView kompuItemImage = ViewBindings.findChildViewById(rootView, id);
      if (kompuItemImage == null) {
        break missingId;
      }

      // This id is written in snake_case while the field is camelCase; renaming either side in the
      // layout without updating this constant breaks the lookup.
      id = R.id.kompu_progress_text;
      TextView kompuProgressText = ViewBindings.findChildViewById(rootView, id);
      if (kompuProgressText == null) {
        break missingId;
      }

      // If kompuTitle is the only view missing, every earlier lookup has run and id is
      // R.id.kompuTitle when the block exits.
      id = R.id.kompuTitle;
      TextView kompuTitle = ViewBindings.findChildViewById(rootView, id);
      if (kompuTitle == null) {
        break missingId;
      }

      // rootView is passed twice, as the root and as gachaKompuContainer, so both names refer to
      // one view.
      return new GachaKompuViewHolderBinding((ConstraintLayout) rootView, gachaKompuContainer,
          gachaKompuProgress, kompuBoostContainer, kompuInfoButton, kompuItemBackground,
          kompuItemBoost, kompuItemImage, kompuProgressText, kompuTitle);
    }
    // Reached only after a break, with id holding the earliest missing view in the search order.
    // getResourceName turns it into the readable name shown in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
