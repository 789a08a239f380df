/*
 * Inline SubText wrapper, plus a String extension property that builds a SubText from the string.
 */
package com.hr.models

@JvmInline
value class SubText(val value: String)

val String.SubText: SubText get() = SubText(this)
