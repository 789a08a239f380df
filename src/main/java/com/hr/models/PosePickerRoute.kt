/*
 * Pose picker route with an optional starting pose; fullScreen is forwarded to AppRoute.
 */
package com.hr.models

data class PosePickerRoute(
    val existingPose: Pose? = null,
    val fullScreen: Boolean = false,
) : AppRoute(fullScreen)
