/*
 * Declares the quick chat contract: the current join progress as a value and as a flow, join and
 * cancel requests, and loading-screen visibility callbacks.
 */
package com.hr.room.quickchat

import com.hr.models.room.quickchat.QuickChatProgress
import kotlinx.coroutines.flow.Flow

interface QuickChatService {
    val isQuickChatEnabled: Boolean
    val progress: QuickChatProgress?
    fun observeProgress(): Flow<QuickChatProgress?>
    suspend fun requestJoin(): Boolean
    suspend fun cancelRequest(): Boolean
    fun loadingAppeared()
    fun loadingDisappeared()
}
