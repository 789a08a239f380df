/*
 * Holds an easing and a duration in milliseconds, with no range check on the duration.
 */
package io.bidmachine.rendering.model.animation

import io.bidmachine.rendering.model.animation.easing.Easing

class AnimationTiming(
    val easing: Easing,
    val durationMs: Long
)
