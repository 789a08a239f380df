/*
 * Pairs one timing with a list of effects; it holds them and runs nothing itself.
 */
package io.bidmachine.rendering.model.animation

import io.bidmachine.rendering.model.animation.effect.AnimationEffect

class AnimationSpec(
    val animationTiming: AnimationTiming,
    val animationEffectList: List<AnimationEffect>
)
