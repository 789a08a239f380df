/*
 * Wraps a codename string as its own inline value type.
 */
package com.hr.models

@JvmInline value class Codename(val value: String)
