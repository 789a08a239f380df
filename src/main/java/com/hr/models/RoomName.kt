/*
 * Wraps a room name string in an inline value class.
 */
package com.hr.models

@JvmInline
value class RoomName(val value: String)
