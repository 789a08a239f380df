/*
 * Binds the conversation screen layout to eighteen fields besides the root. Three of them are
 * nested bindings, built on the spot by calling the drawer, join-conversation and trade bind
 * methods on their included views. One, conversationRoot, is the root itself rather than a
 * looked-up child. bind proceeds in a fixed order and throws at the first absent view, including
 * one missing inside a nested layout; otherwise it passes everything to the private constructor.
 */
package com.valritix.android.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valritix.android.featurecommon.typingindicator.TypingIndicatorView;
import com.hr.ui.HighriseButton;
import com.pz.life.android.R;

public final class ConversationFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Nested binding of the included actions drawer, whose root is a ConversationActionsDrawer
   * placed inside this layout.
   */
  @NonNull
  public final ConversationActionsDrawerBinding actionsDrawer;

  @NonNull
  public final HighriseButton backButton;

  @NonNull
  public final EditText chatInput;

  @NonNull
  public final LinearLayout chatInputContainer;

  @NonNull
  public final HighriseButton conversationActionsButton;

  @NonNull
  public final RecyclerView conversationList;

  /**
   * Holds the same object as rootView, so this field and getRoot return one view.
   */
  @NonNull
  public final ConstraintLayout conversationRoot;

  @NonNull
  public final TextView conversationSubtitle;

  @NonNull
  public final TextView conversationTitle;

  @NonNull
  public final HighriseButton infoButton;

  @NonNull
  public final JoinConversationViewBinding joinConversationView;

  @NonNull
  public final HighriseButton reportButton;

  @NonNull
  public final ImageView sendButton;

  @NonNull
  public final View separator;

  /**
   * A ConstraintLayout child looked up by id, unlike conversationRoot, which is the root itself.
   */
  @NonNull
  public final ConstraintLayout toolbar;

  @NonNull
  public final View tradeSeparator;

  /**
   * Nested binding built by TradeViewBinding.bind on the view found under the tradeView id.
   */
  @NonNull
  public final TradeViewBinding tradeView;

  @NonNull
  public final TypingIndicatorView typingIndicator;

  private ConversationFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConversationActionsDrawerBinding actionsDrawer, @NonNull HighriseButton backButton,
      @NonNull EditText chatInput, @NonNull LinearLayout chatInputContainer,
      @NonNull HighriseButton conversationActionsButton, @NonNull RecyclerView conversationList,
      @NonNull ConstraintLayout conversationRoot, @NonNull TextView conversationSubtitle,
      @NonNull TextView conversationTitle, @NonNull HighriseButton infoButton,
      @NonNull JoinConversationViewBinding joinConversationView,
      @NonNull HighriseButton reportButton, @NonNull ImageView sendButton,
      @NonNull View separator, @NonNull ConstraintLayout toolbar, @NonNull View tradeSeparator,
      @NonNull TradeViewBinding tradeView, @NonNull TypingIndicatorView typingIndicator) {
    this.rootView = rootView;
    this.actionsDrawer = actionsDrawer;
    this.backButton = backButton;
    this.chatInput = chatInput;
    this.chatInputContainer = chatInputContainer;
    this.conversationActionsButton = conversationActionsButton;
    this.conversationList = conversationList;
    this.conversationRoot = conversationRoot;
    this.conversationSubtitle = conversationSubtitle;
    this.conversationTitle = conversationTitle;
    this.infoButton = infoButton;
    this.joinConversationView = joinConversationView;
    this.reportButton = reportButton;
    this.sendButton = sendButton;
    this.separator = separator;
    this.toolbar = toolbar;
    this.tradeSeparator = tradeSeparator;
    this.tradeView = tradeView;
    this.typingIndicator = typingIndicator;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConversationFragmentBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    // Because id is reassigned before each lookup, the error path names the id that failed; nested
    // bind calls throw their own exceptions instead of breaking out here.
    missingId: {
      id = R.id.actionsDrawer;
      View actionsDrawer = ViewBindings.findChildViewById(rootView, id);
      if (actionsDrawer == null) {
        break missingId;
      }
      // Binding the drawer here means its nine children are checked before backButton; a drawer
      // missing, say, tradeText throws from ConversationActionsDrawerBinding.bind with that name.
      ConversationActionsDrawerBinding binding_actionsDrawer = ConversationActionsDrawerBinding.bind(actionsDrawer);

      id = R.id.backButton;
      HighriseButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.chatInput;
      EditText chatInput = ViewBindings.findChildViewById(rootView, id);
      if (chatInput == null) {
        break missingId;
      }

      id = R.id.chatInputContainer;
      LinearLayout chatInputContainer = ViewBindings.findChildViewById(rootView, id);
      if (chatInputContainer == null) {
        break missingId;
      }

      id = R.id.conversationActionsButton;
      HighriseButton conversationActionsButton = ViewBindings.findChildViewById(rootView, id);
      if (conversationActionsButton == null) {
        break missingId;
      }

      id = R.id.conversationList;
      RecyclerView conversationList = ViewBindings.findChildViewById(rootView, id);
      if (conversationList == null) {
        break missingId;
      }

      // The root is not searched for by id but cast directly. A root that is not a
      // ConstraintLayout therefore fails here with ClassCastException before conversationSubtitle
      // is looked up, unlike the other bindings, where the root cast waits until the end.
      ConstraintLayout conversationRoot = (ConstraintLayout) rootView;

      id = R.id.conversationSubtitle;
      TextView conversationSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (conversationSubtitle == null) {
        break missingId;
      }

      id = R.id.conversationTitle;
      TextView conversationTitle = ViewBindings.findChildViewById(rootView, id);
      if (conversationTitle == null) {
        break missingId;
      }

      id = R.id.infoButton;
      HighriseButton infoButton = ViewBindings.findChildViewById(rootView, id);
      if (infoButton == null) {
        break missingId;
      }

      id = R.id.joinConversationView;
      View joinConversationView = ViewBindings.findChildViewById(rootView, id);
      if (joinConversationView == null) {
        break missingId;
      }
      // Whatever JoinConversationViewBinding.bind requires is checked at this step, and its
      // failures surface as its own exceptions before reportButton is looked up.
      JoinConversationViewBinding binding_joinConversationView = JoinConversationViewBinding.bind(joinConversationView);

      id = R.id.reportButton;
      HighriseButton reportButton = ViewBindings.findChildViewById(rootView, id);
      if (reportButton == null) {
        break missingId;
      }

      id = R.id.sendButton;
      ImageView sendButton = ViewBindings.findChildViewById(rootView, id);
      if (sendButton == null) {
        break missingId;
      }

      id = R.id.separator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = R.id.toolbar;
      ConstraintLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tradeSeparator;
      View tradeSeparator = ViewBindings.findChildViewById(rootView, id);
      if (tradeSeparator == null) {
        break missingId;
      }

      id = R.id.tradeView;
      View tradeView = ViewBindings.findChildViewById(rootView, id);
      if (tradeView == null) {
        break missingId;
      }
      // As with the other nested layouts, TradeViewBinding.bind runs now, so its checks happen
      // before typingIndicator is looked up.
      TradeViewBinding binding_tradeView = TradeViewBinding.bind(tradeView);

      id = R.id.typingIndicator;
      TypingIndicatorView typingIndicator = ViewBindings.findChildViewById(rootView, id);
      if (typingIndicator == null) {
        break missingId;
      }

      // The root is cast again here; since the same cast already succeeded above, this one cannot
      // fail.
      return new ConversationFragmentBinding((ConstraintLayout) rootView,
          binding_actionsDrawer, backButton, chatInput, chatInputContainer,
          conversationActionsButton, conversationList, conversationRoot, conversationSubtitle,
          conversationTitle, infoButton, binding_joinConversationView, reportButton, sendButton,
          separator, toolbar, tradeSeparator, binding_tradeView, typingIndicator);
    }
    // getResourceName gives the full package:type/entry name of the failing id for the message; no
    // binding is returned on this path.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
