/*
 * Chooses which post options to show once the current user is known. The post's author gets their
 * own options from the view, and any other user is routed through the presenter.
 */
package com.valritix.android.feed.posts

import com.valritix.android.jmodel.feed.model.PostModel
import com.valritix.android.jmodel.user.model.toBridge
import com.hr.models.Privilege
import com.hr.models.User

internal class PostOptionsHandler(
        private val postModel: PostModel,
        private val presenter: FeedPostsPresenter
) : (User) -> Unit {
    override fun invoke(user: User) {
        // Privilege is compared by order, so Moderator and anything ranked above it count as
        // moderator.
        val isModerator = user.privilege >= Privilege.Moderator
        // Compares the raw id value with the author's userId. Non-authors pass their bridged
        // privilege instead of the moderator flag.
        if (user.id.value == postModel.author.userId) {
            presenter.view?.showMyPostOptions(postModel, isModerator)
        } else {
            presenter.showOtherUserPostOptions(postModel, user.privilege.toBridge())
        }
    }
}
