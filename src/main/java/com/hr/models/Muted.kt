/*
 * Wraps a mute flag as its own inline boolean type.
 */
package com.hr.models

@JvmInline
value class Muted(val value: Boolean) {
}
