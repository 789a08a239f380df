/*
 * Bridge enum for inbox message kinds, each constant carrying an integer code and mapping onto the
 * same-named value of com.hr.models.MessageType; looking up a constant by name falls back to
 * MessageType_Text when nothing matches.
 */
package com.valritix.android.jmodel.inbox.model

import androidx.annotation.Keep

@Keep
enum class MessageType(val type: Int) {
    MessageType_Text(0),
    MessageType_Trade(1),
    MessageType_Image(2),
    MessageType_ConversationUpdated(3),
    MessageType_Url(4),
    MessageType_Gift(5),
    MessageType_Tip(6),
    MessageType_RoomInvite(7);
    fun toMessageType(): com.hr.models.MessageType = when (this) {
        MessageType_Text -> com.hr.models.MessageType.Text
        MessageType_Trade -> com.hr.models.MessageType.Trade
        MessageType_Image -> com.hr.models.MessageType.Image
        MessageType_ConversationUpdated -> com.hr.models.MessageType.ConversationUpdated
        MessageType_Url -> com.hr.models.MessageType.Url
        MessageType_Gift -> com.hr.models.MessageType.Gift
        MessageType_Tip -> com.hr.models.MessageType.Tip
        MessageType_RoomInvite -> com.hr.models.MessageType.RoomInvite
    }
    companion object {
        /**
         * Any exception from valueOf, such as the IllegalArgumentException for an unknown name,
         * yields MessageType_Text, so "Foo" returns Text instead of throwing.
         */
        @JvmStatic @Keep
        fun getMessageTypeByName(name: String): MessageType = try {
            valueOf(name)
        } catch(e: Throwable) {
            MessageType_Text
        }
    }
}
