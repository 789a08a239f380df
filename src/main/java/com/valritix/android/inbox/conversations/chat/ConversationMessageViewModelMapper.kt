/*
 * Builds the ordered item list for a chat screen and prepends pages of older history to an
 * existing screen model. mapToViewModels sorts messages by timestamp and wraps each in a
 * MessageViewModel, judged against the message before it. It then inserts a DayMarkViewModel
 * before the first message of each calendar day. updateViewModel does the same for an older batch,
 * reusing and mutating the screen model's set of marked days and its message list. One mutable
 * Calendar field is shared by every method, so overlapping calls would interfere.
 */
package com.valritix.android.inbox.conversations.chat

import com.valritix.android.jmodel.inbox.model.ConversationModel
import com.valritix.android.jmodel.inbox.model.ConversationType
import com.valritix.android.jmodel.inbox.model.MessageModel
import com.valritix.android.jmodel.inbox.model.MessageType
import com.valritix.android.jmodel.user.model.UserModel
import java.util.Calendar
import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlin.math.abs

class ConversationMessageViewModelMapper {

    /**
     * Calendar.getInstance uses the default time zone, so day boundaries follow the device zone.
     */
    private val calendar: Calendar = Calendar.getInstance()

    fun mapToViewModels(
        messages: List<MessageModel>,
        members: Map<String, UserModel>,
        conversationModel: ConversationModel,
        me: UserModel,
        canLeave: Boolean
    ): ConversationScreenViewModel {
        // Adding me lets the lookup below also resolve the current user's own messages. The same
        // map becomes the screen's users, which updateViewModel reads later.
        val forEachUsers = members.toMutableMap()
        forEachUsers[me.userId] = me

        var previousMessage = MessageModel.EMPTY
        val messageViewModels = messages.sortedBy { it.timestamp() }.map {
            // A sender found in neither members nor me makes this throw.
            val user = forEachUsers[it.senderId]!!
            val result = mapToConversationMessageViewModel(
                it,
                user,
                previousMessage,
                me.userId == it.senderId
            )
            previousMessage = it
            result
        }.toMutableList<ConversationMessageViewModel>()

        val daysAdded = HashSet<DateHolder>()
        // previous() steps back before the message just returned, so add() places the mark ahead
        // of it, and next() then yields that message again. For example, [a(day 5), b(day 5),
        // c(day 6)] becomes [mark 5, a, b, mark 6, c].
        messageViewModels.listIterator().run {
            while (hasNext()) {
                val next = next() as MessageViewModel
                calendar.timeInMillis = next.messageModel.timestamp()
                val dateHolder = DateHolder(
                    calendar.get(Calendar.DAY_OF_MONTH),
                    calendar.get(Calendar.MONTH),
                    calendar.get(Calendar.YEAR)
                )

                if (!daysAdded.contains(dateHolder)) {
                    daysAdded.add(dateHolder)
                    previous()
                    // The calendar still holds this message's time, so the title is the full US
                    // English month name, then the day and the year.
                    val title = "${calendar.getDisplayName(
                        Calendar.MONTH,
                        Calendar.LONG,
                        Locale.US
                    )} ${dateHolder.day} ${dateHolder.year}"
                    add(DayMarkViewModel(title, dateHolder))
                    next()
                }
            }
        }

        // The join option appears only when leaving is allowed and the user has not yet joined.
        val shouldShowJoinRoom = canLeave && !conversationModel.joined
        val shouldShowInviteToRoom = conversationModel.conversationType == ConversationType.ConversationType_Direct

        return ConversationScreenViewModel(
            conversationModel,
            messageViewModels,
            me,
            forEachUsers,
            daysAdded,
            shouldShowJoinRoom,
            shouldShowInviteToRoom
        )
    }

    fun updateViewModel(
        newMessages: List<MessageModel>,
        conversationScreenViewModel: ConversationScreenViewModel
    ): ConversationScreenViewModel {
        var previousMessage = MessageModel.EMPTY
        val historyItems = newMessages.sortedBy { it.timestamp() }.map {
            val user = conversationScreenViewModel.users[it.senderId]!!
            val result = mapToConversationMessageViewModel(
                it,
                user,
                previousMessage,
                it.senderId == conversationScreenViewModel.me.userId
            )
            previousMessage = it
            result
        }.toMutableList<ConversationMessageViewModel>()

        var matchDay: DateHolder? = null

        // This is the screen model's own set, so additions below persist for later pages.
        val currentDaysAdded = conversationScreenViewModel.addedDays
        // The day of the newest message in the batch. An empty batch falls back to timestamp 0.
        val startingDateHolder = dateHolderForTimestamp(
            (historyItems.lastOrNull() as? MessageViewModel)?.messageModel?.timestamp() ?: 0L
        )

        // The day mark of the newest loaded day is dropped so it can be re-added above the older messages
        if (currentDaysAdded.contains(startingDateHolder)) {
            currentDaysAdded.remove(startingDateHolder)
            // The scan runs backward from the end for that day's mark. After previous() returns
            // it, nextIndex() is its position, so removeAt drops exactly that mark.
            conversationScreenViewModel.messages.listIterator(conversationScreenViewModel.messages.size).run {
                while (hasPrevious()) {
                    val message = previous()
                    if (message is DayMarkViewModel) {
                        if (message.dateHolder == startingDateHolder) {
                            matchDay = message.dateHolder
                            break
                        }
                    }
                }
                matchDay?.let {
                    val itemIndex = nextIndex()
                    if (itemIndex != -1) {
                        conversationScreenViewModel.messages.removeAt(itemIndex)
                    }
                }
            }
        }


        historyItems.listIterator().run {
            while (hasNext()) {
                val next = next() as MessageViewModel
                val dateHolder = dateHolderForTimestamp(next.messageModel.timestamp())

                if (!currentDaysAdded.contains(dateHolder)) {
                    currentDaysAdded.add(dateHolder)
                    previous()
                    val title = "${calendar.getDisplayName(
                        Calendar.MONTH,
                        Calendar.LONG,
                        Locale.US
                    )} ${dateHolder.day} ${dateHolder.year}"
                    add(DayMarkViewModel(title, dateHolder))
                    next()
                }
            }
        }

        // Items are prepended, so the batch must be older than what is shown. For example, [mark
        // D, a] plus batch [x(D-1), y(D)] gives [mark D-1, x, mark D, y, a].
        conversationScreenViewModel.messages.addAll(0, historyItems)

        // The same instance is returned after in-place changes.
        return conversationScreenViewModel
    }

    private fun dateHolderForTimestamp(timestamp: Long): DateHolder {
        calendar.timeInMillis = timestamp
        return DateHolder(
            calendar.get(Calendar.DAY_OF_MONTH),
            calendar.get(Calendar.MONTH),
            calendar.get(Calendar.YEAR)
        )
    }

    fun mapToConversationMessageViewModel(
        messageModel: MessageModel,
        userModel: UserModel,
        previousMessage: MessageModel,
        isMyMessage: Boolean
    ): MessageViewModel {
        return MessageViewModel(
            messageModel,
            userModel,
            shouldShowAvatarAndTime(
                previousMessage,
                messageModel
            ),
            isMyMessage
        )
    }

    /**
     * Avatar and time show for tips, on a sender change, or when the gap in either direction
     * exceeds one minute. Same sender 60000 ms apart hides them; 60001 ms apart shows them.
     */
    private fun shouldShowAvatarAndTime(
        previousMessage: MessageModel,
        messageModel: MessageModel
    ) = messageModel.messageType == MessageType.MessageType_Tip ||
            previousMessage.senderId != messageModel.senderId ||
            abs(previousMessage.timestamp() - messageModel.timestamp()) > TimeUnit.MINUTES.toMillis(1)
}
