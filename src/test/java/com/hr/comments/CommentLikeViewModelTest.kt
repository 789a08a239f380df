package com.hr.comments

import android.os.Looper
import com.hr.models.Comment
import com.hr.models.CommentId
import com.hr.models.FeedItemId
import com.hr.models.LikedByMe
import com.hr.models.LikesCount
import com.hr.models.MessageContent
import com.hr.models.Timestamp
import com.hr.models.UserId
import com.hr.models.Username
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import com.valritix.android.HostRunner
import org.robolectric.Shadows.shadowOf

/** A comment's like under a post: toggled at once, sent for that comment, undone when sending fails. */
@RunWith(HostRunner::class)
class CommentLikeViewModelTest {

    @Test
    fun aToggleIsSentAndAFailedOneIsUndone() {
        val sent = mutableListOf<Triple<String, String, Boolean>>()
        var failing = false
        val comment = Comment(
            CommentId("c7"), MessageContent("nice"), UserId("ann"), Username("ann"),
            LikedByMe(false), LikesCount(0), Timestamp(0)
        )
        val viewModel = CommentLikeViewModel(FeedItemId("p1"), comment, object : CommentLikeService {
            override suspend fun setCommentLikedByMe(postId: String, commentId: String, likedByMe: LikedByMe) {
                if (failing) throw IllegalStateException("offline")
                sent += Triple(postId, commentId, likedByMe.value)
            }
        })

        viewModel.toggle(); shadowOf(Looper.getMainLooper()).idle()
        assertEquals(LikedByMe(true), viewModel.state.likedByMe)
        assertEquals(listOf(Triple("p1", "c7", true)), sent)

        failing = true
        viewModel.toggle(); shadowOf(Looper.getMainLooper()).idle()
        assertEquals(LikedByMe(true), viewModel.state.likedByMe)
    }
}
