/*
 * Typed waiting-for-request flag, distinct in signatures from other Boolean wrappers.
 */
package com.hr.models

@JvmInline
value class IsWaitingForRequest(val value: Boolean)
