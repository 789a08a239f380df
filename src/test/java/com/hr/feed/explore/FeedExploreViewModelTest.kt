package com.hr.feed.explore

import android.os.Looper
import com.hr.models.BackgroundColor
import com.hr.models.Badge
import com.hr.models.CommentsCount
import com.hr.models.FeedItem
import com.hr.models.FeedItemId
import com.hr.models.HideComments
import com.hr.models.LikedByMe
import com.hr.models.LikesCount
import com.hr.models.Outfit
import com.hr.models.Privilege
import com.hr.models.SecondsTimestamp
import com.hr.models.Text
import com.hr.models.TextPost
import com.hr.models.Timestamp
import com.hr.models.User
import com.hr.models.UserId
import com.hr.models.Username
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import com.valritix.android.HostRunner
import org.robolectric.Shadows.shadowOf

/** The posts under a tag: the first page on opening, the next ones until none is left. */
@RunWith(HostRunner::class)
class FeedExploreViewModelTest {

    private val ann = User(UserId("ann"), Username("ann"), Outfit(emptyList()), Privilege.Normal, Badge.None,
        SecondsTimestamp(0), false, false, false, false, false)

    private fun post(id: String) = TextPost(FeedItemId(id), ann, Timestamp(0), null, LikedByMe(false), LikesCount(0),
        CommentsCount(0), emptyList(), HideComments(false), null, false, Text(id), BackgroundColor(0), Outfit(emptyList()), null)

    /** Pages of two posts for "#hats", and nothing for any other tag. */
    private val source = object : TaggedPostsSource {
        val pages = listOf(listOf(post("a"), post("b")), listOf(post("c")))
        var current = ""
        var loaded = 0
        var failing = false
        override suspend fun fetchNextPage() { if (failing) throw IllegalStateException("offline"); if (current == "#hats") loaded++ }
        override val isNextPageAvailable get() = current == "#hats" && loaded < pages.size
        override fun setTag(tag: String) { current = tag; loaded = 0 }
        override fun clear() { loaded = 0 }
        override val fetchedTopPosts: List<FeedItem> get() = pages.take(loaded).flatten().take(1)
        override val fetchedRecentPosts: List<FeedItem> get() = pages.take(loaded).flatten()
        override val banReason: String? = null
    }

    @Test
    fun aTagsPostsArePagedUntilTheLastPage() {
        val viewModel = FeedExploreViewModel(source)
        fun idle() = shadowOf(Looper.getMainLooper()).idle()

        viewModel.init("#hats"); idle()
        assertEquals("#hats", viewModel.state.tag)
        assertEquals(listOf("a", "b"), viewModel.state.recentPosts.map { it.id.value })
        assertEquals(false, viewModel.state.isRefreshing)

        viewModel.loadMore(); idle()
        viewModel.loadMore(); idle()
        assertEquals(listOf("a", "b", "c"), viewModel.state.recentPosts.map { it.id.value })

        viewModel.refresh(); idle()
        assertEquals(listOf("a", "b"), viewModel.state.recentPosts.map { it.id.value })
    }

    @Test
    fun aFailedFetchEndsTheRefreshing() {
        val viewModel = FeedExploreViewModel(source)
        source.failing = true

        viewModel.init("#hats"); shadowOf(Looper.getMainLooper()).idle()

        assertEquals(false, viewModel.state.isRefreshing)
    }
}
