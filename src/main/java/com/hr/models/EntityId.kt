/*
 * Typed wrapper for a string identifier, usually held as the bare string.
 */
package com.hr.models

@JvmInline
value class EntityId(val value: String)
