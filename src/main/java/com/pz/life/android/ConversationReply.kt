/*
 * Serializable reply whose JSON key message_type defaults to text when absent.
 */
package com.pz.life.android

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ConversationReply(
  val content: String,
  @SerialName("message_type")
  val messageType: String = "text",
)
