package com.valritix.android.featurecommon.activity_badges

import com.dorlaren.mvi.Mvi
import com.valritix.android.bridge.NotificationBridge
import com.valritix.android.bridge.ShopBridge
import com.valritix.android.jmodel.inbox.model.GiftModel
import com.valritix.android.jmodel.inbox.model.MessageRetrievedEvent
import com.valritix.android.jmodel.notification.model.ActivityBadge
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch

/**
 * The app's activity badges: the counts and flags that the game reports (ActivityBadge), new
 * messages and gifts as they arrive, and what the user has seen since. Items seen in the shop are
 * kept apart from the unseen ones until clearSeenItems hands them to the game.
 */
class ActivityBadgeRepository(
    private val notificationBridge: NotificationBridge,
    private val shopBridge: ShopBridge,
    messages: () -> Flow<MessageRetrievedEvent>,
    gifts: () -> Flow<GiftModel>
) : Mvi<ActivityBadgeRepository.Input, ActivityBadgeRepository.State>(State()) {

    data class State(
        val numUnreadConversations: Int = 0,
        val numUnreadUnjoinedConversations: Int = 0,
        val numUnopenedGifts: Int = 0,
        val numUnseenActivities: Int = 0,
        val numUnseenCrewJoinRequests: Int = 0,
        val hasUnseenFeedItems: Boolean = false,
        val hasNewFeaturedGachas: Boolean = false,
        val hasNewAvatarItems: Boolean = false,
        val hasNewClothingItems: Boolean = false,
        val hasNewFurnitureItems: Boolean = false,
        val hasNewCashSales: Boolean = false,
        val hasNewBlackMarket: Boolean = false,
        val hasUnseenVWMessages: Boolean = false,
        val hasQuestUpdate: Boolean = false,
        val unseenItemDescriptorIds: Set<String> = emptySet(),
        val seenItemDescriptorIds: Set<String> = emptySet()
    )

    sealed class Input {
        data class BadgeUpdated(val badge: ActivityBadge) : Input()
        data class MessageRetrieved(val event: MessageRetrievedEvent) : Input()
        object GiftReceived : Input()
        data class SawItem(val id: String) : Input()
        object ClearSeenItems : Input()
        data class QuestUpdate(val hasUpdate: Boolean) : Input()
        data class VWMessages(val unseen: Boolean) : Input()
        object OpenedGift : Input()
        object ReadConversation : Input()
        object ReadUnjoinedConversation : Input()
        object SawActivities : Input()
        object SawFeed : Input()
    }

    init {
        launch { notificationBridge.observeActivityBadge().collect { input(Input.BadgeUpdated(it)) } }
        launch { messages().collect { input(Input.MessageRetrieved(it)) } }
        launch { gifts().collect { input(Input.GiftReceived) } }
    }

    override fun handleInput(input: Input): Flow<State> = flow {
        val current = state
        when (input) {
            is Input.BadgeUpdated -> with(input.badge) {
                emit(
                    current.copy(
                        numUnreadConversations = numUnreadConversations,
                        numUnreadUnjoinedConversations = numUnreadUnjoinedConversations,
                        numUnopenedGifts = numUnopenedGifts,
                        numUnseenActivities = numUnseenActivities,
                        numUnseenCrewJoinRequests = numUnseenCrewJoinRequests,
                        hasUnseenFeedItems = hasUnseenFeedItems,
                        hasNewFeaturedGachas = hasNewFeaturedGachas,
                        hasNewAvatarItems = hasNewAvatarItems,
                        hasNewClothingItems = hasNewClothingItems,
                        hasNewFurnitureItems = hasNewFurnitureItems,
                        hasNewCashSales = hasNewCashSales,
                        hasNewBlackMarket = hasNewBlackMarket,
                        hasUnseenVWMessages = current.hasUnseenVWMessages || hasUnseenVWMessages,
                        hasQuestUpdate = current.hasQuestUpdate || hasQuestUpdate,
                        unseenItemDescriptorIds = unseenItemDescriptorIds ?: current.unseenItemDescriptorIds
                    )
                )
            }
            // A message in a conversation that was already unread leaves the count as it is.
            is Input.MessageRetrieved -> if (!input.event.previouslyUnread) {
                emit(current.copy(numUnreadConversations = current.numUnreadConversations + 1))
            }
            Input.GiftReceived -> emit(current.copy(numUnopenedGifts = current.numUnopenedGifts + 1))
            is Input.SawItem -> if (input.id in current.unseenItemDescriptorIds) {
                emit(current.copy(seenItemDescriptorIds = current.seenItemDescriptorIds + input.id))
            }
            Input.ClearSeenItems -> if (current.seenItemDescriptorIds.isNotEmpty()) {
                shopBridge.setSeenItems(current.seenItemDescriptorIds)
                emit(
                    current.copy(
                        unseenItemDescriptorIds = current.unseenItemDescriptorIds - current.seenItemDescriptorIds,
                        seenItemDescriptorIds = emptySet()
                    )
                )
            }
            is Input.QuestUpdate -> emit(current.copy(hasQuestUpdate = input.hasUpdate))
            is Input.VWMessages -> emit(current.copy(hasUnseenVWMessages = input.unseen))
            Input.OpenedGift -> emit(current.copy(numUnopenedGifts = (current.numUnopenedGifts - 1).coerceAtLeast(0)))
            Input.ReadConversation -> emit(current.copy(numUnreadConversations = (current.numUnreadConversations - 1).coerceAtLeast(0)))
            Input.ReadUnjoinedConversation -> emit(
                current.copy(numUnreadUnjoinedConversations = (current.numUnreadUnjoinedConversations - 1).coerceAtLeast(0))
            )
            Input.SawActivities -> emit(current.copy(numUnseenActivities = 0))
            Input.SawFeed -> emit(current.copy(hasUnseenFeedItems = false))
        }
    }

    /** The screens tell the app's one repository what the user did. */
    companion object {
        private fun send(input: Input) = ActivityBadgeModule.activityBadgeRepository().input(input)

        fun sawItem(id: String) = send(Input.SawItem(id))
        fun clearSeenItems() = send(Input.ClearSeenItems)
        fun hasQuestUpdate() = send(Input.QuestUpdate(true))
        fun noQuestUpdate() = send(Input.QuestUpdate(false))
        fun newVWMessage() = send(Input.VWMessages(true))
        fun sawVWMessages() = send(Input.VWMessages(false))
        fun openedGift() = send(Input.OpenedGift)
        fun readConversation() = send(Input.ReadConversation)
        fun readUnjoinedConversation() = send(Input.ReadUnjoinedConversation)
        fun sawActivities() = send(Input.SawActivities)
        fun sawFeed() = send(Input.SawFeed)
    }
}
