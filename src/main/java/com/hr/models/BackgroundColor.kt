/*
 * An inline Int wrapper for a background color, kept distinct from plain Int at compile time.
 */
package com.hr.models

@JvmInline
value class BackgroundColor(val value: Int)
