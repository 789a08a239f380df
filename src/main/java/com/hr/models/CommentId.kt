/*
 * Wraps a comment's identifier string as a type distinct from plain strings.
 */
package com.hr.models

@JvmInline value class CommentId(val value: String)
