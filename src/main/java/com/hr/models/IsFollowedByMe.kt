package com.hr.models

/**
 * Flipped with not.
 */
@JvmInline
value class IsFollowedByMe(val value: Boolean) {
    /**
     * Returns a new instance with the flag inverted; the receiver is unchanged.
     */
    operator fun not() = IsFollowedByMe(!value)
}
