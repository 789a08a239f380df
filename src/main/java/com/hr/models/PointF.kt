package com.hr.models

/**
 * A screen position in pixels, handed to the avatar editor.
 */
data class PointF(val x: Float, val y: Float)
