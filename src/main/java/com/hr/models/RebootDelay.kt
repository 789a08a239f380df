/*
 * Typed integer delay before a reboot, with no unit or range enforced here.
 */
package com.hr.models

@JvmInline
value class RebootDelay(
    val value: Int
)
