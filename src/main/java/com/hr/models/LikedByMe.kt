package com.hr.models

/**
 * Flipped with not.
 */
@JvmInline
value class LikedByMe(val value: Boolean) {
    operator fun not() = LikedByMe(!value)
}
