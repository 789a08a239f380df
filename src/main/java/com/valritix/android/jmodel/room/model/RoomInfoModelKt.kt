/*
 * Converts a typed Room back into the parcelable RoomInfoModel by unwrapping each value class,
 * reversing RoomInfoModel.toRoom. Nested address, owner, crew, members and policy use their own
 * toBridge extensions. The music variant is split into a display name and a url.
 */
package com.valritix.android.jmodel.room.model

import com.valritix.android.jmodel.crew.model.toBridge
import com.valritix.android.jmodel.user.model.toBridge
import com.hr.models.HighriseBackgroundMusic
import com.hr.models.NoBackgroundMusic
import com.hr.models.RadioBackgroundMusic
import com.hr.models.Room
import com.hr.models.User

fun Room.toBridge(): RoomInfoModel {
    return RoomInfoModel(
        address = address.toBridge(),
        roomName = roomName.value,
        owner = owner?.toBridge(),
        ownerCrew = ownerCrew?.toBridge(),
        contentLanguage = contentLanguage.value,
        recentMembers = recentMembers.map(User::toBridge).toTypedArray(),
        memberCount = memberCount.value,
        maxMemberCount = maxMemberCount.value,
        mediaUrl = image.url,
        accessPolicy = accessPolicy.toBridge(),
        musicDispName = when (val music = music) {
            // The non-empty name paired with a null url makes toRoom pick NoBackgroundMusic again,
            // keeping it apart from the both-null default case.
            NoBackgroundMusic -> "No music"
            HighriseBackgroundMusic -> null
            is RadioBackgroundMusic -> music.name.value
        },
        musicUrl = (music as? RadioBackgroundMusic)?.shoutcastMediaSource?.url?.value,
        category = category.value,
        subcategory = subcategory?.value,
        numRoomBoosts = numRoomBoosts.value,
        isHomeRoom = isHomeRoom,
        voiceEndsAt = voiceEndsAt.value,
        spectatorCount = spectatorCount
    )
}
