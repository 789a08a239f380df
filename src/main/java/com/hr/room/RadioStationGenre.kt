/*
 * Wraps a genre string in its own type for genre lookups of stations.
 */
package com.hr.room

@JvmInline
value class RadioStationGenre(val value: String)
