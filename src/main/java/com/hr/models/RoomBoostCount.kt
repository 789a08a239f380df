/*
 * Wraps a boost count Int; @JvmInline usually lets the wrapper vanish at runtime.
 */
package com.hr.models

@JvmInline
value class RoomBoostCount(val value: Int)
