/*
 * Binds the actions drawer layout, whose root is the custom ConversationActionsDrawer view, to
 * typed fields. These are a background view plus four button-and-label pairs: gif, invite, tip
 * gold and trade. bind looks up the nine children in a fixed order, throws naming the first one
 * missing, and otherwise casts the root and builds the binding. ConversationFragmentBinding.bind
 * calls this for its included drawer.
 */
package com.valritix.android.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hr.ui.HighriseButton;
import com.hr.ui.inbox.ConversationActionsDrawer;
import com.pz.life.android.R;

public final class ConversationActionsDrawerBinding implements ViewBinding {
  /**
   * getRoot returns this with its concrete drawer type, so callers can use the drawer's own
   * methods without casting.
   */
  @NonNull
  private final ConversationActionsDrawer rootView;

  @NonNull
  public final View bgView;

  @NonNull
  public final HighriseButton gif;

  @NonNull
  public final TextView gifText;

  @NonNull
  public final HighriseButton invite;

  @NonNull
  public final TextView inviteText;

  @NonNull
  public final HighriseButton tipGold;

  @NonNull
  public final TextView tipGoldText;

  @NonNull
  public final HighriseButton trade;

  @NonNull
  public final TextView tradeText;

  private ConversationActionsDrawerBinding(@NonNull ConversationActionsDrawer rootView,
      @NonNull View bgView, @NonNull HighriseButton gif, @NonNull TextView gifText,
      @NonNull HighriseButton invite, @NonNull TextView inviteText, @NonNull HighriseButton tipGold,
      @NonNull TextView tipGoldText, @NonNull HighriseButton trade, @NonNull TextView tradeText) {
    this.rootView = rootView;
    this.bgView = bgView;
    this.gif = gif;
    this.gifText = gifText;
    this.invite = invite;
    this.inviteText = inviteText;
    this.tipGold = tipGold;
    this.tipGoldText = tipGoldText;
    this.trade = trade;
    this.tradeText = tradeText;
  }

  @Override
  @NonNull
  public ConversationActionsDrawer getRoot() {
    return rootView;
  }

  /**
   * When called from ConversationFragmentBinding, rootView is the view found under the
   * actionsDrawer id, and the final cast requires it to be a ConversationActionsDrawer.
   */
  @NonNull
  public static ConversationActionsDrawerBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    // Lookups go button then label for each action, so if tipGoldText and trade are both absent,
    // only tipGoldText is named.
    missingId: {
      id = R.id.bgView;
      View bgView = ViewBindings.findChildViewById(rootView, id);
      if (bgView == null) {
        break missingId;
      }

      id = R.id.gif;
      HighriseButton gif = ViewBindings.findChildViewById(rootView, id);
      if (gif == null) {
        break missingId;
      }

      id = R.id.gifText;
      TextView gifText = ViewBindings.findChildViewById(rootView, id);
      if (gifText == null) {
        break missingId;
      }

      id = R.id.invite;
      HighriseButton invite = ViewBindings.findChildViewById(rootView, id);
      if (invite == null) {
        break missingId;
      }

      id = R.id.inviteText;
      TextView inviteText = ViewBindings.findChildViewById(rootView, id);
      if (inviteText == null) {
        break missingId;
      }

      id = R.id.tipGold;
      HighriseButton tipGold = ViewBindings.findChildViewById(rootView, id);
      if (tipGold == null) {
        break missingId;
      }

      id = R.id.tipGoldText;
      TextView tipGoldText = ViewBindings.findChildViewById(rootView, id);
      if (tipGoldText == null) {
        break missingId;
      }

      id = R.id.trade;
      HighriseButton trade = ViewBindings.findChildViewById(rootView, id);
      if (trade == null) {
        break missingId;
      }

      id = R.id.tradeText;
      TextView tradeText = ViewBindings.findChildViewById(rootView, id);
      if (tradeText == null) {
        break missingId;
      }

      return new ConversationActionsDrawerBinding((ConversationActionsDrawer) rootView, bgView, gif,
          gifText, invite, inviteText, tipGold, tipGoldText, trade, tradeText);
    }
    // The message carries the full resource name of the failing id; a throw here also aborts any
    // outer bind that called this one.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
