/*
 * Typed Boolean account-bound flag, kept distinct from other Boolean flags.
 */
package com.hr.models

@JvmInline
value class IsAccountBound(val value: Boolean)
