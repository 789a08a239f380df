/*
 * Contract between the feed posts screen and its presenter. The presenter is started with
 * start(mode, targetPostId, username, type), then driven by paging, refresh, like, promote,
 * delete, hide-comments and block calls. It answers through the View's render, update, options and
 * result callbacks, which carry lists of FeedPostViewModel rows.
 */
package com.valritix.android.feed.posts

import com.valritix.android.jmodel.feed.model.CommentModel
import com.valritix.android.jmodel.feed.model.PostModel
import com.valritix.android.jmodel.profile.model.ProfileModel
import com.valritix.android.jmodel.user.model.PrivilegeType

interface FeedPostsContract {
    interface View {
        fun fetchingData(fetching: Boolean)
        /**
         * Pairs the full row list with a position to show, unlike showMorePosts, which gets only
         * the next batch.
         */
        fun render(viewModels: List<FeedPostViewModel>, position: Int)
        fun updatePostView(post: PostModel)
        fun showMorePosts(viewModels: List<FeedPostViewModel>)
        fun showMyPostOptions(post: PostModel, hasModeratorRights: Boolean)
        fun showOtherPostOptions(post: PostModel, profileModel: ProfileModel, privilegeType: PrivilegeType)
        fun postPromoted(promoted: Boolean)
        fun postDeleted(post: PostModel)
        /**
         * Blocking returns a new row list together with the new block state.
         */
        fun userBlockToggled(isBlocked: Boolean, viewModels: List<FeedPostViewModel>)
    }

    interface Presenter {
        fun showPostOptions(post: PostModel)
        fun postUpdated(post: PostModel)
        fun start(mode: Int, targetPostId: String, username: String, type: String?)
        fun loadMorePosts()
        fun refresh()
        fun refreshWithLocalData()
        fun postLikeToggled(post: PostModel)
        fun commentLikeToggled(comment: CommentModel, postId: String)
        fun promotePost(post: PostModel, promote: Boolean)
        fun deletePost(post: PostModel)
        fun toggleHideComments(post: PostModel)
        fun toggleBlocked(isBlocked: Boolean, profile: ProfileModel)
        fun announcementsSeen()
    }
}
