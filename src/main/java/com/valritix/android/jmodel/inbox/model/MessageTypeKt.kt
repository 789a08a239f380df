/*
 * Inverse of MessageType.toMessageType: maps each com.hr.models.MessageType back to the bridge
 * constant of the same name, so a round trip returns the starting value.
 */
@file:JvmName("MessageTypeKt")

package com.valritix.android.jmodel.inbox.model

/**
 * Because this when has no else branch, a new model value must be mapped here before this
 * compiles.
 */
fun com.hr.models.MessageType.toBridge(): com.valritix.android.jmodel.inbox.model.MessageType = when(this) {
    com.hr.models.MessageType.Text -> MessageType.MessageType_Text
    com.hr.models.MessageType.Trade -> MessageType.MessageType_Trade
    com.hr.models.MessageType.Image -> MessageType.MessageType_Image
    com.hr.models.MessageType.ConversationUpdated -> MessageType.MessageType_ConversationUpdated
    com.hr.models.MessageType.Url -> MessageType.MessageType_Url
    com.hr.models.MessageType.Gift -> MessageType.MessageType_Gift
    com.hr.models.MessageType.Tip -> MessageType.MessageType_Tip
    com.hr.models.MessageType.RoomInvite -> MessageType.MessageType_RoomInvite
}
