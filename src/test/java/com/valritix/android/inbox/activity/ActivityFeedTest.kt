package com.valritix.android.inbox.activity

import com.hr.inbox.emptyInboxServer
import com.hr.inbox.idleUntil
import com.hr.inbox.startInboxBridge
import com.valritix.android.bridge.result.FetchActivitiesResult
import engine.standin.ShadowInboxBridge
import com.valritix.android.HostRunner
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

/** The activity feed shows who followed the local user, newest first, under today's header. */
@RunWith(HostRunner::class)
@Config(shadows = [ShadowInboxBridge::class])
class ActivityFeedTest {

    @Test
    fun followsAreListedNewestFirstUnderTodaysHeader() {
        emptyInboxServer()
        val followed = 2
        ShadowInboxBridge.addActivity(followed, "ann", "Ann")
        ShadowInboxBridge.addActivity(followed, "bo", "Bo")
        val bridge = startInboxBridge()

        var page: FetchActivitiesResult? = null
        bridge.fetchActivityWithPage(0).subscribe { result -> page = result }
        idleUntil { page != null }
        val screen = ActivityViewModelMapper().map(page!!.activities, page!!.pinnedActivities)

        assertTrue(screen.activities.first() is ActivityHeaderViewModel)
        val follows = screen.activities.filterIsInstance<FollowRequestViewModel>()
        assertEquals(listOf("Bo", "Ann"), follows.map { it.activityModel.user.name })
    }
}
