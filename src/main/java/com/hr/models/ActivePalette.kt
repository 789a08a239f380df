/*
 * Inline value class giving a palette Int its own distinct type.
 */
package com.hr.models

@JvmInline
value class ActivePalette(
    val value: Int,
)
