/*
 * Defines how the conversation screen and its presenter talk to each other. The presenter is
 * started with a conversation, then receives user actions such as typing, sending text or GIFs,
 * paging, joining, and editing or cancelling trades. It answers through View calls that render
 * messages, the trade panel, lock icons, buttons and typing indicators. The list scroll listener
 * polls the pagination queries isLoading and shouldLoadMoreItems.
 */
package com.valritix.android.inbox.conversations.chat

import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import com.giphy.sdk.core.models.Media
import com.valritix.android.jmodel.inbox.model.ConversationModel
import com.valritix.android.jmodel.inbox.model.GameItemModel
import com.valritix.android.jmodel.inbox.model.TraderState
import com.hr.models.analytics.StorefrontSource
import com.hr.models.inbox.ConversationSource

interface ConversationContract {

    interface View {

        fun closeScreen()

        /**
         * scrollToEnd defaults to false, so plain re-renders do not scroll.
         */
        fun render(model: ConversationScreenViewModel, scrollToEnd: Boolean = false)

        /**
         * shouldScroll is decided on every call, unlike render, whose scrollToEnd has a default.
         */
        fun renderMessages(messages: List<ConversationMessageViewModel>, shouldScroll: Boolean)

        fun hideTrade()

        fun showTrade()

        fun newMessageAdded(model: ConversationScreenViewModel)

        /**
         * Both sides of a trade are rendered together; isTradeActive false shows my side locked
         * regardless of myState.
         */
        fun renderTrade(
            myState: TraderState, myName: String, myItems: List<GameItemModel>,
            partnerState: TraderState, partnerName: String, partnerItems: List<GameItemModel>,
            isTradeActive: Boolean
        )

        /**
         * Takes two separate flags, enabled and isEnabled; colorResId defaults to 0, never a valid
         * Android resource id, so callers may omit the color.
         */
        fun updateTradeButton(
            @StringRes buttonTextResId: Int,
            enabled: Boolean,
            isEnabled: Boolean,
            @ColorRes colorResId: Int = 0
        )

        fun updateMyLockImage(state: TraderState)

        fun updatePartnerLockImage(state: TraderState)

        fun collapseKeyboard()

        fun showEmptyTradeState()

        fun showMyUnlockedTradeState()

        fun showLockIcons()

        fun hideLockIcons()

        fun toggleCancelButtonVisibility(visible: Boolean)

        fun tradeCancelled()

        fun showCollectButton(isCollected: Boolean)

        fun typingIndicatorUpdated(username: String, isTyping: Boolean)

        fun hideStartTradeButton()
    }

    interface Presenter {

        /**
         * Three entry points start the presenter: by conversation id, by participant user ids with
         * an optional first message, or by an already loaded model; each also carries a
         * ConversationSource.
         */
        fun startWithConversationId(conversationId: String, source: ConversationSource)

        fun startWithUserIds(userIds: Array<String>, initialMessage: String?, source: ConversationSource)

        fun startWithConversationModel(conversationModel: ConversationModel, source: ConversationSource)

        /**
         * Polled together with isLoading by MessageListScrollListener to decide whether scrolling
         * should call loadMoreMessages.
         */
        fun shouldLoadMoreItems(): Boolean

        /**
         * Returns message texts up to and including message, used as context, for example when
         * reporting it.
         */
        fun getLastMessagesBefore(message: MessageViewModel): List<String>

        fun loadMoreMessages()

        fun getPartnerId(): String

        fun isLoading(): Boolean

        fun getConversationID(): String

        fun getMyTradeItems(): List<GameItemModel>

        fun reload()

        fun textChanged(text: String)

        fun startTradeClicked()

        /**
         * isTradeVisible true hides the open trade panel instead of opening it.
         */
        fun openTradeClicked(isTradeVisible: Boolean)

        fun joinConversationAccepted()

        fun joinConversationRejected()

        /**
         * amountBefore gives the quantity prior to the edit alongside the updated model.
         */
        fun itemQuantityUpdated(gameItemModel: GameItemModel, amountBefore: Int)

        fun itemAddedToTrade(gameItemModel: GameItemModel)

        fun itemRemovedFromTrade(gameItemModel: GameItemModel)

        fun tradeClicked()

        fun cancelTradeClicked()

        /**
         * Called by GifSelectionHandler with the Media picked in the GIF dialog.
         */
        fun sendGifMessage(gif: Media)

        fun sendMessageClicked(message: String)

        /**
         * A null storefront source is accepted.
         */
        fun setStorefrontSource(storefrontSource: StorefrontSource?)

        fun startTrackingTrade()

        fun refresh(conversationModel: ConversationModel)

        fun reportDismissed()

        fun inviteToRoom()

        fun reportTradeFinish()
    }
}
