/*
 * Inline value class that wraps a sort priority as a plain Int.
 */
package com.hr.models

@JvmInline
value class SortPriority(val value: Int)
