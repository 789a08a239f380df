/*
 * Wraps a String in a serializable inline type, kept apart from plain strings.
 */
package com.hr.models.crew

import java.io.Serializable

import kotlin.jvm.JvmInline

@JvmInline
value class Emblem(val value: String) : Serializable
