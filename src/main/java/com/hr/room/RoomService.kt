/*
 * Declares the room operations a client calls, split into one-shot suspend functions and
 * continuous state exposed as Flow properties. Queries and commands suspend until they return.
 * Several of them return a nullable value or a Boolean flag, so the caller checks the result. Room
 * state, lifecycle events, speaker privilege and voice-time changes arrive by collecting the
 * flows.
 */
package com.hr.room

import com.hr.models.AccessPolicy
import com.hr.models.BackgroundMusic
import com.hr.models.Price
import com.hr.models.Room
import com.hr.models.RoomBoostInfo
import com.hr.models.RoomCategoryMappings
import com.hr.models.RoomProfile
import com.hr.models.User
import com.hr.models.UserStatusType
import com.hr.models.room.ActiveSpeaker
import com.hr.models.room.RoomLifecycleEvent
import com.hr.models.room.TipJarInfo

import kotlinx.coroutines.flow.Flow

interface RoomService {
    suspend fun getRoomBoostInfo(): RoomBoostInfo?
    suspend fun getVoiceTimeDuration(): Int
    /**
     * Returns a success flag rather than throwing; the room is named by its display name and
     * member count.
     */
    suspend fun addVoiceTime(displayName: String, memberCount: Int): Boolean
    suspend fun getVoiceTimePrice(): Price?
    suspend fun unbanUser(userId: String): Boolean
    suspend fun getTipJarInfo(tipJarId: String): TipJarInfo?
    val roomLifecycle: Flow<RoomLifecycleEvent>
    val currentRoom: Flow<Room?>
    val speakerPrivilegeUpdated: Flow<Boolean>
    val voiceTimeUpdated: Flow<Unit>
    val voiceConnectChannel: Flow<Boolean>

    suspend fun isLocalUserSpeaker(): Boolean

    suspend fun hasRoomModerationRights(): Boolean
    suspend fun isMuted(): Boolean
    /**
     * Fetches one page of banned users. Callers choose which page to request by passing its
     * number.
     */
    suspend fun getBannedUsers(page: Int): List<User>
    suspend fun updateActiveSpeakers(speakers: List<ActiveSpeaker>)
    suspend fun getRoomUsers(): List<User>
    suspend fun setUserStatus(userStatusType: UserStatusType, enabled: Boolean)
    suspend fun fetchRoomCategoryMappings(): RoomCategoryMappings
    /**
     * Fetches a profile by room id. It pairs with suspendUpdateRoomProfile, which takes every
     * field of the profile to save.
     */
    suspend fun suspendFetchRoomProfile(roomId: String): RoomProfile
    /**
     * Saves the room's profile with every field given; image is null to keep the current one.
     */
    suspend fun suspendUpdateRoomProfile(
        roomId: String,
        name: String,
        description: String?,
        maxCount: Int,
        accessPolicy: AccessPolicy,
        image: ByteArray?,
        contentLanguage: String,
        backgroundMusic: BackgroundMusic,
        subcategory: String?,
        isHome: Boolean,
        allowSpectating: Boolean,
        thumbnailFileKey: String?
    ): RoomProfile?
}
