package com.hr.inbox

import com.valritix.android.bridge.FeedBridge
import com.valritix.android.bridge.mapper.ModelMapper
import com.valritix.android.di.Cocos2dxShankModule
import com.dorlaren.mvi.MviPaging
import engine.standin.ShadowFeedBridge
import com.valritix.android.HostRunner
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith

/** The inbox's friends row lists the local user's friends, page after page, until none are left. */
@RunWith(HostRunner::class)
class FriendsListViewModelTest {

    @Test
    fun theLocalUsersFriendsAreListedPageAfterPage() {
        emptyInboxServer()
        val names = (1..ShadowFeedBridge.PAGE_SIZE + 1).map { "Friend $it" }
        names.forEach { ShadowFeedBridge.addFriends("me", "me", it.lowercase(), it) }
        startInboxBridge()
        val viewModel = FriendsListViewModel(localUserSource("me"), FeedBridge(Cocos2dxShankModule.cocosTaskRunner(), ModelMapper()))
        idleUntil { viewModel.state.items.size == ShadowFeedBridge.PAGE_SIZE }

        viewModel.loadNextPage()
        idleUntil { viewModel.state.items.size == names.size }
        viewModel.loadNextPage()
        idleUntil { viewModel.state is MviPaging.State.LoadedLastPage }

        assertEquals(names, viewModel.state.items.map { it.username.value })
    }
}
