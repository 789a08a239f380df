/*
 * Typed idle flag; note its property is named isIdle, not value.
 */
package com.hr.models

@JvmInline
value class IsIdle(val isIdle: Boolean)
