/*
 * Row callbacks for the posts list, covering likes, options, users, comments, compose buttons and
 * rooms. onUserClicked is overloaded by UserId and by Username, so an implementer that handles
 * both must override each. Liking has two separate hooks: one for the click and one carrying the
 * updated PostModel.
 */
package com.valritix.android.feed.posts

import com.hr.models.UserId
import com.hr.models.Username
import com.valritix.android.jmodel.feed.model.CommentModel
import com.valritix.android.jmodel.feed.model.PostModel
import com.valritix.android.jmodel.room.model.RoomInfoModel

// No-op handlers; subclasses override the ones they need.
interface FeedPostsClickListener {
    open fun onPostLikesClicked(model: PostModel) {}
    open fun onPostOptionsClicked(model: PostModel) {}
    open fun onUserClicked(userId: UserId) {}
    open fun onCommentClicked(postId: String) {}
    open fun onComposeNewTextPostClicked() {}
    open fun onComposeNewImagePostClicked() {}
    open fun onComposeNewVideoPostClicked() {}
    open fun onRoomClicked(model: RoomInfoModel) {}
    open fun onPostUpdatedByLiking(updatedPostModel: PostModel) {}
    open fun onPostLikeClicked(model: PostModel) {}
    /**
     * The comment hook gets the owning post's id as a plain String, not a PostModel.
     */
    open fun onCommentLikeClicked(updatedCommentModel: CommentModel, postId: String) {}
    open fun onUserClicked(username: Username) {}
}
