/*
 * Binds the wallet layout's currency views to typed final fields: amount texts, icons, containers,
 * separators, a spacer and an add button. Unlike the other bindings, inflate adds the layout's
 * views straight into the given parent and binds the parent itself. As a result the binding's root
 * is the caller's view, kept as a plain View with no cast. bind performs twenty-three lookups in a
 * fixed order and returns as soon as all of them succeed; otherwise it throws a
 * NullPointerException naming the first id not found.
 */
package com.valritix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pz.life.android.R;

public final class WalletViewBinding implements ViewBinding {
  /**
   * Either the view passed to bind or, through inflate, the parent the layout was inflated into;
   * it is typed View, so no cast on it can fail.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView bubbleAmount;

  @NonNull
  public final LinearLayout customCurrencyContainer;

  @NonNull
  public final TextView goldAmount;

  /**
   * Typed as plain View, so the lookup accepts whatever view class carries this id.
   */
  @NonNull
  public final View goldSeparator;

  @NonNull
  public final ImageView iconBubbles;

  @NonNull
  public final ImageView iconGold;

  @NonNull
  public final ImageView iconLuckyTokens;

  @NonNull
  public final ImageView iconPromoTokens;

  @NonNull
  public final ImageView iconRoomBoostTokens;

  @NonNull
  public final ImageView iconRoomVoiceTokens;

  @NonNull
  public final ImageView iconSpinTokens;

  @NonNull
  public final TextView luckyTokensAmount;

  /**
   * A Space, so the layout must place a Space under this id, or the assignment in bind throws
   * ClassCastException.
   */
  @NonNull
  public final Space noWalletAddPadding;

  @NonNull
  public final TextView promoTokensAmount;

  /**
   * The containers are LinearLayouts; a layout that uses another ViewGroup class under these ids
   * fails the typed lookup.
   */
  @NonNull
  public final LinearLayout promoTokensContainer;

  @NonNull
  public final TextView roomBoostTokensAmount;

  @NonNull
  public final TextView roomVoiceTokensAmount;

  @NonNull
  public final TextView spinTokensAmount;

  @NonNull
  public final LinearLayout spinTokensContainer;

  @NonNull
  public final LinearLayout tokensRoot;

  @NonNull
  public final View tokensSeparator;

  @NonNull
  public final ImageView walletAdd;

  /**
   * Found by id among the root's descendants like every other child, so it is a separate object
   * from getRoot, unlike memberRoot in the crew row binding.
   */
  @NonNull
  public final LinearLayout walletRoot;

