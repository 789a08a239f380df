/*
 * Pairs a rarity probability entry with flags for showing down, showing up and highlighting.
 */
package com.hr.userGrab.rarity

import com.hr.models.RarityProbabilityPair

data class UserGrabRarityDisplayItem(
    val rarityProbabilityPair: RarityProbabilityPair,
    val showDown: Boolean,
    val showUp: Boolean,
    val isHighlighted: Boolean,
)
