package com.hr.room.quickchat

import android.os.Looper
import com.hr.models.AppRoute
import com.hr.models.Identifier
import com.hr.models.IapSale
import com.hr.models.analytics.IapSaleSource
import com.hr.models.RoomAddress
import com.hr.models.RoomType
import com.hr.models.room.quickchat.QuickChatProgress
import com.hr.navigation.Router
import kotlinx.coroutines.flow.MutableStateFlow
import com.valritix.android.HostRunner
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

@RunWith(HostRunner::class)
class QuickChatViewModelTest {
    /** The matchmaking queue: progress moves as the test says; requests are counted. */
    private class Queue : QuickChatService {
        val updates = MutableStateFlow<QuickChatProgress?>(null)
        var requests = 0
        var cancels = 0
        override val isQuickChatEnabled = true
        override val progress get() = updates.value
        override fun observeProgress() = updates
        override suspend fun requestJoin(): Boolean { requests++; return true }
        override suspend fun cancelRequest(): Boolean { cancels++; return true }
        override fun loadingAppeared() = Unit
        override fun loadingDisappeared() = Unit
    }

    private class Joins : Router {
        val joined = mutableListOf<RoomAddress>()
        override fun joinRoom(address: RoomAddress, password: String?) { joined += address }
        override fun push(route: AppRoute) = error("unused")
        override fun pop() = error("unused")
        override fun showIapSale(sale: IapSale, source: IapSaleSource) = error("unused")
        override fun getActiveBackNavigationController() = error("unused")
        override fun popFullscreenViews() = error("unused")
        override fun isInHome() = error("unused")
        override fun reset() = error("unused")
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun waitsInTheQueueThenJoinsTheRoomItIsGiven() {
        val queue = Queue()
        val router = Joins()
        val viewModel = QuickChatViewModel(queue, router)
        idle()
        queue.updates.value = QuickChatProgress(3, null); idle()
        assertEquals(QuickChatViewModel.State.Loaded(QuickChatProgress(3, null)), viewModel.state)
        assertEquals(emptyList<RoomAddress>(), router.joined)

        queue.updates.value = QuickChatProgress(0, "room-1"); idle()

        assertEquals(1, queue.requests)
        assertEquals(listOf(RoomAddress(RoomType.Iso, Identifier("room-1"), null, null)), router.joined)
        assertEquals(QuickChatViewModel.State.Joined, viewModel.state)
    }

    @Test
    fun aRoomAlreadyAssignedIsJoinedOnce() {
        val queue = Queue()
        val router = Joins()
        queue.updates.value = QuickChatProgress(0, "room-1")
        QuickChatViewModel(queue, router)
        idle()

        assertEquals(listOf(RoomAddress(RoomType.Iso, Identifier("room-1"), null, null)), router.joined)
    }
}
