package com.hr.models

/**
 * The value is private, so callers can only flip it with not, never read it directly.
 */
@JvmInline
value class IsFollowedByMe(private val value: Boolean) {
    /**
     * Returns a new instance with the flag inverted; the receiver is unchanged.
     */
    operator fun not() = IsFollowedByMe(!value)
}
