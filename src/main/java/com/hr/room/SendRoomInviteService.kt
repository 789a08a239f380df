/*
 * Sends a room invite to a conversation; the Boolean result reports success.
 */
package com.hr.room

interface SendRoomInviteService {
    suspend fun sendInvite(conversationId: String): Boolean
}
