/*
 * Inline wrapper around the post text; equality and hashing follow the wrapped String.
 */
package com.valritix.android.jmodel.feed.model

@JvmInline
value class PostMessage(val value: String) {
    val isNotEmpty get() = value.isNotEmpty()
}
