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

/**
 * Suspending queries plus flows for room state; flows emit changes, suspend calls return one
 * snapshot.
 */
interface RoomService {
    suspend fun getRoomBoostInfo(): RoomBoostInfo?
    suspend fun getVoiceTimeDuration(): Int
    /**
     * Returns a success flag rather than throwing; purchaseEventId ties the added seconds to one
     * purchase.
     */
    suspend fun addVoiceTime(purchaseEventId: String, secondsAdded: Int): Boolean
    suspend fun getVoiceTimePrice(): Price
    suspend fun unbanUser(userId: String): Boolean
    suspend fun getTipJarInfo(purchaseEventId: String): TipJarInfo?
    val roomLifecycle: Flow<RoomLifecycleEvent>
    /**
     * Emits null when there is no current room, so collectors must handle absence.
     */
    val currentRoom: Flow<Room?>
    val speakerPrivilegeUpdated: Flow<Boolean>
    val voiceTimeUpdated: Flow<Unit>
    val voiceConnectChannel: Flow<Boolean>

    suspend fun isLocalUserSpeaker(): Boolean

    suspend fun hasRoomModerationRights(): Boolean
    suspend fun isMuted(): Boolean
    /**
     * A null list is distinct from an empty one, so callers must check both.
     */
    suspend fun getBannedUsers(activeMoods: Int): List<User>?
    suspend fun updateActiveSpeakers(speakers: List<ActiveSpeaker>)
    /**
     * Null is a separate outcome from an empty user list.
     */
    suspend fun getRoomUsers(): List<User>?
    suspend fun setUserStatus(userStatusType: UserStatusType, enabled: Boolean)
    suspend fun fetchRoomCategoryMappings(): RoomCategoryMappings
    suspend fun suspendFetchRoomProfile(roomId: String): RoomProfile
    /**
     * Image is optional and musicChoice may be null; a null result means no updated profile came
     * back.
     */
    suspend fun suspendUpdateRoomProfile(
        address: String,
        roomName: String,
        description: String?,
        maxMemberCount: Int,
        accessPolicy: AccessPolicy,
        conferenceMode: ByteArray?,
        contentLanguage: String,
        music: BackgroundMusic,
        imageId: String?,
        isHomeRoom: Boolean,
        allowSpectating: Boolean,
        skipVerification: String?
    ): RoomProfile?
}
