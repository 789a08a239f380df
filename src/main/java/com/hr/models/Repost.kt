/*
 * Models a repost as a Post that wraps another Post. Id, author, timestamp, caption, likes and
 * comments are read through from the wrapped post, while the remaining fields belong to the repost
 * itself. The constructor is protected, so new instances come from subclasses or from copy, which
 * swaps the wrapped post and carries the repost's own fields over. Equality and hashing combine
 * the wrapped post with those own fields.
 */
package com.hr.models

class Repost protected constructor(): Post() {
    override var contestId: String? = null
        private set
    override var isEdited: Boolean = false
        private set
    /**
     * The delegating getters, equals, hashCode and toString all read post. Touching any of them
     * before post is set throws UninitializedPropertyAccessException.
     */
    lateinit var post: Post
        private set
    // Placeholder values until the fields are populated
    var originalPostId: FeedItemId = FeedItemId("")
        private set
    var originalAuthorName: Username = Username("")
        private set
    var originalPostCaption: Caption? = null
        private set
    var repostsCount: RepostsCount = RepostsCount(0)
        private set

    override val id
        get() = post.id

    override val author: User
        get() = post.author

    override val timestamp
        get() = post.timestamp

    override val caption
        get() = post.caption

    override val likedByMe
        get() = post.likedByMe

    override val likesCount
        get() = post.likesCount

    override val commentsCount
        get() = post.commentsCount

    override val comments: List<Comment>
        get() = post.comments

    override val hideComments
        get() = post.hideComments

    /**
     * A copy of this repost, its own fields kept, that wraps [post] instead.
     */
    fun copy(post: Post): Repost = Repost().also {
        it.post = post
        it.contestId = contestId
        it.isEdited = isEdited
        it.originalPostId = originalPostId
        it.originalAuthorName = originalAuthorName
        it.originalPostCaption = originalPostCaption
        it.repostsCount = repostsCount
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Repost) return false

        // Comparing post covers id, author, caption and the other delegated values, since each of
        // them is read from it.
        if (post != other.post) return false
        if (originalPostId != other.originalPostId) return false
        if (originalAuthorName != other.originalAuthorName) return false
        if (originalPostCaption != other.originalPostCaption) return false
        if (contestId != other.contestId) return false
        if (isEdited != other.isEdited) return false
        if (repostsCount != other.repostsCount) return false

        return true
    }

    override fun hashCode(): Int {
        var result = post.hashCode()
        result = 31 * result + originalPostId.hashCode()
        result = 31 * result + originalAuthorName.hashCode()
        result = 31 * result + (originalPostCaption?.hashCode() ?: 0)
        result = 31 * result + (contestId?.hashCode() ?: 0)
        // isEdited adds 1 or 0 at this step. After the final multiply by 31, two reposts that
        // differ only in this flag end up with hashes 31 apart, modulo Int overflow.
        result = 31 * result + (if (isEdited) 1 else 0)
        result = 31 * result + repostsCount.hashCode()
        return result
    }

    override fun toString(): String {
        return "Repost(post=$post, originalPostId=$originalPostId, originalAuthorName=$originalAuthorName, originalPostCaption=$originalPostCaption, contestId=$contestId, isEdited=$isEdited, repostsCount=$repostsCount)"
    }
}
