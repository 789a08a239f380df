/*
 * Binds an already built TradeView to its seventeen required children: separators, buttons, name
 * and lock views for both sides, two item grids and the views of the start-trade state. There is
 * no inflate; bind is the only way in, and it either returns a binding holding every child or
 * throws, naming the first id it could not find. All fields are final and set once, so the binding
 * always refers to the same views for its whole life.
 */
package com.valritix.android.databinding;

import android.view.View;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.valritix.android.inbox.conversations.trade.TradeView;
import com.hr.ui.HighriseButton;
import com.pz.life.android.R;

public final class TradeViewBinding implements ViewBinding {
  @NonNull
  private final TradeView rootView;

  @NonNull
  public final View bottomSeparator;

  @NonNull
  public final MaterialButton cancelTrade;

  @NonNull
  public final HighriseButton collectButton;

  /**
   * Grid for the myItems side, with partnerItemsContainer as its counterpart; both are looked up
   * like any other child, so both must exist.
   */
  @NonNull
  public final GridLayout myItemsContainer;

  @NonNull
  public final ImageView myLockIcon;

  @NonNull
  public final TextView myName;

  @NonNull
  public final GridLayout partnerItemsContainer;

  @NonNull
  public final ImageView partnerLockIcon;

  @NonNull
  public final TextView partnerName;

  @NonNull
  public final TextView reviewTradeText;

  @NonNull
  public final View startTradeBackground;

  @NonNull
  public final HighriseButton startTradeButton;

  @NonNull
  public final ImageView startTradeGraphic;

  /**
   * A ConstraintLayout Group is itself a View, so it is found by id the same way; setting its
   * visibility applies to the views it references.
   */
  @NonNull
  public final Group startTradeGroup;

  @NonNull
  public final TextView startTradeText;

  @NonNull
  public final HighriseButton tradeButton;

  @NonNull
  public final ImageView tradeIcon;

  /**
   * Called only from bind after all seventeen lookups succeeded, so each argument is non-null; the
   * order must match the new expression in bind.
   */
  private TradeViewBinding(@NonNull TradeView rootView, @NonNull View bottomSeparator,
      @NonNull MaterialButton cancelTrade, @NonNull HighriseButton collectButton,
      @NonNull GridLayout myItemsContainer, @NonNull ImageView myLockIcon, @NonNull TextView myName,
      @NonNull GridLayout partnerItemsContainer, @NonNull ImageView partnerLockIcon,
      @NonNull TextView partnerName, @NonNull TextView reviewTradeText,
      @NonNull View startTradeBackground, @NonNull HighriseButton startTradeButton,
      @NonNull ImageView startTradeGraphic, @NonNull Group startTradeGroup,
      @NonNull TextView startTradeText, @NonNull HighriseButton tradeButton,
      @NonNull ImageView tradeIcon) {
    this.rootView = rootView;
    this.bottomSeparator = bottomSeparator;
    this.cancelTrade = cancelTrade;
    this.collectButton = collectButton;
    this.myItemsContainer = myItemsContainer;
    this.myLockIcon = myLockIcon;
    this.myName = myName;
    this.partnerItemsContainer = partnerItemsContainer;
    this.partnerLockIcon = partnerLockIcon;
    this.partnerName = partnerName;
    this.reviewTradeText = reviewTradeText;
    this.startTradeBackground = startTradeBackground;
    this.startTradeButton = startTradeButton;
    this.startTradeGraphic = startTradeGraphic;
    this.startTradeGroup = startTradeGroup;
    this.startTradeText = startTradeText;
    this.tradeButton = tradeButton;
    this.tradeIcon = tradeIcon;
  }

  @Override
  @NonNull
  public TradeView getRoot() {
    return rootView;
  }

