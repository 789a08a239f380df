/*
 * Wraps a crew name String in its own inline value type.
 */
package com.hr.models.crew

import java.io.Serializable

@JvmInline
value class CrewName(val value: String) : Serializable {
    override fun toString(): String {
        return "CrewName(value=$value)"
    }
}
