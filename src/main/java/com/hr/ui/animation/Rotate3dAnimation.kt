package com.hr.ui.animation

import android.graphics.Camera
import android.view.animation.Animation
import android.view.animation.Transformation

/**
 * Turns the view about its vertical centre line, from [fromYDegrees] to [toYDegrees].
 */
class Rotate3dAnimation(
    private val fromYDegrees: Float,
    private val toYDegrees: Float
) : Animation() {

    private val camera = Camera()
    private var centerX = 0f
    private var centerY = 0f

    override fun initialize(width: Int, height: Int, parentWidth: Int, parentHeight: Int) {
        super.initialize(width, height, parentWidth, parentHeight)
        centerX = width / 2f
        centerY = height / 2f
    }

    override fun applyTransformation(interpolatedTime: Float, t: Transformation) {
        val degrees = fromYDegrees + (toYDegrees - fromYDegrees) * interpolatedTime
        val matrix = t.matrix
        camera.save()
        camera.rotateY(degrees)
        camera.getMatrix(matrix)
        camera.restore()
        matrix.preTranslate(-centerX, -centerY)
        matrix.postTranslate(centerX, centerY)
    }
}
