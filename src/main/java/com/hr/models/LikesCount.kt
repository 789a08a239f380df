package com.hr.models

/**
 * [LikesCount] is a value that represents the number of likes
 */
@JvmInline
value class LikesCount(val value: Int)
