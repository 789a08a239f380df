/*
 * Inline value class that gives a shoppable identifier its own String-backed type.
 */
package com.hr.models

@JvmInline
value class ShoppableId(val value: String)
