/*
 * Gives titles their own type over a plain string.
 */
package com.hr.models

@JvmInline
value class Title(val value: String)
