/*
 * Wraps a string identifier as its own type, inlined where possible.
 */
package com.hr.models

@JvmInline value class Identifier(val value: String)
