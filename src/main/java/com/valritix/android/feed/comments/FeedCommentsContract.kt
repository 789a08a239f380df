/*
 * Declares the two sides of the post comments screen. A presenter receives user actions: liking,
 * commenting, deleting, promoting, hiding comments and blocking. The view is called back with
 * fetched comments, the post, option menus and the results of comment changes.
 */
package com.valritix.android.feed.comments

import com.valritix.android.bridge.result.FetchCommentsResult
import com.valritix.android.jmodel.feed.model.CommentModel
import com.valritix.android.jmodel.feed.model.PostModel
import com.valritix.android.jmodel.feed.model.PostType
import com.valritix.android.jmodel.profile.model.ProfileModel
import com.valritix.android.jmodel.user.model.PrivilegeType

interface FeedCommentsContract {

  interface Presenter {

    /**
     * postType and feedOwnerUsername are supplied by the caller rather than looked up here.
     */
    fun start(postId: String, postType: Int, feedOwnerUsername: String)
    fun showPostOptions(postModel: PostModel)
    fun postLikeToggled(postModel: PostModel)

    fun commentLikeToggled(commentModel: CommentModel)

    fun postComment(newCommentText: String, authorId: String)
    fun toggleHideComments(postModel: PostModel)
    fun deletePost(post: PostModel)

    fun viewPreviousComments()
    fun deleteComment(
      comment: CommentModel,
      postId: String,
      postType: PostType,
      postOwnerId: String
    )

    fun promotePost(
      post: PostModel,
      promote: Boolean
    )

    fun toggleUserBlocked(isBlocked: Boolean, profileModel: ProfileModel)
  }

  interface View {

    fun render(result: FetchCommentsResult)

    fun renderMore(result: FetchCommentsResult)

    /**
     * Overload of render that takes the post itself rather than a comments fetch result.
     */
    fun render(postModel: PostModel)

    /**
     * Options for a post of the local user; the flag tells whether that user is a moderator.
     */
    fun showMyPostOptions(post: PostModel, isLocalUserModerator: Boolean)
    /**
     * Options for someone else's post also need the author's profile and the current privilege.
     */
    fun showOtherPostOptions(
      post: PostModel,
      authorProfile: ProfileModel,
      currentPrivilege: PrivilegeType
    )

    fun goBack()

    /**
     * Each of these results carries the comment that was posted, updated or deleted.
     */
    fun commentSuccessfullyPosted(commentModel: CommentModel)
    fun commentUpdated(updatedCommentModel: CommentModel)
    fun commentDeleted(deletedCommentModel: CommentModel)

    /**
     * promoted tells the view whether the post was promoted or demoted.
     */
    fun postPromoted(promoted: Boolean)

  }

}
