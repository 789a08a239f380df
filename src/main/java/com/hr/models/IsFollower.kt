/*
 * Typed follower flag, not interchangeable with other Boolean wrappers.
 */
package com.hr.models

@JvmInline
value class IsFollower(val value: Boolean)
