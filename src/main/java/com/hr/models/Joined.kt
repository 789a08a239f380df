/*
 * Typed joined flag, not interchangeable with other Boolean wrappers here.
 */
package com.hr.models

@JvmInline
value class Joined(val value: Boolean)
