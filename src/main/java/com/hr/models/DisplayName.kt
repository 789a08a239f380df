/*
 * Wraps a display name string in an inline value class.
 */
package com.hr.models

@JvmInline
value class DisplayName(val value: String)
