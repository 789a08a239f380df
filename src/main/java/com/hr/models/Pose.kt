/*
 * Serializable pose pairing an animation id with a frame time and a facing direction.
 */
package com.hr.models

import java.io.Serializable

data class Pose(
    val animationId: String,
    val frameTime: Float,
    val direction: Direction
) : Serializable
