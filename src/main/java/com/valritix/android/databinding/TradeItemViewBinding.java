/*
 * Binds the trade item layout's background, content row, rarity background, badge, count and image
 * views. Unlike a binding with its own root, inflate puts the layout's views straight into a
 * required parent and then binds that parent. So getRoot returns the parent, and the child lookups
 * search everything under it. bind can also be called on any existing view, and it throws naming
 * the first required id it cannot find.
 */
package com.valritix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valritix.android.commonui.view.ItemBadgeView;
import com.hr.ui.RarityItemBackground;
import com.pz.life.android.R;

public final class TradeItemViewBinding implements ViewBinding {
  /**
   * Plain View because it is whatever view bind received, which after inflate is the parent
   * itself.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final View backgroundView;

  @NonNull
  public final LinearLayout contentView;

  @NonNull
  public final RarityItemBackground rarityBackground;

  @NonNull
  public final ItemBadgeView tradeItemBadge;

  @NonNull
  public final TextView tradeItemCount;

  @NonNull
  public final ImageView tradeItemImage;

  private TradeItemViewBinding(@NonNull View rootView, @NonNull View backgroundView,
      @NonNull LinearLayout contentView, @NonNull RarityItemBackground rarityBackground,
      @NonNull ItemBadgeView tradeItemBadge, @NonNull TextView tradeItemCount,
      @NonNull ImageView tradeItemImage) {
    this.rootView = rootView;
    this.backgroundView = backgroundView;
    this.contentView = contentView;
    this.rarityBackground = rarityBackground;
    this.tradeItemBadge = tradeItemBadge;
    this.tradeItemCount = tradeItemCount;
    this.tradeItemImage = tradeItemImage;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static TradeItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent fails here with the message "parent" before any inflation happens.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated views to parent; its return value is not
    // needed because bind works on parent.
    inflater.inflate(R.layout.trade_item_view, parent);
    // Lookups then search the whole parent, so a view the parent already held with one of these
    // ids could be found instead of the newly inflated one.
    return bind(parent);
  }

  @NonNull
  public static TradeItemViewBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out with its id for the error below.
    int id;
    missingId: {
      // Order of checks decides which id the error names; with both contentView and tradeItemImage
      // missing, it names contentView.
      id = R.id.backgroundView;
      View backgroundView = ViewBindings.findChildViewById(rootView, id);
      if (backgroundView == null) {
        break missingId;
      }

      id = R.id.contentView;
      LinearLayout contentView = ViewBindings.findChildViewById(rootView, id);
      if (contentView == null) {
        break missingId;
      }

      id = R.id.rarityBackground;
      RarityItemBackground rarityBackground = ViewBindings.findChildViewById(rootView, id);
      if (rarityBackground == null) {
        break missingId;
      }

      id = R.id.tradeItemBadge;
      ItemBadgeView tradeItemBadge = ViewBindings.findChildViewById(rootView, id);
      if (tradeItemBadge == null) {
        break missingId;
      }

      id = R.id.tradeItemCount;
      TextView tradeItemCount = ViewBindings.findChildViewById(rootView, id);
      if (tradeItemCount == null) {
        break missingId;
      }

      id = R.id.tradeItemImage;
      ImageView tradeItemImage = ViewBindings.findChildViewById(rootView, id);
      if (tradeItemImage == null) {
        break missingId;
      }

      // No cast is applied to rootView, so any view type can be bound as long as the six children
      // exist.
      return new TradeItemViewBinding(rootView, backgroundView, contentView, rarityBackground,
          tradeItemBadge, tradeItemCount, tradeItemImage);
    }
    // Turns the failed id into its package:id/entry resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
