/*
 * Wraps a crew locale String in its own inline value type.
 */
package com.hr.models.crew

import java.io.Serializable

@JvmInline
value class CrewLocale(val value: String) : Serializable {
    override fun toString(): String {
        return "CrewLocale(value=$value)"
    }
}
