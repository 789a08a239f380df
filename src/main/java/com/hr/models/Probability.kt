/*
 * Wraps an integer probability with no range check of its own; RarityProbabilityPair.isValid
 * applies the 1 to 100 bound.
 */
package com.hr.models

@JvmInline
value class Probability(
    val value: Int
)
