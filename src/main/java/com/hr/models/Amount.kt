/*
 * Inline Int wrapper for quantities, ordered by its value, with an Int extension property that
 * wraps a number.
 */
package com.hr.models

@JvmInline
value class Amount(
    val value: Int,
) {

    operator fun compareTo(
        other: Amount,
    ): Int = compareValues(value, other.value)
}

val Int.Amount: Amount get() = Amount(this)
