/*
 * Typed layout name, so plain strings can't be passed by mistake.
 */
package com.hr.models

@JvmInline
value class LayoutName(val value: String)