  /**
   * The parameters are positional and many share a type, so swapping two TextViews or two
   * ImageViews here or in the call in bind still compiles but binds the wrong views; keep the
   * order matched to the field list.
   */
  private WalletViewBinding(@NonNull View rootView, @NonNull TextView bubbleAmount,
      @NonNull LinearLayout customCurrencyContainer, @NonNull TextView goldAmount,
      @NonNull View goldSeparator, @NonNull ImageView iconBubbles, @NonNull ImageView iconGold,
      @NonNull ImageView iconLuckyTokens, @NonNull ImageView iconPromoTokens,
      @NonNull ImageView iconRoomBoostTokens, @NonNull ImageView iconRoomVoiceTokens,
      @NonNull ImageView iconSpinTokens, @NonNull TextView luckyTokensAmount,
      @NonNull Space noWalletAddPadding, @NonNull TextView promoTokensAmount,
      @NonNull LinearLayout promoTokensContainer, @NonNull TextView roomBoostTokensAmount,
      @NonNull TextView roomVoiceTokensAmount, @NonNull TextView spinTokensAmount,
      @NonNull LinearLayout spinTokensContainer, @NonNull LinearLayout tokensRoot,
      @NonNull View tokensSeparator, @NonNull ImageView walletAdd,
      @NonNull LinearLayout walletRoot) {
    this.rootView = rootView;
    this.bubbleAmount = bubbleAmount;
    this.customCurrencyContainer = customCurrencyContainer;
    this.goldAmount = goldAmount;
    this.goldSeparator = goldSeparator;
    this.iconBubbles = iconBubbles;
    this.iconGold = iconGold;
    this.iconLuckyTokens = iconLuckyTokens;
    this.iconPromoTokens = iconPromoTokens;
    this.iconRoomBoostTokens = iconRoomBoostTokens;
    this.iconRoomVoiceTokens = iconRoomVoiceTokens;
    this.iconSpinTokens = iconSpinTokens;
    this.luckyTokensAmount = luckyTokensAmount;
    this.noWalletAddPadding = noWalletAddPadding;
    this.promoTokensAmount = promoTokensAmount;
    this.promoTokensContainer = promoTokensContainer;
    this.roomBoostTokensAmount = roomBoostTokensAmount;
    this.roomVoiceTokensAmount = roomVoiceTokensAmount;
    this.spinTokensAmount = spinTokensAmount;
    this.spinTokensContainer = spinTokensContainer;
    this.tokensRoot = tokensRoot;
    this.tokensSeparator = tokensSeparator;
    this.walletAdd = walletAdd;
    this.walletRoot = walletRoot;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * There is no attachToParent flag: the layout is always attached to parent, which is why parent
   * is required.
   */
  @NonNull
  public static WalletViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The annotation is not enforced at run time, so this check fails early with the message
    // "parent" instead of failing later, inside inflation or binding.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null parent, this overload attaches the inflated views to parent, so they become
    // parent's descendants.
    inflater.inflate(R.layout.wallet_view, parent);
    // Binds parent, not the inflated view, so the lookups run over all of parent's descendants and
    // getRoot returns parent.
    return bind(parent);
  }

  @NonNull
  public static WalletViewBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      // Each lookup's target type comes from the variable it is assigned to; a view of another
      // class under the id throws ClassCastException here rather than being reported as missing.
      TextView bubbleAmount = ViewBindings.findChildViewById(rootView, R.id.bubbleAmount);
      if (bubbleAmount == null) {
        id = R.id.bubbleAmount;
        break missingId;
      }

      LinearLayout customCurrencyContainer = ViewBindings.findChildViewById(rootView, R.id.customCurrencyContainer);
      if (customCurrencyContainer == null) {
        id = R.id.customCurrencyContainer;
        break missingId;
      }

      TextView goldAmount = ViewBindings.findChildViewById(rootView, R.id.goldAmount);
      if (goldAmount == null) {
        id = R.id.goldAmount;
        break missingId;
      }

      View goldSeparator = ViewBindings.findChildViewById(rootView, R.id.goldSeparator);
      if (goldSeparator == null) {
        id = R.id.goldSeparator;
        break missingId;
      }

      // The order only decides which id the exception names when several are absent: with iconGold
      // and walletAdd both absent, for example, the message names iconGold, because it is checked
      // first.
      ImageView iconBubbles = ViewBindings.findChildViewById(rootView, R.id.iconBubbles);
      if (iconBubbles == null) {
        id = R.id.iconBubbles;
        break missingId;
      }

      ImageView iconGold = ViewBindings.findChildViewById(rootView, R.id.iconGold);
      if (iconGold == null) {
        id = R.id.iconGold;
        break missingId;
      }

      ImageView iconLuckyTokens = ViewBindings.findChildViewById(rootView, R.id.iconLuckyTokens);
      if (iconLuckyTokens == null) {
        id = R.id.iconLuckyTokens;
        break missingId;
      }

      ImageView iconPromoTokens = ViewBindings.findChildViewById(rootView, R.id.iconPromoTokens);
      if (iconPromoTokens == null) {
        id = R.id.iconPromoTokens;
        break missingId;
      }

      ImageView iconRoomBoostTokens = ViewBindings.findChildViewById(rootView, R.id.iconRoomBoostTokens);
      if (iconRoomBoostTokens == null) {
        id = R.id.iconRoomBoostTokens;
        break missingId;
      }

