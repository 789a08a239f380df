/*
 * Serializable wrapper for an Int version, with no range check on the value.
 */
package com.hr.models

import java.io.Serializable

@JvmInline
value class Version(val value: Int) : Serializable
