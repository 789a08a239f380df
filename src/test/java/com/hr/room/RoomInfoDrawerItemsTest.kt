package com.hr.room

import com.hr.models.AccessPolicy
import com.hr.models.Badge
import com.hr.models.ContentLanguage
import com.hr.models.HighriseBackgroundMusic
import com.hr.models.Identifier
import com.hr.models.LayoutName
import com.hr.models.MaxMemberCount
import com.hr.models.MemberCount
import com.hr.models.Outfit
import com.hr.models.Privilege
import com.hr.models.Room
import com.hr.models.RoomAddress
import com.hr.models.RoomBoostCount
import com.hr.models.RoomCategory
import com.hr.models.RoomDescription
import com.hr.models.RoomDirectoryCategory
import com.hr.models.RoomName
import com.hr.models.RoomProfile
import com.hr.models.RoomType
import com.hr.models.SecondsTimestamp
import com.hr.models.Timestamp
import com.hr.models.UrlImage
import com.hr.models.User
import com.hr.models.UserId
import com.hr.models.Username
import com.hr.models.VoiceEndsAt
import com.hr.models.room.VoiceData
import org.junit.Assert.assertEquals
import org.junit.Test

class RoomInfoDrawerItemsTest {
    private val owner = User(
        UserId("owner"), Username("owner"), Outfit(emptyList()), Privilege.Normal, Badge.None,
        SecondsTimestamp(0), false, false, false, false, false,
    )
    private val ended = (System.currentTimeMillis() / 1000L).toInt() - 60

    private fun drawer(canModerate: Boolean) = RoomDrawerViewModel.State.Loaded(
        roomProfile = RoomProfile(
            Room(
                RoomAddress(RoomType.Iso, Identifier("room"), null, null), RoomName("Lounge"), owner, null,
                ContentLanguage("en"), emptyList(), MemberCount(1), MaxMemberCount(20), UrlImage(""),
                AccessPolicy.Everyone, HighriseBackgroundMusic, RoomCategory(0), null, RoomBoostCount(0),
                false, VoiceEndsAt(ended), 0,
            ),
            RoomDescription(""), LayoutName("default"), Timestamp(0), emptyList(), RoomDirectoryCategory.Chat,
            null, true, 0, true, false,
        ),
        users = listOf(owner),
        localUserId = "owner",
        spectators = emptyList(),
        hasMoreSpectators = false,
        canLocalUserModerate = canModerate,
        roomBoostInfo = null,
        voiceData = VoiceData(ended, canModerate, true),
        isRadioMuted = true,
    ).buildDisplayItems()

    @Test
    fun aModeratorGetsTheRadioRowToChooseAStationWhileVoiceIsOff() {
        val items = drawer(canModerate = true)
        assertEquals(
            RoomInfoRadio(HighriseBackgroundMusic, muted = true, radioEnabled = true, canEdit = true),
            items.first(),
        )
        assertEquals(
            listOf("radio_info", "share_button"),
            items.map { it.id }.filter { it == "radio_info" || it == "share_button" },
        )
        assertEquals(RoomInfoDrawerMemberCount(1), items.filterIsInstance<RoomInfoDrawerMemberCount>().single())
        assertEquals(true, items.filterIsInstance<RoomInfoDrawerMember>().single().isRoomOwner)
        // A member who may not moderate sees no radio row in a room without radio music, and no
        // voice timer once voice has ended.
        assertEquals(emptyList<RoomInfoDrawerDisplayItem>(), drawer(canModerate = false).filter {
            it is RoomInfoRadio || it is RoomInfoDrawerVoiceTime
        })
    }
}
