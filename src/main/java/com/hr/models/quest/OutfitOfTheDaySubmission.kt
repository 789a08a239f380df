/*
 * Groups an outfit with an emote id and frame, a background color and a square flag.
 */
package com.hr.models.quest

import com.hr.models.Outfit

data class OutfitOfTheDaySubmission(
        val outfit: Outfit,
        val emoteId: String,
        val emoteFrame: Float,
        val backgroundColor: Int,
        val isSquare: Boolean
)
