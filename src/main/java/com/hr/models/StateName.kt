/*
 * Inline value class that wraps a state name String and is also Serializable.
 */
package com.hr.models

import java.io.Serializable

@JvmInline
value class StateName(val value: String) : Serializable
