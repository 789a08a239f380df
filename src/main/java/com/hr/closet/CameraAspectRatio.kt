package com.hr.closet

/**
 * The outfit-of-the-day camera's frame: the whole screen or a square.
 */
enum class CameraAspectRatio {
    FULL_SCREEN,
    SQUARE
}
