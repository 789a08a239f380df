package io.privonor.utils.joshi

/**
 * Opaque representation of an arbitrary JSON value.
 *
 * Wraps the raw JSON text of a value that can be either a primitive (string, number, boolean)
 * or a composite (object, array).
 *
 * Comparison is structural: two instances with equal [value] strings are equal. No canonicalization
 * is performed — `{"a":1,"b":2}` and `{"b":2,"a":1}` are *not* equal even though they are
 * semantically the same object.
 */
@JvmInline
value class RawJson(
    /** Textual representation of the JSON value. */
    val value: String,
)
