/*
 * An inline Int wrapper for a cadence value, kept distinct from plain Int at compile time.
 */
package com.hr.models

@JvmInline
value class Cadence(val value: Int)
