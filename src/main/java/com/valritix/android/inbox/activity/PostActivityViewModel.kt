/*
 * Carries the user, post and comment behind one post-related activity row, plus an icon drawable,
 * title and timestamp, reported as view type 2.
 */
package com.valritix.android.inbox.activity

import androidx.annotation.DrawableRes
import com.valritix.android.jmodel.feed.model.CommentModel
import com.valritix.android.jmodel.feed.model.PostModel
import com.valritix.android.jmodel.user.model.UserModel

data class PostActivityViewModel(
    val activityId: String,
    val userModel: UserModel,
    val postModel: PostModel,
    val commentModel: CommentModel,
    @DrawableRes val iconResource: Int,
    val title: String,
    val timestamp: Long
) : ActivityViewModel() {
    override fun getViewType(): Int = 2
    /**
     * The row id is the activity id passed in, not something derived from the post or comment.
     */
    override fun getId(): String = activityId

    companion object
}
