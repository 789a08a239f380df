package com.hr.room

import com.hr.extensions.getAsSecondsTimeIntervalSinceNowInSeconds
import com.hr.models.RadioBackgroundMusic
import com.hr.models.RoomBoostInfo
import com.hr.models.RoomProfile
import com.hr.models.User
import com.hr.models.UserId
import com.hr.models.room.VoiceData

/**
 * Item order is radio, voice timer, share link, member count, members, then spectators; absent
 * sections are simply omitted.
 */
internal object RoomInfoDrawerDisplayItemFactory {
    fun create(
        roomUsers: List<User>,
        localUserId: String,
        info: RoomBoostInfo?,
        roomProfile: RoomProfile,
        spectators: List<User>,
        data: VoiceData?,
        isRadioMuted: Boolean,
        canLocalUserModerate: Boolean,
    ): List<RoomInfoDrawerDisplayItem> {
        val roomInfo = roomProfile.roomInfo
        // Voice chat counts as active only while its end time is still in the future.
        val voiceChatIsActive = roomInfo.voiceEndsAt.getAsSecondsTimeIntervalSinceNowInSeconds() > 0

        val roomMembers = roomUsers
            .map {
                val isRoomOwner = roomInfo.owner?.id == it.id
                // Members with no boost entry, or with no boost info at all, show 0 boosts.
                val numberOfBoosts = info?.boosts?.get(UserId(it.id.value)) ?: 0
                val isLocal = localUserId == it.id.value

                RoomInfoDrawerMember(
                    user = it,
                    numberOfBoosts = numberOfBoosts,
                    isVoiceChatActive = voiceChatIsActive,
                    isLocal = isLocal,
                    isRoomOwner = isRoomOwner,
                )
            }

        val voiceTimerInfo = data
            ?.let {
                // The timer is shown only for available voice outside quick chats
                if (it.isAvailable && !roomInfo.isQuickChat()) it else null
            }
            ?.let { RoomInfoDrawerVoiceTime(it) }
        val roomMembersCount = roomMembers.size
        // The count row is hidden for an empty room instead of showing 0.
        val memberCount = if (roomMembers.isEmpty())
            null
        else
            RoomInfoDrawerMemberCount(roomMembersCount)
        // Quick chats get no share link.
        val shareLink = if (roomInfo.isQuickChat()) null
        else RoomInfoShare(roomAddress = roomInfo.address)
        // The header uses the room's spectatorCount, which may differ from the number of
        // spectators listed.
        val spectatorItems = if (spectators.isEmpty()) emptyList() else listOf(
            RoomInfoDrawerSpectatorsHeader(roomInfo.spectatorCount),
        ) + spectators.map {
            RoomInfoDrawerSpectator(
                user = it,
                isLocal = localUserId == it.id.value,
            )
        }
        // The radio row appears for those who may choose a station or when the room is already
        // playing radio background music.
        val isRadio = canLocalUserModerate || roomInfo.music is RadioBackgroundMusic
        // Voice counts as forbidden only when voice data exists and says voice is disabled; the
        // radio is enabled only then, as room music and voice do not play together.
        val isVoiceForbidden = data != null && !data.isVoiceEnabled
        val radioInfo = if (isRadio) RoomInfoRadio(
            roomInfoMusic = roomInfo.music,
            muted = isRadioMuted,
            radioEnabled = isVoiceForbidden,
            canEdit = canLocalUserModerate,
        ) else null
        val items = listOfNotNull(
            radioInfo,
            voiceTimerInfo,
            shareLink,
            memberCount,
        ) + roomMembers + spectatorItems
        return items
    }
}
