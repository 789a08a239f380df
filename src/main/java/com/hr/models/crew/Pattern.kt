/*
 * Wraps an Int in a serializable inline type, kept apart from plain ints.
 */
package com.hr.models.crew

import java.io.Serializable

import kotlin.jvm.JvmInline

@JvmInline
value class Pattern(val value: Int) : Serializable
