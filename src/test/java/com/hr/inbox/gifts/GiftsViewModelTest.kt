package com.hr.inbox.gifts

import android.app.Application
import com.hr.SystemClock
import com.hr.inbox.emptyInboxServer
import com.hr.inbox.idleUntil
import com.hr.inbox.startInboxBridge
import com.hr.models.GameItemType
import engine.standin.ShadowInboxBridge
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The gifts tab lists the unopened gifts; claiming one opens it and hands out its rewards. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, shadows = [ShadowInboxBridge::class])
class GiftsViewModelTest {

    @Test
    fun claimingAGiftOpensItWithItsRewards() {
        emptyInboxServer()
        ShadowInboxBridge.addGift("Welcome gift", 150)
        val viewModel = GiftsViewModel(startInboxBridge(), SystemClock())
        idleUntil { viewModel.state.gifts.isNotEmpty() }
        val gift = viewModel.state.gifts.single()
        assertEquals("Welcome gift", gift.title.value)

        viewModel.claimGift(gift)
        idleUntil { viewModel.state.claimedGift != null }

        val opened = viewModel.state.gifts.single()
        assertTrue(opened.redeemed.value)
        assertEquals(listOf(GameItemType.Gold to 150), opened.rewards.map { it.type to it.amount.value })
        assertEquals(gift.id, viewModel.state.claimedGift?.id)
    }
}
