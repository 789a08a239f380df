/*
 * Holds a room's display, membership, access and audio data as a Serializable data class with two
 * derived checks.
 */
package com.hr.models

import com.hr.models.crew.Crew
import java.io.Serializable

data class Room(
    val address: RoomAddress,
    val roomName: RoomName,
    val owner: User?,
    val ownerCrew: Crew?,
    val contentLanguage: ContentLanguage,
    val recentMembers: List<User>,
    val memberCount: MemberCount,
    val maxMemberCount: MaxMemberCount,
    val image: UrlImage,
    val accessPolicy: AccessPolicy,
    val music: BackgroundMusic,
    val category: RoomCategory,
    val subcategory: RoomSubcategory?,
    val numRoomBoosts: RoomBoostCount,
    val isHomeRoom: Boolean,
    val voiceEndsAt: VoiceEndsAt,
    val spectatorCount: Int
): Serializable {

    /**
     * A room counts as public exactly when its address has a non-null codename.
     */
    fun isPublic() = address.codename != null

    fun isQuickChat() = accessPolicy == AccessPolicy.QuickChat
}
