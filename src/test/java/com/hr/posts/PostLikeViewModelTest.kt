package com.hr.posts

import android.os.Looper
import com.hr.models.FeedItemId
import com.hr.models.LikedByMe
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import com.valritix.android.HostRunner
import org.robolectric.Shadows.shadowOf

/** A post's like: shown at once, sent for that post, and taken back when sending fails. */
@RunWith(HostRunner::class)
class PostLikeViewModelTest {

    @Test
    fun aLikeIsSentAndAFailedOneIsUndone() {
        val sent = mutableListOf<Pair<String, Boolean>>()
        var failing = false
        val viewModel = PostLikeViewModel(FeedItemId("p1"), object : PostLikeService {
            override suspend fun setPostLikedByMe(postId: String, likedByMe: LikedByMe) {
                if (failing) throw IllegalStateException("offline")
                sent += postId to likedByMe.value
            }
        })

        viewModel.setLikedByMe(LikedByMe(true)); shadowOf(Looper.getMainLooper()).idle()
        assertEquals(LikedByMe(true), viewModel.state.likedByMe)
        assertEquals(listOf("p1" to true), sent)

        failing = true
        viewModel.setLikedByMe(LikedByMe(false)); shadowOf(Looper.getMainLooper()).idle()
        assertEquals(LikedByMe(true), viewModel.state.likedByMe)
    }
}
