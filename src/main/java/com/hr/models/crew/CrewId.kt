/*
 * Wraps a crew id String so it cannot be mixed up with other Strings.
 */
package com.hr.models.crew

import java.io.Serializable

@JvmInline
value class CrewId(val value: String) : Serializable {
    override fun toString(): String {
        return "CrewId(value=$value)"
    }
}
