package com.valritix.android.bridge

import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Test

/** The activity badge that native code updates through the bridge, as its observers see it. */
class NotificationBridgeTest {
    @Test
    fun unseenItemDescriptorsReachTheBadgeObservers() = runBlocking {
        val badges = BridgeModule.notificationBridge().observeActivityBadge()
        val next = async(start = CoroutineStart.UNDISPATCHED) { badges.drop(1).first() }
        NotificationBridge.updateUnseenItemDescriptors(arrayOf("shirt-1", "hat-2"))
        assertEquals(setOf("shirt-1", "hat-2"), withTimeout(2000) { next.await() }.unseenItemDescriptorIds)
    }
}
