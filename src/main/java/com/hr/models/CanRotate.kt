/*
 * Inline value class giving a rotation flag its own type.
 */
package com.hr.models

@JvmInline
value class CanRotate(
        val value: Boolean)
