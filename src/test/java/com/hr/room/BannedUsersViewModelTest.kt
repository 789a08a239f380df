package com.hr.room

import android.os.Looper
import com.hr.models.AccessPolicy
import com.hr.models.Badge
import com.hr.models.BackgroundMusic
import com.hr.models.Outfit
import com.hr.models.Privilege
import com.hr.models.SecondsTimestamp
import com.hr.models.User
import com.hr.models.UserId
import com.hr.models.UserStatusType
import com.hr.models.Username
import com.hr.models.room.ActiveSpeaker
import kotlinx.coroutines.flow.emptyFlow
import com.valritix.android.HostRunner
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

@RunWith(HostRunner::class)
class BannedUsersViewModelTest {
    private fun user(id: String) = User(
        UserId(id), Username(id), Outfit(emptyList()), Privilege.Normal, Badge.None,
        SecondsTimestamp(0), false, false, false, false, false,
    )

    /** A room whose ban list the moderator pages through; only the banned-users calls answer. */
    private class BanList(val banned: MutableList<User>, val unbanWorks: Boolean = true) : RoomService {
        val unbanned = mutableListOf<String>()
        override suspend fun getBannedUsers(page: Int) = if (page == 0) banned.toList() else emptyList()
        override suspend fun unbanUser(userId: String): Boolean {
            if (!unbanWorks) return false
            unbanned += userId
            return banned.removeAll { it.id.value == userId }
        }

        override suspend fun getRoomBoostInfo() = error("unused")
        override suspend fun getVoiceTimeDuration() = error("unused")
        override suspend fun addVoiceTime(displayName: String, memberCount: Int) = error("unused")
        override suspend fun getVoiceTimePrice() = error("unused")
        override suspend fun getTipJarInfo(tipJarId: String) = error("unused")
        override val roomLifecycle = emptyFlow<com.hr.models.room.RoomLifecycleEvent>()
        override val currentRoom = emptyFlow<com.hr.models.Room?>()
        override val speakerPrivilegeUpdated = emptyFlow<Boolean>()
        override val voiceTimeUpdated = emptyFlow<Unit>()
        override val voiceConnectChannel = emptyFlow<Boolean>()
        override suspend fun isLocalUserSpeaker() = error("unused")
        override suspend fun hasRoomModerationRights() = error("unused")
        override suspend fun isMuted() = error("unused")
        override suspend fun updateActiveSpeakers(speakers: List<ActiveSpeaker>) = error("unused")
        override suspend fun getRoomUsers() = error("unused")
        override suspend fun setUserStatus(userStatusType: UserStatusType, enabled: Boolean) = error("unused")
        override suspend fun fetchRoomCategoryMappings() = error("unused")
        override suspend fun suspendFetchRoomProfile(roomId: String) = error("unused")
        override suspend fun suspendUpdateRoomProfile(
            roomId: String, name: String, description: String?, maxCount: Int, accessPolicy: AccessPolicy,
            image: ByteArray?, contentLanguage: String, backgroundMusic: BackgroundMusic, subcategory: String?,
            isHome: Boolean, allowSpectating: Boolean, thumbnailFileKey: String?,
        ) = error("unused")
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun listed(viewModel: BannedUsersViewModel) =
        (viewModel.state as BannedUsersViewModel.State.Loaded).listState.items

    @Test
    fun unbanningAUserTakesThemOffTheReloadedList() {
        val room = BanList(mutableListOf(user("a"), user("b")))
        val list = BannedUsersListViewModel(room)
        val viewModel = BannedUsersViewModel(room, list)
        idle()
        assertEquals(listOf(user("a"), user("b")), listed(viewModel))

        viewModel.unbanUser(user("a")); idle()

        assertEquals(listOf("a"), room.unbanned)
        assertEquals(listOf(user("b")), listed(viewModel))
    }

    @Test
    fun aRefusedUnbanKeepsTheListAsItWas() {
        val room = BanList(mutableListOf(user("a")), unbanWorks = false)
        val viewModel = BannedUsersViewModel(room, BannedUsersListViewModel(room))
        idle()
        viewModel.unbanUser(user("a")); idle()
        assertEquals(listOf(user("a")), listed(viewModel))
    }
}
