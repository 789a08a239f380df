package com.hr.closet

import com.hr.models.Direction

/**
 * The camera choices saved between outfit-of-the-day shots, or none yet.
 */
sealed class OutfitOfTheDaySetting {
    object Empty : OutfitOfTheDaySetting()

    data class Save(
        val aspectRatio: CameraAspectRatio,
        val backgroundColor: Int,
        val emoteId: String?,
        val emoteFrame: Float,
        val direction: Direction
    ) : OutfitOfTheDaySetting()
}
