/*
 * Holds the sender, timestamp and optional whisper receiver of the message that came before
 * another one.
 */
package com.valritix.android.featureroom.roomchat

data class PreviousMessageData(
    val previousSenderId: String,
    val previousMessageTimestamp: Long,
    val previousWhisperReceiver: String?
)
