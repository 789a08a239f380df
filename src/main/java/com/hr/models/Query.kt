/*
 * Wraps a search string that defaults to empty, with emptiness checks and a ready-made empty
 * instance.
 */
package com.hr.models

@JvmInline
value class Query(
    val value: String = ""
) {
    val isEmpty get() = value.isEmpty()
    val isNotEmpty get() = value.isNotEmpty()

    companion object {
        // A getter rather than a stored value, so each access builds a new empty Query; these
        // compare equal because value-class equality uses the wrapped string.
        val empty get() = Query()
    }
}