      ImageView iconRoomVoiceTokens = ViewBindings.findChildViewById(rootView, R.id.iconRoomVoiceTokens);
      if (iconRoomVoiceTokens == null) {
        id = R.id.iconRoomVoiceTokens;
        break missingId;
      }

      ImageView iconSpinTokens = ViewBindings.findChildViewById(rootView, R.id.iconSpinTokens);
      if (iconSpinTokens == null) {
        id = R.id.iconSpinTokens;
        break missingId;
      }

      TextView luckyTokensAmount = ViewBindings.findChildViewById(rootView, R.id.luckyTokensAmount);
      if (luckyTokensAmount == null) {
        id = R.id.luckyTokensAmount;
        break missingId;
      }

      Space noWalletAddPadding = ViewBindings.findChildViewById(rootView, R.id.noWalletAddPadding);
      if (noWalletAddPadding == null) {
        id = R.id.noWalletAddPadding;
        break missingId;
      }

      TextView promoTokensAmount = ViewBindings.findChildViewById(rootView, R.id.promoTokensAmount);
      if (promoTokensAmount == null) {
        id = R.id.promoTokensAmount;
        break missingId;
      }

      LinearLayout promoTokensContainer = ViewBindings.findChildViewById(rootView, R.id.promoTokensContainer);
      if (promoTokensContainer == null) {
        id = R.id.promoTokensContainer;
        break missingId;
      }

      TextView roomBoostTokensAmount = ViewBindings.findChildViewById(rootView, R.id.roomBoostTokensAmount);
      if (roomBoostTokensAmount == null) {
        id = R.id.roomBoostTokensAmount;
        break missingId;
      }

      TextView roomVoiceTokensAmount = ViewBindings.findChildViewById(rootView, R.id.roomVoiceTokensAmount);
      if (roomVoiceTokensAmount == null) {
        id = R.id.roomVoiceTokensAmount;
        break missingId;
      }

      TextView spinTokensAmount = ViewBindings.findChildViewById(rootView, R.id.spinTokensAmount);
      if (spinTokensAmount == null) {
        id = R.id.spinTokensAmount;
        break missingId;
      }

      LinearLayout spinTokensContainer = ViewBindings.findChildViewById(rootView, R.id.spinTokensContainer);
      if (spinTokensContainer == null) {
        id = R.id.spinTokensContainer;
        break missingId;
      }

      // Checked after the amounts, the icons and the promo and spin containers, so if one of those
      // is also absent, that one is named instead.
      LinearLayout tokensRoot = ViewBindings.findChildViewById(rootView, R.id.tokensRoot);
      if (tokensRoot == null) {
        id = R.id.tokensRoot;
        break missingId;
      }

      View tokensSeparator = ViewBindings.findChildViewById(rootView, R.id.tokensSeparator);
      if (tokensSeparator == null) {
        id = R.id.tokensSeparator;
        break missingId;
      }

      ImageView walletAdd = ViewBindings.findChildViewById(rootView, R.id.walletAdd);
      if (walletAdd == null) {
        id = R.id.walletAdd;
        break missingId;
      }

      LinearLayout walletRoot = ViewBindings.findChildViewById(rootView, R.id.walletRoot);
      if (walletRoot == null) {
        id = R.id.walletRoot;
        break missingId;
      }

      // Reached only after all twenty-three lookups return non-null; rootView is passed as is, so
      // getRoot is the same view bind received.
      return new WalletViewBinding(rootView, bubbleAmount, customCurrencyContainer, goldAmount,
          goldSeparator, iconBubbles, iconGold, iconLuckyTokens, iconPromoTokens,
          iconRoomBoostTokens, iconRoomVoiceTokens, iconSpinTokens, luckyTokensAmount,
          noWalletAddPadding, promoTokensAmount, promoTokensContainer, roomBoostTokensAmount,
          roomVoiceTokensAmount, spinTokensAmount, spinTokensContainer, tokensRoot, tokensSeparator,
          walletAdd, walletRoot);
    }
    // Reached only through a break, so id always holds the first absent view's id; it needs no
    // initial value because every break sets it first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
