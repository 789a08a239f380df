/*
 * Wraps a username String; isEmpty and isNotEmpty only test its length.
 */
package com.hr.models

@JvmInline
value class Username(
    val value: String,
) {
    val isEmpty: Boolean get() = value.isEmpty()
    val isNotEmpty: Boolean get() = value.isNotEmpty()
}
