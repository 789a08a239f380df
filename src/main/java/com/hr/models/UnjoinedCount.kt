package com.hr.models

/**
 * How many conversations the user has been added to but not joined.
 */
@JvmInline
value class UnjoinedCount(val value: Int)
