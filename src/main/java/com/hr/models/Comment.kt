/*
 * Holds one comment's text, author, like state and timestamp. Two comments are equal only when
 * every field matches, so a change in the like flag or like count makes two snapshots of the same
 * comment id unequal. hashCode folds in the same seven fields as equals, so equal comments always
 * hash alike.
 */
package com.hr.models

import java.io.Serializable

class Comment(
    val id: CommentId,
    val content: MessageContent,
    val authorId: UserId,
    val authorUsername: Username,
    val likedByMe: LikedByMe,
    val likesCount: LikesCount,
    val timestamp: Timestamp,
) : Serializable {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Comment) return false

        if (id != other.id) return false
        if (content != other.content) return false
        if (authorId != other.authorId) return false
        if (authorUsername != other.authorUsername) return false
        if (likedByMe != other.likedByMe) return false
        if (likesCount != other.likesCount) return false
        return timestamp == other.timestamp
    }

    /**
     * Uses the usual 31-multiplier fold, in the same field order as equals.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + content.hashCode()
        result = 31 * result + authorId.hashCode()
        result = 31 * result + authorUsername.hashCode()
        result = 31 * result + likedByMe.hashCode()
        result = 31 * result + likesCount.hashCode()
        result = 31 * result + timestamp.hashCode()
        return result
    }

    override fun toString(): String =
        "Comment(id=$id, content=$content, authorId=$authorId, authorUsername=$authorUsername, likedByMe=$likedByMe, likesCount=$likesCount, timestamp=$timestamp)"
}
