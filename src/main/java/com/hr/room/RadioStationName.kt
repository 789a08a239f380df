/*
 * Wraps a radio station name string in its own inline type.
 */
package com.hr.room

@JvmInline
value class RadioStationName(val value: String)
