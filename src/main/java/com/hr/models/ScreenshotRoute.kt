/*
 * Navigation route holding a screenshot image, an optional outfit and a mode, and it is not full
 * screen by default.
 */
package com.hr.models

data class ScreenshotRoute(
    val image: UriImage,
    val outfit: Outfit?,
    val mode: ScreenshotMode,
    override val isFullScreen: Boolean = false
) : AppRoute()
