package com.hr.models

/**
 * The value stays private; the only operation exposed is flipping it with not.
 */
@JvmInline
value class LikedByMe(private val value: Boolean) {
    operator fun not() = LikedByMe(!value)
}
