package com.hr.models

import java.io.Serializable

/**
 * An empty id gives timestamp 0. For example, prefix 5f000000 gives 1593835520 s, which is
 * 1593835520000 ms. Shorter or non-hex ids throw.
 */
data class Message(
    val id: MessageId,
    val type: MessageType,
    val content: MessageContent?,
    val senderId: UserId,
    val url: Url?,
    val mediaUrl: Url?,
    val linkTitle: LinkTitle?,
    val caption: MessageCaption?,
    val iconName: IconName?,
    val expired: Expired,
    val whisperRoomName: RoomName?,
    val tradeChanges: List<TradeChange>,
    val tip: Tip?,
    val roomInfo: Room?,
): Serializable {
    // The first 8 hex digits of the id hold the creation time in seconds.
    val timestamp get() =
        if (id.value.isNotEmpty()) Timestamp(id.value.substring(0, 8).toInt(16) * 1000L) else Timestamp(
            0L
        )
}
