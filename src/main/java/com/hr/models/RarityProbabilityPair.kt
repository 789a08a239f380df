/*
 * Links a rarity to a probability and can report whether that probability is in range.
 */
package com.hr.models

import java.io.Serializable

data class RarityProbabilityPair internal constructor(
    val rarity: Rarity,
    val probability: Probability,
) : Serializable {
    /**
     * True only for 1 through 100 inclusive; for example 100 is valid, while 0 and 101 are not.
     */
    val isValid: Boolean get() = 1 <= probability.value && probability.value < 101
}
