package com.hr.models

import java.io.Serializable

/**
 * Holds a value that equals, hashCode and toString of the holding data class leave out: every
 * SkipProperty equals every other.
 */
class SkipProperty<T>(val value: T) : Serializable {
    override fun equals(other: Any?): Boolean = other is SkipProperty<*>

    override fun hashCode(): Int = 0

    override fun toString(): String = "SkipProperty"
}
