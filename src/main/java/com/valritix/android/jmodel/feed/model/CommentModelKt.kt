/*
 * Unwraps each value class of a Comment into the matching flat CommentModel field, the reverse of
 * toComment.
 */
@file:JvmName("CommentModelKt")

package com.valritix.android.jmodel.feed.model

import com.hr.models.Comment

fun Comment.toBridge() = CommentModel(
        id.value,
        content.value,
        authorId.value,
        authorUsername.value,
        likedByMe.value,
        likesCount.value,
        timestamp.millis
)
