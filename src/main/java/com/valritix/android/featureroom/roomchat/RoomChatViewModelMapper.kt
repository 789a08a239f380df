/*
 * Turns a chat model into the user message view model that the room chat list shows. It picks a
 * text colour from the author and the kind of message. For a tip, it replaces the content with a
 * localized, bolded line that carries the amount grouped by thousands. It decides whether to show
 * sender metadata by comparing the message with data about the previous one, which the caller
 * supplies for each message.
 */
package com.valritix.android.featureroom.roomchat

import android.content.Context
import androidx.annotation.ColorRes
import com.valritix.android.commonui.extensions.getHrString
import com.valritix.android.commonui.locale.parser.LocalizationParser
import com.valritix.android.jmodel.inbox.model.ChatModel
import com.hr.extensions.asGroupedToThousands
import java.util.concurrent.TimeUnit
import kotlin.math.abs
import org.cocos2dx.lib.R

class RoomChatViewModelMapper(
    private val context: Context
) {

    fun mapChatMessage(chatModel: ChatModel, previousMessageData: PreviousMessageData) : ChatMessageViewModel {
        // Order sets precedence: a bot's tip is the bot's light blue, a tip beats the system colour, and a
        // system message from the local user keeps its system colour. Each is light, to read on the room's grey.
        val color = when {
            chatModel.author.isBot -> R.color.spiro_disco_ball
            chatModel.tipAmount != null -> R.color.mustard
            chatModel.isSystem -> mapColorRes(chatModel.fbsColor)
            chatModel.isFromLocalUser -> R.color.lavender_indigo
            else -> R.color.whitefish
        }

        // A tip with content fills the with-gold string with the content and the grouped amount. A
        // tip without content fills the amount-only string. Both are passed through the parser so
        // their marked parts are bolded.
        val contentText = chatModel.tipAmount?.let {
            if (chatModel.content.isNotEmpty()) {
                LocalizationParser(
                    context.getHrString(R.string.big_tip_message_with_gold,
                        chatModel.content, it.amount.asGroupedToThousands)
                ).bold(context).parse()
            } else {
                LocalizationParser(
                    context.getHrString(R.string.big_tip_amount, it.amount.asGroupedToThousands)
                ).bold(context).parse()
            }
        } ?: chatModel.content

        return UserMessageViewModel(
            sender = chatModel.author,
            message = contentText,
            timestamp = chatModel.timestamp,
            shouldShowMetadata = shouldShowMetadata(previousMessageData, chatModel),
            colorRes = color,
            whisperReceiverUsername = chatModel.whisperTargetName,
            isFromLocalUser = chatModel.isFromLocalUser,
            isSystem = chatModel.isSystem,
            tipAmount = chatModel.tipAmount
        )
    }

    @ColorRes
    private fun mapColorRes(fbsColor: Int): Int {
        // Codes other than 0 to 3 fall back to the same colour as code 2.
        return when (fbsColor) {
            0 -> R.color.gray
            1 -> R.color.mustard
            2 -> R.color.whitefish
            3 -> R.color.pastel_red
            else -> R.color.whitefish
        }
    }

    private fun shouldShowMetadata(previousMessageData: PreviousMessageData, messageModel: ChatModel): Boolean {
        val isFromSameAuthor = previousMessageData.previousSenderId == messageModel.author.userId
        val isSameReceiver = previousMessageData.previousWhisperReceiver == messageModel.whisperTargetName
        val isInMinuteTimespan = abs(previousMessageData.previousMessageTimestamp - messageModel.timestamp) <= TimeUnit.MINUTES.toMillis(1)
        // Metadata is hidden only when all three hold. For example, the same author and whisper
        // target 30 s apart hides it, while 61 s apart shows it. The absolute difference makes the
        // order of the two timestamps irrelevant, and exactly 60000 ms still hides it.
        return !isFromSameAuthor || !isSameReceiver || !isInMinuteTimespan
    }
}
