package com.hr.models

/**
 * Int wrapper with the value kept private.
 */
@JvmInline
value class WornAmount(private val value: Int)
