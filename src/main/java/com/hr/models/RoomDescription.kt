/*
 * Wraps a room description string in an inline value class.
 */
package com.hr.models

@JvmInline
value class RoomDescription(val value: String)
