/*
 * Wraps an icon name string as its own type, inlined where possible.
 */
package com.hr.models

@JvmInline value class IconName(val value: String)
