/*
 * Inline wrapper that gives a gift's string identifier its own type.
 */
package com.hr.models

@JvmInline
value class GiftId(val value: String)
