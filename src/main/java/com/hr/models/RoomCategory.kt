/*
 * Wraps a room category as an Int in an inline value class.
 */
package com.hr.models

@JvmInline
value class RoomCategory(val value: Int)
