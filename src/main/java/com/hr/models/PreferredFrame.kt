/*
 * Type-safe Int wrapper for a preferred frame, stored as the raw Int where possible.
 */
package com.hr.models

@JvmInline
value class PreferredFrame(val value: Int)