  @NonNull
  public static TradeViewBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out with its id for the error below.
    int id;
    missingId: {
      // Checks run in the order below, so with both cancelTrade and tradeIcon missing, the error
      // names cancelTrade.
      id = R.id.bottomSeparator;
      // Declared as a plain View, so any view type carrying this id is accepted.
      View bottomSeparator = ViewBindings.findChildViewById(rootView, id);
      if (bottomSeparator == null) {
        break missingId;
      }

      id = R.id.cancelTrade;
      // Assigned to MaterialButton, so a different button class with this id fails with
      // ClassCastException rather than the missing-view error.
      MaterialButton cancelTrade = ViewBindings.findChildViewById(rootView, id);
      if (cancelTrade == null) {
        break missingId;
      }

      id = R.id.collectButton;
      HighriseButton collectButton = ViewBindings.findChildViewById(rootView, id);
      if (collectButton == null) {
        break missingId;
      }

      id = R.id.myItemsContainer;
      GridLayout myItemsContainer = ViewBindings.findChildViewById(rootView, id);
      if (myItemsContainer == null) {
        break missingId;
      }

      id = R.id.myLockIcon;
      ImageView myLockIcon = ViewBindings.findChildViewById(rootView, id);
      if (myLockIcon == null) {
        break missingId;
      }

      id = R.id.myName;
      TextView myName = ViewBindings.findChildViewById(rootView, id);
      if (myName == null) {
        break missingId;
      }

      id = R.id.partnerItemsContainer;
      GridLayout partnerItemsContainer = ViewBindings.findChildViewById(rootView, id);
      if (partnerItemsContainer == null) {
        break missingId;
      }

      id = R.id.partnerLockIcon;
      ImageView partnerLockIcon = ViewBindings.findChildViewById(rootView, id);
      if (partnerLockIcon == null) {
        break missingId;
      }

      id = R.id.partnerName;
      TextView partnerName = ViewBindings.findChildViewById(rootView, id);
      if (partnerName == null) {
        break missingId;
      }

      id = R.id.reviewTradeText;
      TextView reviewTradeText = ViewBindings.findChildViewById(rootView, id);
      if (reviewTradeText == null) {
        break missingId;
      }

      id = R.id.startTradeBackground;
      View startTradeBackground = ViewBindings.findChildViewById(rootView, id);
      if (startTradeBackground == null) {
        break missingId;
      }

      id = R.id.startTradeButton;
      HighriseButton startTradeButton = ViewBindings.findChildViewById(rootView, id);
      if (startTradeButton == null) {
        break missingId;
      }

      id = R.id.startTradeGraphic;
      ImageView startTradeGraphic = ViewBindings.findChildViewById(rootView, id);
      if (startTradeGraphic == null) {
        break missingId;
      }

      id = R.id.startTradeGroup;
      // Group lookups go through the same search, so a missing Group id breaks out like any
      // missing view.
      Group startTradeGroup = ViewBindings.findChildViewById(rootView, id);
      if (startTradeGroup == null) {
        break missingId;
      }

      id = R.id.startTradeText;
      TextView startTradeText = ViewBindings.findChildViewById(rootView, id);
      if (startTradeText == null) {
        break missingId;
      }

      id = R.id.tradeButton;
      HighriseButton tradeButton = ViewBindings.findChildViewById(rootView, id);
      if (tradeButton == null) {
        break missingId;
      }

      id = R.id.tradeIcon;
      ImageView tradeIcon = ViewBindings.findChildViewById(rootView, id);
      if (tradeIcon == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a TradeView, even when all children
      // were found.
      return new TradeViewBinding((TradeView) rootView, bottomSeparator, cancelTrade, collectButton,
          myItemsContainer, myLockIcon, myName, partnerItemsContainer, partnerLockIcon, partnerName,
          reviewTradeText, startTradeBackground, startTradeButton, startTradeGraphic,
          startTradeGroup, startTradeText, tradeButton, tradeIcon);
    }
    // id still holds the failing lookup's id, and getResourceName renders it as a package:id/entry
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
