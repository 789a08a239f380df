package com.hr.models

import java.io.Serializable

/**
 * Serializable only if every Clothing item is; equality compares items as an ordered list.
 */
@JvmInline
value class Outfit(val items: List<Clothing>) : Serializable, List<Clothing> by items {
    /** The same items, under the name the closet and local-user bridge read. */
    val clothing: List<Clothing> get() = items
}
