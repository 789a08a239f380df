/*
 * Gives teleport destination ids their own type over a plain string.
 */
package com.hr.models

@JvmInline
value class TeleportDestinationId(val value: String)
