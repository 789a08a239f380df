/*
 * Gives typed access to an item layout whose root is a RarityItemBackground, holding five child
 * views and the root itself. inflate() builds the layout and then calls bind(). bind() looks up
 * the children in a fixed order, stops at the first missing id and throws with its resource name.
 * The root is cast into rarityRoot instead of being searched for.
 */
package com.valritix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valritix.android.commonui.view.ItemBadgeView;
import com.hr.ui.RarityItemBackground;
import com.pz.life.android.R;

public final class DesignModeItemBinding implements ViewBinding {
  @NonNull
  private final RarityItemBackground rootView;

  @NonNull
  public final ImageView accountBoundIcon;

  @NonNull
  public final TextView designModeItemAmount;

  @NonNull
  public final ItemBadgeView designModeItemBadge;

  @NonNull
  public final ImageView designModeItemImage;

  @NonNull
  public final TextView newBadge;

  /**
   * Holds the same RarityItemBackground object as rootView and getRoot().
   */
  @NonNull
  public final RarityItemBackground rarityRoot;

  private DesignModeItemBinding(@NonNull RarityItemBackground rootView,
      @NonNull ImageView accountBoundIcon, @NonNull TextView designModeItemAmount,
      @NonNull ItemBadgeView designModeItemBadge, @NonNull ImageView designModeItemImage,
      @NonNull TextView newBadge, @NonNull RarityItemBackground rarityRoot) {
    this.rootView = rootView;
    this.accountBoundIcon = accountBoundIcon;
    this.designModeItemAmount = designModeItemAmount;
    this.designModeItemBadge = designModeItemBadge;
    this.designModeItemImage = designModeItemImage;
    this.newBadge = newBadge;
    this.rarityRoot = rarityRoot;
  }

  @Override
  @NonNull
  public RarityItemBackground getRoot() {
    return rootView;
  }

  @NonNull
  public static DesignModeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while inflating with attachToParent false lets the root take its layout
    // params from parent. Attaching is done afterwards, only on request.
    View root = inflater.inflate(R.layout.design_mode_item, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DesignModeItemBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so that the error after a break reports the view
    // that was missing.
    int id;
    missingId: {
      id = R.id.accountBoundIcon;
      // The result takes the variable's type. A child that has this id but a different class
      // throws ClassCastException, not the missing-view error.
      ImageView accountBoundIcon = ViewBindings.findChildViewById(rootView, id);
      if (accountBoundIcon == null) {
        break missingId;
      }

      id = R.id.designModeItemAmount;
      TextView designModeItemAmount = ViewBindings.findChildViewById(rootView, id);
      if (designModeItemAmount == null) {
        break missingId;
      }

      id = R.id.designModeItemBadge;
      ItemBadgeView designModeItemBadge = ViewBindings.findChildViewById(rootView, id);
      if (designModeItemBadge == null) {
        break missingId;
      }

      id = R.id.designModeItemImage;
      ImageView designModeItemImage = ViewBindings.findChildViewById(rootView, id);
      if (designModeItemImage == null) {
        break missingId;
      }

      id = R.id.newBadge;
      TextView newBadge = ViewBindings.findChildViewById(rootView, id);
      if (newBadge == null) {
        break missingId;
      }

      // The cast comes after every lookup. A root of the wrong class is therefore reported only
      // when all five children exist.
      RarityItemBackground rarityRoot = (RarityItemBackground) rootView;

      return new DesignModeItemBinding((RarityItemBackground) rootView, accountBoundIcon,
          designModeItemAmount, designModeItemBadge, designModeItemImage, newBadge, rarityRoot);
    }
    // If newBadge is absent, the other four lookups have passed and id is R.id.newBadge. The
    // message ends with a name of the form package:id/newBadge.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
