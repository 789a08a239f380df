/*
 * Wraps an Int count of seconds as a serializable inline value.
 */
package com.hr.models

import java.io.Serializable

@JvmInline
value class SecondsTimestamp(val seconds: Int) : Serializable
