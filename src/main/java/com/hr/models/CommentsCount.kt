/*
 * Wraps a comment count as a type distinct from plain Int values.
 */
package com.hr.models

@JvmInline value class CommentsCount(val value: Int)
