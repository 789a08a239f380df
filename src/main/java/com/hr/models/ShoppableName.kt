/*
 * Inline value class that gives a shoppable name its own String-backed type.
 */
package com.hr.models

@JvmInline
value class ShoppableName(val value: String)
