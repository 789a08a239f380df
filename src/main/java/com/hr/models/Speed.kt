/*
 * Inline value class that wraps a speed value as a plain Int.
 */
package com.hr.models

@JvmInline
value class Speed(val value: Int)
