/*
 * Wraps a Boolean in a serializable inline type, kept apart from plain booleans.
 */
package com.hr.models.crew

import java.io.Serializable

import kotlin.jvm.JvmInline

@JvmInline
value class IsOpen(val value: Boolean) : Serializable
