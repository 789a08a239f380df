package com.hr.models

/**
 * Int wrapper.
 */
@JvmInline
value class WornAmount(val value: Int)
