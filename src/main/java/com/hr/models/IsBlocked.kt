/*
 * Typed blocked flag; as a value class it is usually unboxed at runtime.
 */
package com.hr.models

@JvmInline
value class IsBlocked(val value: Boolean)
