/*
 * Holds the result of a comments fetch: a list of comments plus a map of users keyed by string,
 * compared as values over both.
 */
package com.valritix.android.bridge.result

import com.valritix.android.jmodel.feed.model.CommentModel
import com.valritix.android.jmodel.user.model.UserModel

class FetchCommentsResult(
    val comments: List<CommentModel>,
    val users: MutableMap<String, UserModel>
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FetchCommentsResult) return false

        if (comments != other.comments) return false
        if (users != other.users) return false

        return true
    }

    override fun hashCode(): Int {
        var result = comments.hashCode()
        result = 31 * result + users.hashCode()
        return result
    }

    override fun toString(): String {
        return "FetchCommentsResult(comments=$comments, users=$users)"
    }
}
