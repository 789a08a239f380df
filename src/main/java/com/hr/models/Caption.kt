/*
 * An inline String wrapper for caption text, distinct from other String values at compile time.
 */
package com.hr.models

@JvmInline
value class Caption(val value: String)
