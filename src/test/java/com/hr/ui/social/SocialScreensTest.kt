package com.hr.ui.social

import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.hr.models.FeedPostRoute
import com.hr.navigation.NavigationModule
import com.pz.life.android.R
import com.valritix.android.HostRunner
import com.valritix.android.bridge.BridgeModule
import com.valritix.android.featurelogin.idleUntil
import com.valritix.android.featurelogin.onEngine
import com.valritix.android.main.MainActivity
import engine.standin.ShadowFeedBridge
import engine.standin.ShadowOnboardingBridge
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric

/**
 * The social screens as the app opens them: MainActivity started, someone signed in, a route pushed
 * on the app's router; each screen shows what its view model got from the engine stand-in, and
 * what the user does there reaches it.
 */
@RunWith(HostRunner::class)
class SocialScreensTest {

    private lateinit var activity: MainActivity
    private lateinit var me: String

    /** Starts the app and signs alice in. */
    private fun start() {
        ShadowOnboardingBridge.reset()
        ShadowFeedBridge.reset()
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        me = ShadowOnboardingBridge.addAccount("alice", "secret")
        onEngine { BridgeModule.onboardingBridge().login("alice", "secret") }
    }

    private fun shown(): Fragment = activity.supportFragmentManager.findFragmentById(R.id.mainNavHost)!!
        .childFragmentManager.fragments.last()

    private fun texts(v: View = shown().requireView()): List<String> = when (v) {
        is TextView -> listOf(v.text.toString())
        is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }

    private fun open(route: com.hr.models.AppRoute, shows: String) {
        NavigationModule.router().push(route)
        idleUntil { runCatching { shows in texts() }.getOrDefault(false) }
        assertTrue(texts().toString(), shows in texts())
    }

    @Test
    fun aPostOpensWithItsCommentsAndTheUserCommentsAndLikesIt() {
        start()
        val bob = ShadowOnboardingBridge.addAccount("bob", "pw")
        val postId = ShadowFeedBridge.addPost(bob, "bob", "Sunset on the roof")
        open(FeedPostRoute(postId), "Sunset on the roof")
        val view = shown().requireView()

        view.findViewById<EditText>(R.id.newCommentInput).setText("Lovely colours")
        view.findViewById<View>(R.id.postCommentButton).performClick()
        idleUntil { "Lovely colours" in texts() }
        assertTrue(texts().toString(), "Lovely colours" in texts())

        view.findViewById<View>(R.id.likeIcon).performClick()
        idleUntil { me in ShadowFeedBridge.likers(postId) }
        assertEquals(setOf(me), ShadowFeedBridge.likers(postId))
        view.findViewById<View>(R.id.commentLikeIcon).performClick()
        idleUntil { ShadowFeedBridge.comments(postId).values.single().isNotEmpty() }
        assertEquals(mapOf("Lovely colours" to setOf(me)), ShadowFeedBridge.comments(postId))
    }
}
