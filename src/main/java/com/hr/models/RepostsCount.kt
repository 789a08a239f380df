/*
 * Wraps an Int reposts count as an inline value class.
 */
package com.hr.models

@JvmInline
value class RepostsCount(val value: Int)
