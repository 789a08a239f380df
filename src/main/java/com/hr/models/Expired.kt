/*
 * Wraps an expiry Boolean so other Boolean types can't be passed instead.
 */
package com.hr.models

@JvmInline
value class Expired(val value: Boolean)
